package com.welnezo.Sorry.SMS.Collection;

/**
 * Holds one database row or one category. All fields are strings, so count and _ID arrive as text,
 * e.g. "12".
 */
public class Message {
    public String sms;
    public String fav;
    public String _ID;
    public String category;
    public String count;

    public String get_count() {
        return count;
    }

    public void setcount(String count) {
        this.count = count;
    }

    public String get_ID() {
        return _ID;
    }

    public void setId(String _ID) {
        this._ID = _ID;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getsms() {
        return sms;
    }

    public void setsms(String sms) {
        this.sms = sms;
    }

    public String getfav() {
        return fav;
    }

    public void setfav(String fav) {
        this.fav = fav;
    }
}
