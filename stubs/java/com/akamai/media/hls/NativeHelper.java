/*
 * Stand-in for the JNI bridge of Akamai's AMP Android SDK to its native RTSP server and segment
 * processor: the native methods that AkamaiHLSService calls. Their native library is not part of the
 * project, so a call fails with UnsatisfiedLinkError.
 */
package com.akamai.media.hls;

public class NativeHelper {
    public native int processSegment(String url, byte[] data, boolean seekingPending);
    public native int startServer(int port, int duration);
    public native void stopServer();
    public native int getBuffersInQueue();
    public native boolean isPlaybackFinished();
    public native void forcePause();
    public native void forceResume();
    public native int getCurrentPosition(PlayingSegmentInfo info);
    public native long getLastPTS();
}
