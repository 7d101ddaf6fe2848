/*
 * Routes link clicks in the radio web page. Wrapped player links and .m3u8 streams go to the
 * hosting player activity. Pages on the two radio hosts load in the WebView, and any other URL
 * opens in an external browser. After the first finished page load it hides the splash view, and
 * it makes the WebView take focus on touch.
 */
package no.renrolor.mobil.radio.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import no.renrolor.mobil.commons.hls.AbstractRadioHLSPlayer;
import no.renrolor.mobil.commons.hls.HLSAudioServiceImpl;
import no.renrolor.mobil.commons.http.URLHelper;
import no.renrolor.mobil.radio.R;

public class RadioWebViewClient extends WebViewClient{
	private final static String TAG = RadioWebViewClient.class.getCanonicalName();
	boolean firstOpening = true;
	private AbstractRadioHLSPlayer radioActivity;

	public RadioWebViewClient(Context context) {
		super();
		// The context must be an AbstractRadioHLSPlayer, or this cast throws ClassCastException.
		radioActivity = (AbstractRadioHLSPlayer) context;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		makeKeyboardFixForOldPhones(view);
		if(firstOpening){
			firstOpening=false;
			// The splash view is looked up inside the WebView's own view tree.
			view.findViewById(R.id.splash).setVisibility(View.GONE);;
		}
		super.onPageFinished(view, url);
	}

	private void makeKeyboardFixForOldPhones(WebView view) {
		/*
		 * Fix for at keyboardet på eldre telefoner ikke dukker opp. 
		 */
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:		
				case MotionEvent.ACTION_UP:
					if(!v.hasFocus()) {
						v.requestFocus();
						}
					break;
				}
				// Returning false leaves the touch to the WebView's normal handling.
				return false;
			}
		});
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True stops the WebView from loading the URL itself; only the radio-host branch takes the
		// default result instead.
		boolean result = true;
		Log.i(TAG,"url: " + url);
		if(url.contains("dw=31")){
			// Handles dw=31 as a later, first-of-several or only parameter, e.g. a?dw=31&b=1
			// becomes a?b=1.
			url = url.replace("&dw=31", "").replace("?dw=31&", "?").replace("?dw=31", "");
		}
		if (url.contains("/androidapp") && url.contains("url=")) {
			Log.d(TAG, "starter service med url.");
			url = URLHelper.decodeAndUnwrapProgramspillerURL(url);
			radioActivity.play(url);
		} else if (url.contains(".m3u8")){	
			Log.d(TAG, "starter service med url.");
			Intent serviceIntent = new Intent(radioActivity, HLSAudioServiceImpl.class);
			serviceIntent.setData(Uri.parse(url));
			radioActivity.play(url);
		} else if (isRadioHost(url)) {
			result = super.shouldOverrideUrlLoading(view, url);
		} else {
			Log.d(TAG, "Redirigerer til browser for url: " + url);
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			radioActivity.startActivity(browserIntent);
		}
		return result;
	}

	private static boolean isRadioHost(String url) {
		String host = Uri.parse(url).getHost();
		// The host match ignores case; a URL without a host gives null and goes to the browser.
		return host != null && (host.equalsIgnoreCase("radio.renrolor.no") || host.equalsIgnoreCase("radio.test.renrolor.no"));
	}

}
