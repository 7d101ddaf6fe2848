/* Stand-in for the playing-segment result of Akamai's AMP Android SDK: the segment and the offset in it. */
package com.akamai.media.hls;

public class PlayingSegmentInfo {
    public String path;
    public int offset;
}
