/*
 * Wraps one Google Analytics tracker, built from the application and tracker id with IP
 * anonymizing turned on, and forwards hit maps to it.
 */
package no.renrolor.radio.library.analytics.google

import android.app.Application
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker

class GoogleAnalyticsTracker(application: Application, trackerId: String) {

	private val tracker: Tracker = GoogleAnalytics.getInstance(application).newTracker(trackerId).apply {
		setAnonymizeIp(true)
	}

	fun send(event: Map<String, String>) {
		tracker.send(event)
	}

	/**
	 * Reads the client id that the tracker stores under the "&cid" key.
	 */
	val clientId: String? get() = tracker.get("&cid")
}
