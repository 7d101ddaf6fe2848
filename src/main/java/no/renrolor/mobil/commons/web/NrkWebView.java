/*
 * Configures a WebView with JavaScript, DOM storage, database storage and file access enabled. It
 * records the wall-clock time of each loadUrl or reload call, so callers can ask how long ago the
 * page was last loaded.
 */
package no.renrolor.mobil.commons.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class NrkWebView extends WebView {
	private final static String TAG = NrkWebView.class.getName();
	/**
	 * Stays 0 until the first load, so before any load getTimeSinceLastReload returns the whole
	 * current epoch time in milliseconds.
	 */
	private long lastReloadTime = 0;

	public NrkWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setAllowFileAccess(true);
		getSettings().setDomStorageEnabled(true);
		// getDir creates the app-private directory named database if it is absent.
		getSettings().setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
		getSettings().setDatabaseEnabled(true);
		getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(false);
        getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(true);
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	}
		
	@Override
	public void loadUrl(String url) {
		Log.i(TAG,"loader url " + url);
		lastReloadTime = System.currentTimeMillis();
		super.loadUrl(url);
	}
	
	@Override
	public void reload() {
		lastReloadTime = System.currentTimeMillis();
		super.reload();
	}

	@Override
	public void loadUrl(String url,Map<String,String> additionalHttpHeaders) {
		lastReloadTime = System.currentTimeMillis();
		super.loadUrl(url, additionalHttpHeaders);
	}
	

	/**
	 * Based on System.currentTimeMillis, so a change to the device clock can make the result jump
	 * or go negative.
	 */
	public long getTimeSinceLastReload(){
		return System.currentTimeMillis() - lastReloadTime;
	}


}
