/*
 * Stand-in for the codec-helper interface of Akamai's AMP Android SDK, which is not served: the
 * members that its codec helpers implement.
 */
package com.akamai.media;

import android.view.Surface;

import com.akamai.media.hls.PlayingSegmentInfo;

public interface IPlayerCodecHelper {
    boolean createStreamingMediaPlayer();
    void initEventCallbacks();
    void setOnStreamPropertiesChange(IStreamPropertiesChange listener);
    boolean initNativeEngine();
    void setSurface(Surface surface);
    int getBufferInQueue();
    void clearBuffer();
    void setPlayingPauseState(boolean toPlay);
    void releasePlayer();
    long getTimePosition();
    int getBitrateOfLastSegmentPushed();
    boolean isRebuffering();
    int getCurrentPosition(PlayingSegmentInfo ppsi);
    boolean isAudioOnly();
    boolean isSurfaceAvailable();
    void shutdownNativeMediaEngine();
    boolean enqueueBuffer(String segPath, byte[] gapData, boolean isDiscontinuity, boolean isQualityIndexChanged,
            int qualityIndex, boolean isLastSegment, int segPosition, int segSourceId);
    void close();
    boolean isResettingTimestamps();
    int onVideoPropertiesChange(int width, int height, int profile, int bitrate);
    int onAudioPropertiesChange(int nchannel, int samplingRate, int bitrate);
    int onStartBuffering();
    int onEndBuffering();
    int onPlaybackFinished();
}
