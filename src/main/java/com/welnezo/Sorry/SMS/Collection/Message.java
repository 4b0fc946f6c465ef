/*
 * Plain holder for one database row or one category summary, with every value kept as a string.
 * The category screen fills category and count, and the favourite screen fills sms and the row id,
 * so the other fields stay null.
 */
package com.welnezo.Sorry.SMS.Collection;

public class Message {
    public String sms;
    public String fav;
    public String _ID;
    public String category;
    public String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getId() {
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

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
