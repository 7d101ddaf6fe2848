/* Stand-in for the seek result of the HLS client of Akamai's AMP Android SDK: the segment to play from and the offset in it. */
package com.akamai.media.hls;

public class SeekResult {
    public String SegmentUrl;
    public int Offset;
}
