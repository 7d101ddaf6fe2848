/*
 * Stand-in for the player container of Akamai's AMP Android SDK, which is not served. The SDK's
 * container picks a player view for its rendering mode (1 software, 2 hardware, 4 native, 10 auto).
 * Of the SDK's views this project builds the software, hardware and native ones (the last plays on
 * Android's own media player), so the automatic mode gets the native view.
 */
package com.akamai.media;

import android.content.Context;

public class VideoPlayerContainer {
    private static final int MODE_SOFTWARE = 1;
    private static final int MODE_HARDWARE = 2;

    private final Context mContext;
    private int mMode = 10;
    private VideoPlayerView mVideoPlayer;

    public VideoPlayerContainer(Context context) {
        mContext = context;
    }

    public void setMode(int mode) {
        mMode = mode;
        mVideoPlayer = null;
    }

    public int getMode() {
        return mMode;
    }

    public VideoPlayerView getVideoPlayer() {
        if (mVideoPlayer == null) {
            if (mMode == MODE_SOFTWARE) {
                mVideoPlayer = new VideoPlayerViewSoftware(mContext);
            } else if (mMode == MODE_HARDWARE) {
                mVideoPlayer = new VideoPlayerViewHardware(mContext);
            } else {
                mVideoPlayer = new VideoPlayerViewNativeBasic(mContext);
            }
        }
        return mVideoPlayer;
    }
}
