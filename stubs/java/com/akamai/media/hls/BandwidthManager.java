/* Stand-in for the bandwidth estimate of Akamai's AMP Android SDK: the mean of the measurements since the last reset. */
package com.akamai.media.hls;

public class BandwidthManager {
    private long total;
    private int count;

    public void reset() {
        total = 0;
        count = 0;
    }

    public void addMeasurement(int bandwidth) {
        total += bandwidth;
        count++;
    }

    public int getEstimatedBandwidth() {
        return count == 0 ? 0 : (int) (total / count);
    }
}
