/* Stand-in for the position result of the HLS client of Akamai's AMP Android SDK: a position in the DVR window and as a date. */
package com.akamai.media.hls;

import java.util.Date;

public class PositionResult {
    private int positionInDVR;
    private Date positionAsDate;

    public int getPositionInDVR() {
        return positionInDVR;
    }

    public Date getPositionAsDate() {
        return positionAsDate;
    }
}
