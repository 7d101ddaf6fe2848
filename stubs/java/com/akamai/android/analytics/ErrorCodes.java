/* Stand-in for the error codes of the media-analytics plugin of Akamai's AMP Android SDK. */
package com.akamai.android.analytics;

public enum ErrorCodes {
    Stream_Not_Found, Application_Close
}
