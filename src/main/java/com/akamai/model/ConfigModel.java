/*
 * Holds player settings in one process-wide instance reached through getInstance. loadConfig
 * copies the feed, stream, ad, analytics and control-bar settings from an AMPConfig into private
 * fields and marks the model loaded, after which the getters serve them and three setters can
 * replace analytics identifiers. evaluateVariable expands #{...} markers by passing each key to
 * evaluateExpression, which resolves it from the feed, fixed player strings or the application
 * name. isHLSStream decides from the stored stream type or URL.
 */
package com.akamai.model;

import android.content.Context;

import com.akamai.media.AMPFeed;
import com.akamai.utils.AMPConfig;
import com.akamai.utils.Utils;

import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConfigModel {
	
	/**
	 * Created lazily by the first getInstance call and then shared by every caller; nothing here
	 * resets it.
	 */
	private static ConfigModel	mConfig									= null;
	
	private boolean				_configLoaded							= false;
	private String				_feedUrl								= null;
	private boolean				_isJsonUrl								= false;
	private String				_streamUrl								= null;
	private String				_streamType								= null;
	private String				_clipTitle								= null;

	private String				_adsUrl									= null;
	private boolean				_adsEnablePreroll						= true;
	private String				_comscoreC2								= null;
	private String				_comscorePublisherSecret				= null;
	private String				_googleAnalyticsTrackingId				= null;
	private boolean 			_showControlBarSettingsButton			= true;
	private boolean 			_autoHideControlBar						= false;
	private	int 				_controlBarShowTime						= 5000;
	private	String				_mediaAnalyticsBeacon					= null;
	private	Hashtable<String, String> _mediaAnalyticsDimensions			= new Hashtable<String, String>();

	private final static String	HLS_MIME_TYPE							= "application/x-mpegURL";
								
							
	
	public static ConfigModel getInstance() {
		if (mConfig == null) {
			mConfig = new ConfigModel();
		}
		return mConfig;
	}
	
	
	/**
	 * A null argument changes nothing, leaving earlier values and the loaded flag as they were;
	 * otherwise each field is overwritten, including analytics IDs set earlier through the
	 * setters.
	 */
	public void loadConfig(AMPConfig ampConfig)
	{
		if(ampConfig != null) {
			_feedUrl 						= ampConfig.getFeedUrl();
			_isJsonUrl 						= ampConfig.getIsJsonFeedUrl();
			_streamUrl 						= ampConfig.getStreamUrl();
			_streamType 					= ampConfig.getStreamType();
			_clipTitle 						= ampConfig.getClipTitle();
			_adsUrl 						= ampConfig.getAdsUrl();
			_adsEnablePreroll 				= ampConfig.getAdsEnablePreroll();
			_comscoreC2 					= ampConfig.getComscoreC2();
			_comscorePublisherSecret 		= ampConfig.getComscorePublisherSecret();
			_googleAnalyticsTrackingId 		= ampConfig.getGoogleAnalyticsTrackingId();
			_showControlBarSettingsButton 	= ampConfig.getShowControlBarSettingsButton();
			_autoHideControlBar				= ampConfig.getAutoHideControlBar();
			_controlBarShowTime				= ampConfig.getControlBarShowTime();
			_mediaAnalyticsBeacon			= ampConfig.getMediaAnalyticsBeaconUrl();
			_mediaAnalyticsDimensions 		= ampConfig.getMediaAnalyticsDimensions();
			
			_configLoaded = true;
			
		}
	}
	
	/**
	 * Text without a #{ marker is returned unchanged; otherwise each marker is replaced by its
	 * value, so "Now: #{media.title}" becomes "Now: " plus the clip title. Any exception,
	 * including one from a null variable, is swallowed and gives an empty string.
	 */
	public String evaluateVariable(Context context, AMPFeed feed, String variable) {
        String sRes = "";
        try {
            int nIndex = variable.indexOf("#{");
            if (nIndex >= 0) {
                // Group 2 is the key, matched lazily up to the first closing brace and only from
                // non-digit characters, so "#{media.x1}" does not match and stays in the output as
                // written.
                Pattern p = Pattern.compile("(\\#\\{)(\\D+?)(\\})");
                Matcher m = p.matcher(variable);
                StringBuffer result = new StringBuffer();
                while (m.find()) {
                    String param = evaluateExpression(context, feed, m.group(2));
                    // Quoting keeps any $ or \ in a looked-up value literal instead of being read
                    // as a group reference.
                    m.appendReplacement(result, Matcher.quoteReplacement(param));
                }
                m.appendTail(result);
                sRes = result.toString();
            } else {
                // no variable marker, return the raw string passed
                sRes = variable;
            }
        } catch (Exception e) {}
        return sRes;
    }


    /**
     * Returns the string value from the key expression.
     * 
     * @param context
     *            the Android App context, used to find the application name.
     * @param feed
     *            the feed, used to look up the media values.
     * @param expr
     *            the key expression, such as "media.title", "app.name", etc
     * @return a string representing the value of the given key, or the key
     *         itself if no key found.
     */
    private String evaluateExpression(Context context, AMPFeed feed, String expr) {
        String sRes = null;
        
        // A media key with no feed skips this branch and, matching none of the others, comes back
        // as the key text itself. Any key starting with media.title uses the clip title; other
        // media keys go through the feed's path lookup.
        if (expr.startsWith("media.") && feed != null) {
        	if (expr.startsWith("media.title")) {
        		sRes = feed.getClipTitle();
        	} else {
        		sRes = feed.getStringPropertyByPath(expr);
        	}
        } else if (expr.startsWith("player.mode")) {
            sRes = "Android SDK";
        } else if (expr.startsWith("player.version")) {
            sRes = "Akamai Android SDK 5.26.0 player";
        } else if (expr.startsWith("app.name")) {
            sRes = Utils.getApplicationName(context);
        }
        
        // Unknown keys, and lookups that return null, fall back to the raw key, so the caller
        // substitutes visible text rather than nothing.
        if (sRes == null) {
            sRes = expr;
        }
        return sRes;
    }
	
	/**
	 * True for a JSON feed whose stream type is exactly the HLS MIME type, or for any stream URL
	 * containing .m3u8 after its first character, such as "live/master.m3u8"; the URL test applies
	 * even when the feed is not JSON.
	 */
	public boolean isHLSStream() {
		boolean bRes = false;
		if(_isJsonUrl && _streamType != null && _streamType.equals(HLS_MIME_TYPE)) {
			bRes = true;
		} else if (_streamUrl != null && _streamUrl.indexOf(".m3u8") > 0) {
			bRes = true;
		}
		return bRes;
	}
	
	public String getFeedUrl() {
		return _feedUrl;
	}
	
	public boolean getIsJsonUrl() {
		return _isJsonUrl;
	}
	
	public String getStreamUrl() {
		return _streamUrl;
	}
	
	public String getStreamType() {
		return _streamType;
	}
	
	public String getClipTitle() {
		return _clipTitle;
	}
	
	public String getAdsUrl() {
		return _adsUrl;
	}	
	
	public boolean getEnablePreroll() {
		return _adsEnablePreroll;
	}
	

	public String getComscoreC2() {
		return _comscoreC2;
	}
	

	public String getComscorePublisherSecret() {
		return _comscorePublisherSecret;
	}	

	public String getGoogleAnalyticsTrackingId() {
		return _googleAnalyticsTrackingId;
	}	
	
	public boolean getShowControlBarSettingsButton() {
		return _showControlBarSettingsButton;
	}	
	
	public boolean getAutoHideControlBar() {
		return _autoHideControlBar;
	}	
	
	public int getControlBarShowtime() {
		return _controlBarShowTime;
	}	
	
	public String getMediaAnalyticsBeacon() {
		return _mediaAnalyticsBeacon;
	}	

	public Hashtable<String, String> getMediaAnalyticsDimensions() {
		return _mediaAnalyticsDimensions;
	}	
	
	
	public boolean isConfigLoaded() {
		return _configLoaded;
	}

	/**
	 * These setters change only the in-memory values; a later loadConfig with a non-null config
	 * overwrites them.
	 */
	public void setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
		this._googleAnalyticsTrackingId = googleAnalyticsTrackingId;
	}

	public void setComscoreC2(String comscoreC2) {
		this._comscoreC2 = comscoreC2;
	}

	public void setComscorePublisherSecret(String comscorePublisherSecret) {
		this._comscorePublisherSecret = comscorePublisherSecret;
	}
	


}
