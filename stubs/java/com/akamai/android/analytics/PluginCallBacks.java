/*
 * Stand-in for the callbacks through which the media-analytics plugin of Akamai's AMP Android SDK
 * (not served) reads the player's state.
 */
package com.akamai.android.analytics;

public interface PluginCallBacks {
    String viewSize();
    String videoSize();
    String streamURL();
    float streamLength();
    float streamHeadPosition();
    String serverIP();
    float playBackRate();
    boolean isLive();
    float getFps();
    int droppedFrames();
    long bytesLoaded();
    boolean isPlaying();
}
