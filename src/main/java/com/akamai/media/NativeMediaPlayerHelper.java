package com.akamai.media;

import android.view.Surface;

import com.akamai.media.hls.PlayingSegmentInfo;

/**
* Class used to coordinate connecting to underlying media engine
*
*/
class NativeMediaPlayerHelper implements IPlayerCodecHelper {
	/**
	 * Stays false if the native library fails to load; calling any native method then throws
	 * UnsatisfiedLinkError.
	 */
	static public boolean IS_LOADED = false;
	private IStreamPropertiesChange mEventsListener;

	static {
		// Catching the link error keeps class initialization from failing; IS_LOADED records the
		// outcome.
		try {
			System.loadLibrary("androidsdk-native");

			IS_LOADED = true;
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the connection to the native player library
	 */
	@Override
	public native boolean createStreamingMediaPlayer();

	@Override	
	public native void initEventCallbacks();
	
	@Override
	public void setOnStreamPropertiesChange(IStreamPropertiesChange listener) {
		mEventsListener = listener;
	}
	
	/**
	 * Initializes the native media engine
	 */
	@Override
	public native boolean initNativeEngine();
	
	/** Sets the surface playback will take place on
	 */
	@Override
	public native void setSurface(Surface surface);
	
	/** Returns the number of buffers that are enqueued but not yet being consumed
	 */
	@Override
	public native int getBufferInQueue();
	   
	/**
	 * Clears the underlying media engine's buffers
	 */
	@Override
	public native void clearBuffer();
	
	/**
	 * Sets the underlying media engine's play pause state
	 * true for play, false for pause
	 */
	@Override
	public native void setPlayingPauseState(boolean toPlay);
		
	/**
	 * Enqueues a buffer on the underlying media engine
	 */
	private native boolean enqueueBuffer(String nameID, byte[] gapData,
			boolean isDiscontinuity, boolean isQualityIndexChanged, int qualityIndex, boolean isLastSegment, int segPosition);
	
	/** Releases all resources allocated by the underlying media engine */
	@Override
	public native void releasePlayer();
	
	/** returns the current time of the underlying engine for sync purposes */
	@Override
	public native long getTimePosition();

	/** returns the current quality index of the last downloaded buffer */
    @Override
    public native int getBitrateOfLastSegmentPushed();

    /** returns true while the engine is rebuffering */
    @Override
    public native boolean isRebuffering();

    /** returns player's current segment or offset */
    @Override
    public native int getCurrentPosition(PlayingSegmentInfo ppsi);

    /** returns true if there is no valid video track */
    @Override
    public native boolean isAudioOnly();

    /** returns true if a valid surface is set */
    @Override
    public native boolean isSurfaceAvailable();
    
	@Override
	public native void shutdownNativeMediaEngine();

    /**
     * Adapts the interface signature to the private native call; segSourceId is dropped because
     * the native method takes no such argument.
     */
    @Override
    public boolean enqueueBuffer(String segPath, byte[] gapData,
            boolean isDiscontinuity, boolean isQualityIndexChanged,
            int qualityIndex, boolean isLastSegment, int segPosition,
            int segSourceId) {
        return enqueueBuffer(segPath, gapData, isDiscontinuity, isQualityIndexChanged,
        		qualityIndex, isLastSegment, segPosition);
    }

    @Override
    public void close() {
    	// Once the listener is cleared, later engine callbacks are silently ignored.
    	mEventsListener = null;
    }
	
    @Override
    public boolean isResettingTimestamps() {
    	// Returns false, whereas MediaCodecHelper returns true.
    	return false;
    }
    
    /*
	  * //////////////////
	  * Callbacks methods
	  * /////////////////
	  */
	 @Override
	 public int onVideoPropertiesChange(int width, int height, int profile, int bitrate) {
		 	// The listener may be unset or cleared by close(), in which case the event is dropped.
		 	// The return value is always 0 and the listener's result is discarded.
		 	if(mEventsListener != null)
		 		mEventsListener.onVideoPropertiesChange(width, height, profile, bitrate);
		    return 0;
	 }
	    
	 @Override
	 public int onAudioPropertiesChange(int nchannel, int samplingRate, int bitrate) {
		 	if(mEventsListener != null)
		 		mEventsListener.onAudioPropertiesChange(nchannel, samplingRate, bitrate);
		    return 0;
	 }
	    
	 @Override
	 public int onStartBuffering() {
		 	if(mEventsListener != null)
		 		mEventsListener.onStartBuffering();
		    return 0;
	 }
	    
	 @Override
	 public int onEndBuffering() {
		 	if(mEventsListener != null)
		 		mEventsListener.onEndBuffering();
		    return 0;
	 }
	    
	 @Override
	 public int onPlaybackFinished() {
		 	if(mEventsListener != null)
		 		mEventsListener.onPlaybackFinished();
		    return 0;
	 }
}
