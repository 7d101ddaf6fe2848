/*
 * Stand-in for the HLS client engine of Akamai's AMP Android SDK, which is not served: it loads the
 * playlists and downloads the segments that it hands to its buffer processor. The engine is not
 * rebuilt: this one loads no playlist, so a player finds no variant to play.
 */
package com.akamai.media.hls;

public class HlsClient {

    public HlsClient(MemoryBufferProcessor processor) {
    }

    public VariantItem[] loadMainPlaylist(String url) {
        return null;
    }

    public void start(int bandwidth, int mediaSequence, int position, int startPosition, boolean primary) {
    }

    public void stop(boolean serverStopping) {
    }

    public SeekResult seekTo(int time) {
        return null;
    }

    public PositionResult getPosition(String segmentUrl, int offset) {
        return null;
    }

    public boolean isLive() {
        return false;
    }

    public int getDuration() {
        return 0;
    }

    public int getDVRLength() {
        return 0;
    }

    public int getClientBandwidth() {
        return 0;
    }

    public long getNumberOfBytesDownloaded() {
        return 0;
    }

    public int getNumberOfSegmentsInQueue() {
        return 0;
    }

    public int getMediaSequenceForSegment(String segmentUrl) {
        return -1;
    }

    public boolean isPlayingPrimary() {
        return true;
    }

    public int getTempStartPositionOffset() {
        return 0;
    }
}
