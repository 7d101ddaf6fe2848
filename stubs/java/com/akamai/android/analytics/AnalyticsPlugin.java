/*
 * Stand-in for the media-analytics plugin of Akamai's AMP Android SDK, which is not served and whose
 * beacon server can't be had. The plugin sends a beacon for each playback event, with the player's
 * state read through its callbacks and the data set on it; this one writes each beacon to the log.
 */
package com.akamai.android.analytics;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class AnalyticsPlugin {
    private static final String TAG = "AnalyticsPlugin";
    private static String sViewerId;
    private static String sViewerDiagnosticsId;

    private final String mConfigUrl;
    private final Map<String, String> mData = new LinkedHashMap<>();
    private PluginCallBacks mCallbacks;

    public AnalyticsPlugin(Context context, String configUrl) {
        mConfigUrl = configUrl;
    }

    public static void setViewerId(String viewerId) {
        sViewerId = viewerId;
    }

    public static void setViewerDiagnosticsId(String viewerDiagnosticsId) {
        sViewerDiagnosticsId = viewerDiagnosticsId;
    }

    public void setData(String key, String value) {
        mData.put(key, value);
    }

    public void handleSessionInit(PluginCallBacks callbacks, boolean isLive) {
        mCallbacks = callbacks;
        beacon("init", String.valueOf(isLive));
    }

    public void handlePlay() { beacon("play", null); }
    public void handlePause() { beacon("pause", null); }
    public void handleResume(boolean isBuffering) { beacon("resume", String.valueOf(isBuffering)); }
    public void handlePlayEnd(String reason) { beacon("end", reason); }
    public void handleError(String error) { beacon("error", error); }
    public void handleBufferStart() { beacon("bufferStart", null); }
    public void handleBufferEnd() { beacon("bufferEnd", null); }
    public void handleSeekStart(float position) { beacon("seekStart", String.valueOf(position)); }
    public void handleSeekEnd(float position) { beacon("seekEnd", String.valueOf(position)); }
    public void handleSwitchedTo(long bitrate) { beacon("switchedTo", String.valueOf(bitrate)); }
    public void handleFullScreen(boolean fullScreen) { beacon("fullScreen", String.valueOf(fullScreen)); }
    public void handleEnterBackground() { beacon("enterBackground", null); }
    public void handleExitBackground() { beacon("exitBackground", null); }

    private void beacon(String event, String value) {
        StringBuilder b = new StringBuilder(mConfigUrl + " " + event);
        if (value != null) b.append(" ").append(value);
        b.append(" viewer=").append(sViewerId).append(" diagnostics=").append(sViewerDiagnosticsId).append(" ").append(mData);
        if (mCallbacks != null) {
            b.append(" url=").append(mCallbacks.streamURL()).append(" position=").append(mCallbacks.streamHeadPosition())
                    .append(" live=").append(mCallbacks.isLive()).append(" bytes=").append(mCallbacks.bytesLoaded());
        }
        Log.i(TAG, b.toString());
    }
}
