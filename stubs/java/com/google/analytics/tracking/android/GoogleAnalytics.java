/*
 * Stand-in for Google Analytics SDK v2 for Android, which is not served. It hands on to the served
 * Google Analytics of Google Play services; debug mode writes each hit to the log.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class GoogleAnalytics {
    private final com.google.android.gms.analytics.GoogleAnalytics analytics;
    private boolean debug;

    private GoogleAnalytics(Context context) {
        analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(context);
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics(context);
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Tracker getTracker(String trackingId) {
        return new Tracker(analytics.newTracker(trackingId), debug);
    }
}
