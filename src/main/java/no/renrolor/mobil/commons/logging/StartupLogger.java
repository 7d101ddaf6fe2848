/*
 * Records one app start with both TNS Gallup and Google Analytics, building a fresh logger of each
 * kind on every call. name becomes the TNS application ID and gaTrackingId the analytics account.
 */
package no.renrolor.mobil.commons.logging;

import android.app.Activity;
import android.provider.Settings;
import android.webkit.WebView;

public class StartupLogger {

	public static void log(Activity activity, String name, String gaTrackingId) {
		
		
		String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		String userAgent = new WebView(activity.getApplicationContext()).getSettings().getUserAgentString();
					

		TNSGallupAppLogger logger = new TNSGallupAppLogger(name, activity);
		logger.logStartup();
		
		GoogleAnalyticsLogger gaLog = new GoogleAnalyticsLogger(activity, gaTrackingId);
		gaLog.doGoogleAnalyticsStartupTracking();
		
	}
	
}
