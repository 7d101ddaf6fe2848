/* Stand-in for the play-end reasons of the media-analytics plugin of Akamai's AMP Android SDK. */
package com.akamai.android.analytics;

public enum EndReasonCodes {
    Play_End_Detected, Application_Close
}
