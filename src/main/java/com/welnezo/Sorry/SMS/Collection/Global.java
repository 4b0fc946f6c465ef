/*
 * Holds static values shared across the process and read by the activities: ad unit ids, the
 * publisher name used for the store search, and the list each screen fills and then reads by
 * position.
 */
package com.welnezo.Sorry.SMS.Collection;

import android.app.Application;

import java.util.ArrayList;

public class Global extends Application {
    public static String banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String inter = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
    public static String moreapp = "ExamplePublisher";
    public static ArrayList<Message> favlist;
    public static ArrayList<Message> smslist;
    public static String randomCategory = "Sorry SMS";
}
