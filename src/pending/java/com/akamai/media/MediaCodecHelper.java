/*
 * Passes IPlayerCodecHelper calls to a MediaEngine that is built with this helper and the held
 * Surface, and forwards each callback to a registered IStreamPropertiesChange listener. setSurface
 * must come before createStreamingMediaPlayer, because the engine is built once with whatever
 * surface is held at that moment. Later setSurface calls only change what isAudioOnly and
 * isSurfaceAvailable report. Until an engine exists, queries fall back to defaults and the
 * enqueue, pause and clear calls do nothing. releasePlayer drops the engine, so a later create
 * builds a new one.
 */
package com.akamai.media;

import android.util.Log;
import android.view.Surface;

import com.akamai.media.decoder.MediaBuffer;
import com.akamai.media.decoder.MediaEngine;
import com.akamai.media.hls.PlayingSegmentInfo;

public class MediaCodecHelper implements IPlayerCodecHelper {

	private MediaEngine _mediaEngine;
	private Surface _surface;
	private IStreamPropertiesChange mEventsListener;
	/**
	 * Bitrate from the latest onVideoPropertiesChange, returned by getBitrateOfLastSegmentPushed;
	 * it stays 0 until the first video change.
	 */
	private int _lastQualityIndex = 0;
	
	private final String TAG = "MediaCodecHelper";
	
	@Override
	public void initEventCallbacks() {
		Log.d(TAG, "initEventCallbacks");
	}

	@Override
	public boolean initNativeEngine() {
		Log.d(TAG, "initNativeEngine");
		return true;
	}

	@Override
	public void setOnStreamPropertiesChange(IStreamPropertiesChange listener) {
		Log.d(TAG, "setOnStreamPropertiesChange");
		mEventsListener = listener;
	}

	@Override
	public void setSurface(Surface surface) {
		Log.d(TAG, "setSurface");
		_surface = surface;
	}

	@Override
	public boolean createStreamingMediaPlayer() {
		Log.d(TAG, "createStreamingMediaPlayer");
		
        // The engine is built only once, with the surface held now; repeat calls keep the existing
        // engine and still return true.
        if (_mediaEngine == null) {
			_mediaEngine = new MediaEngine(this, _surface);
			_mediaEngine.start();
        }
              
		return true;
	}

	@Override
	public int getBufferInQueue() {
		// With no engine the count is Integer.MAX_VALUE rather than 0, so a small or empty queue
		// is reported only by a live engine.
		return (_mediaEngine != null)? _mediaEngine.getBufferCount() : Integer.MAX_VALUE;
	}

	@Override
	public void setPlayingPauseState(boolean isPlaying) {
		Log.d(TAG, "setPlayingPauseState: " + isPlaying);
		if (_mediaEngine != null) {
			_mediaEngine.setMediaState((isPlaying) ? MediaEngine.MEDIA_STATE_PLAYING : MediaEngine.MEDIA_STATE_PAUSED);
		}
	}

	@Override
	public boolean enqueueBuffer(String segPath, byte[] gapData, 
			boolean isDiscontinuity, boolean isQualityIndexChanged, int qualityIndex, boolean isLastSegment, 
			int segPosition, int segSourceId) {
		Log.d(TAG, "enqueueBuffer: " + segPath);
		// Without an engine the segment is dropped, yet true is still returned.
		if (_mediaEngine != null) {
			_mediaEngine.enqueueBuffer(new MediaBuffer(gapData, segPath, isDiscontinuity, isQualityIndexChanged, isLastSegment,
					MediaBuffer.MEDIA_BUFFER_TYPE_AUDIO_VIDEO, segPosition, qualityIndex, segSourceId));
		}
		
		return true;
	}

	@Override
	public long getTimePosition() {
		return (_mediaEngine != null)? _mediaEngine.masterSampleTime : 0 ;
	}

	@Override
	public void clearBuffer() {
		Log.d(TAG, "clearBuffer");
		if (_mediaEngine != null) {
			// Pausing first leaves the engine in the paused state once its buffers are emptied.
			_mediaEngine.setMediaState(MediaEngine.MEDIA_STATE_PAUSED);
			_mediaEngine.clearBuffers();
		}
	}

	@Override
	public int getBitrateOfLastSegmentPushed() {
		return _lastQualityIndex;
	}

	@Override
	public boolean isRebuffering() {
		Log.d(TAG, "isRebuffering");
		return (_mediaEngine != null)? _mediaEngine.isRebuffering() : false;
	}

	@Override
	public int getCurrentPosition(PlayingSegmentInfo ppsi) {
		// With no engine, ppsi.path keeps its previous value, so the result is 0 whenever that
		// value is non-null; offset is reset to 0 in every case.
		if (_mediaEngine != null)
			ppsi.path = _mediaEngine.getCurrentSegmentURL();
		ppsi.offset = 0;
		return (ppsi.path != null)? 0 : -1;
	}

	@Override
	public boolean isAudioOnly() {
		Log.d(TAG, "isAudioOnly");
		return (_surface == null);
	}

	@Override
	public boolean isSurfaceAvailable() {
		Log.d(TAG, "isSurfaceAvailable");
		return (_surface != null);
	}

	@Override
	public void releasePlayer() {
		Log.d(TAG, "releasePlayer");
		if (_mediaEngine != null) {
			_mediaEngine.terminate();
			// Dropping the reference lets a later createStreamingMediaPlayer build and start a
			// fresh engine.
			_mediaEngine = null;
		}
		
	}

	@Override
	public void shutdownNativeMediaEngine() {
		Log.d(TAG, "shutdownNativeMediaEngine");
	}

	@Override
	public void close() {
		Log.d(TAG, "close");
		// Only the listener is dropped and the engine is not released, so later callbacks are no
		// longer passed on.
		mEventsListener = null;
	}

	@Override
	public boolean isResettingTimestamps() {
		// Always true, whereas NativeMediaPlayerHelper reports false.
		return true;
	}
	
	@Override
	public int onVideoPropertiesChange(int width, int height, int profile,
			int bitrate) {
		Log.d(TAG, "onVideoPropertiesChange");
		if(mEventsListener != null)
			mEventsListener.onVideoPropertiesChange(width, height, profile, bitrate);
		_lastQualityIndex = bitrate;
		return 0;
	}
	
	@Override
	public int onAudioPropertiesChange(int nchannel, int samplingRate,
			int bitrate) {
		Log.d(TAG, "onAudioPropertiesChange");
		if(mEventsListener != null)
			mEventsListener.onAudioPropertiesChange(nchannel, samplingRate, bitrate);
		return 0;
	}

	@Override
	public int onStartBuffering() {
		Log.d(TAG, "onStartBuffering");
		if(mEventsListener != null){
			mEventsListener.onStartBuffering();
		}
		return 0;
	}

	@Override
	public int onEndBuffering() {
		Log.d(TAG, "onEndBuffering");
		if(mEventsListener != null){
			mEventsListener.onEndBuffering();
		}
		return 0;
	}

	@Override
	public int onPlaybackFinished() {
		Log.d(TAG, "onPlaybackFinished");
		if(mEventsListener != null){
			mEventsListener.onPlaybackFinished();
		}
		return 0;
	}
	
	public int onError() {
		Log.d(TAG, "onError");
		if(mEventsListener != null){
			mEventsListener.onError();
		}
		
		// clearBuffer must run before releasePlayer, since both act only while _mediaEngine is
		// non-null and releasePlayer sets it to null.
		clearBuffer();
		releasePlayer();
		
		return 0;
	}

}
