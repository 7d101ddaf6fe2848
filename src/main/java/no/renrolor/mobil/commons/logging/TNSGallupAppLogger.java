/*
 * Reports app lifecycle events (start, close, background, foreground) through SpringMobile. Each
 * event is a one-entry map committed on a background thread.
 */
package no.renrolor.mobil.commons.logging;

import android.content.Context;
import android.os.AsyncTask;

import de.ixravan.mobile.SpringMobile;

import java.util.HashMap;
import java.util.Map;

public class TNSGallupAppLogger extends AsyncTask<String, Void, Void> {

	SpringMobile logger;
	private final static String TNS_GALLUP_SITE_ID = "nrk";
	

	public TNSGallupAppLogger(String applicationId, Context context) {
		logger = new SpringMobile(TNS_GALLUP_SITE_ID,applicationId, context);

	}

	public void logStartup() {
		log("ac","spring.STARTED");
	}
	
	public void logClosed() {
		log("ac","spring.CLOSED");
	}
	
	public void logBackground() {
		log("ac","spring.BACKGROUND");
	}
	
	public void logForeground() {
		log("ac","spring.FOREGROUND");
	}
	
	private void log(String... args) {
		// A new anonymous task is built on every call because an AsyncTask can execute only once.
		// It delegates to this class's doInBackground, so the outer instance itself is never
		// executed.
		new AsyncTask<String, Void, Void>() {
			@Override
			protected Void doInBackground(String... mapArgs) {
				return TNSGallupAppLogger.this.doInBackground(mapArgs);
			}
		}.execute(args);
	}
	
	public void logTag(String tag) {
		//TODO: Must code so we can utilize this.
	}
	
	@Override
	protected Void doInBackground(String... mapArgs) {
	
		Map<String, Object> map = new HashMap<String, Object>();
		// Only the first two arguments are used, as key and value; fewer than two throws
		// ArrayIndexOutOfBoundsException.
		map.put(mapArgs[0], mapArgs[1]);
		logger.commit(map);
		return null;
	}
	
}
