/*
 * Stand-in for the tracker of Google Analytics SDK v2 for Android, which is not served: it sends its
 * events and views through a tracker of the served Google Analytics of Google Play services.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;

import java.util.Map;

public class Tracker {
    private final com.google.android.gms.analytics.Tracker tracker;
    private final boolean debug;

    Tracker(com.google.android.gms.analytics.Tracker tracker, boolean debug) {
        this.tracker = tracker;
        this.debug = debug;
    }

    public void setAnonymizeIp(boolean anonymize) {
        tracker.setAnonymizeIp(anonymize);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        HitBuilders.EventBuilder event = new HitBuilders.EventBuilder(category, action).setLabel(label);
        if (value != null) {
            event.setValue(value);
        }
        send(event.build());
    }

    public void sendView(String screenName) {
        tracker.setScreenName(screenName);
        send(new HitBuilders.ScreenViewBuilder().build());
    }

    private void send(Map<String, String> hit) {
        if (debug) {
            Log.d("GoogleAnalytics", "hit " + hit);
        }
        tracker.send(hit);
    }
}
