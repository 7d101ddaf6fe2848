/* Stand-in for the interface through which the HLS client of Akamai's AMP Android SDK hands on the segments it downloads. */
package com.akamai.media.hls;

public interface MemoryBufferProcessor {
    boolean processBuffer(String url, byte[] data, int bitrate, boolean lastSegment, boolean forceFormatChange,
            int segmentPosition, int segmentOffset, boolean segmentAfterSeek);
    int getBuffersInQueue();
    boolean forceBufferProcessing();
    int getNetsessionMode();
    int getBandwidth();
    void setLastErrorCode(int errorType, int errorCode);
}
