/*
 * Sends events and screen views to Google Analytics through one tracker that each instance creates
 * for the given account ID.
 */
package no.renrolor.mobil.commons.logging;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

public class GoogleAnalyticsLogger {
	
	
	private final static String TAG = GoogleAnalyticsLogger.class.getCanonicalName();
	private Tracker tracker;

	public GoogleAnalyticsLogger(Context appContext, String accountUA) {
		// Debug mode is switched on and IP anonymization enabled before any hit is sent.
		GoogleAnalytics ga = GoogleAnalytics.getInstance(appContext);
		ga.setDebug(true);
        tracker = ga.getTracker(accountUA);
        tracker.setAnonymizeIp(true);
	}
		
	public void doGoogleAnalyticsStartupTracking() {
		// The startup event uses the same string for category, action and label, with the value
		// 100.
		logEvent("appstarted","appstarted","appstarted",100);
	}
	
	public void logEvent(String category, String action, String label, long k) {
		// When no tracker exists, the hit is skipped and a warning is logged instead.
		if (tracker != null) {
			tracker.sendEvent(category, action, label, k);
			Log.i(TAG, "logging category " + category + " to GA");
		} else {
			Log.w(TAG,"tracker == null");
		}
	}
	
	public void logTag(String tag) {
		if (tracker != null) {
			Log.i(TAG, "logging tag " + tag + " to GA");
			tracker.sendView(tag);
		} else {
			Log.w(TAG,"tracker == null");
		}
	}
}
