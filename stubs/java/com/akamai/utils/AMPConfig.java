/*
 * Stand-in for the configuration of Akamai's AMP Android SDK, which is not served: the values that
 * ConfigModel.loadConfig reads from it.
 */
package com.akamai.utils;

import java.util.Hashtable;

public interface AMPConfig {
    String getFeedUrl();
    boolean getIsJsonFeedUrl();
    String getStreamUrl();
    String getStreamType();
    String getClipTitle();
    String getAdsUrl();
    boolean getAdsEnablePreroll();
    String getComscoreC2();
    String getComscorePublisherSecret();
    String getGoogleAnalyticsTrackingId();
    boolean getShowControlBarSettingsButton();
    boolean getAutoHideControlBar();
    int getControlBarShowTime();
    String getMediaAnalyticsBeaconUrl();
    Hashtable<String, String> getMediaAnalyticsDimensions();
}
