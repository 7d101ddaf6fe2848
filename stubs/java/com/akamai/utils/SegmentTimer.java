/*
 * Stand-in for the segment timer of Akamai's AMP Android SDK, which times the segments that the HLS
 * client engine plays. That engine is not rebuilt, so there are no segments to time.
 */
package com.akamai.utils;

import com.akamai.media.VideoPlayerView;

public class SegmentTimer {

    public SegmentTimer(VideoPlayerView view) {
    }

    public void start(String segmentUrl) {
    }
}
