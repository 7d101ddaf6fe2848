/* Stand-in for the exception of Akamai's AMP Android SDK for a bitrate that the device can't play. */
package com.akamai.media.exceptions;

public class BitrateNotSupportedException extends Exception {
    public final int reason;
    public final int bitrateIndex;

    public BitrateNotSupportedException(String message, int reason, int bitrateIndex) {
        super(message);
        this.reason = reason;
        this.bitrateIndex = bitrateIndex;
    }
}
