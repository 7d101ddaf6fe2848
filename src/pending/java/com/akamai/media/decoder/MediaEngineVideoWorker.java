/*
 * Decodes video segments for a media engine. Each doWork call takes a MediaBuffer from its
 * BufferManager, reads its samples through a TSExtractor into a MediaCodec that draws to a
 * Surface, and releases decoded frames on a schedule. The codec is rebuilt when the extractor has
 * not been set up yet, or when a buffer marks a format change or a discontinuity. Frames are timed
 * either by the worker's own wall clock or by the parent's master sample time and timestamp.
 * doWork and reset share one lock, so a reset never interleaves with decoding.
 */
package com.akamai.media.decoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaEngineVideoWorker implements IMediaEngineWorker {
	
	private String TAG = "MediaEngineVideoWorker";
	
	/**
	 * Monitor held by doWork and reset.
	 */
	private Object syn = new Object();
	
	private TSExtractor _tsExtractor;
	private ByteBuffer[] _codecInputBuffers;
	private MediaBuffer _buffer;
	private MediaCodec _codec;
	private Surface _surface;
	private BufferManager _bufferManager;
	/**
	 * Codec input buffer index dequeued but not yet queued, with -1 meaning none is held. After a
	 * zero-length read the index is kept, so the next call reuses it instead of dequeuing again.
	 */
	private int _inIndex;
	private boolean _rebuffering;
	private boolean _finished;
	private MediaEngine _parent;
	private boolean _isMaster;
	private long _currentStartTime;
	private long _offset;
	
	private long _currentPosition =0;
	/**
	 * Long.MAX_VALUE makes any next timestamp smaller, which forces the self-timed clock to
	 * re-anchor on the next frame.
	 */
	private long _previousPT = Long.MAX_VALUE;
	/**
	 * When true, a non-master worker paces frames against the parent's master time. When false, it
	 * paces them by its own clock.
	 */
	private boolean _externalSync;
	private long _consecutiveTryAgainLaterMsg = 0;
	/**
	 * Limit on consecutive INFO_TRY_AGAIN_LATER results. The 101st in a row throws from
	 * readOutputBuffer.
	 */
	private static int MAX_TRY_AGAIN_LATER_CONSECUTIVE_MSGS = 100;
	private boolean _tsExtractorInitialized = false;
	/**
	 * Set when a buffer yields no video format. While it is set, rebuffering start and end are not
	 * reported.
	 */
	private boolean _videoContentNotPresent = false;
	private boolean _isAdaptive = false;
	
	private static int _bufferType = MediaBuffer.MEDIA_BUFFER_TYPE_VIDEO;
	
	public MediaEngineVideoWorker(MediaEngine parent, boolean isMaster, Surface surface) {
		_parent = parent;
		_isMaster = isMaster;
		_surface = surface;
		_bufferManager = new BufferManager();
		_inIndex = -1;
		_rebuffering = false;
		_finished = false;
		_externalSync = true;
		_previousPT = Long.MAX_VALUE;
		
		_tsExtractor = new TSExtractor();
	}

	@Override
	public int getBufferType() {
		return _bufferType;
	}
	
	@Override
	public boolean isMaster() {
		return _isMaster;
	}
	
	@Override
	public void setMaster(boolean value) {
		_isMaster = value;
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void doWork(int state) throws Exception {
			
			// MUTEX - START
			synchronized(syn) {
					// While paused, the worker decodes nothing and only re-arms external sync.
					if (state == MediaEngine.MEDIA_STATE_PAUSED) {
						_externalSync = true;
					}
					else {
						if (_buffer == null) {
							
							_externalSync = true;
							_consecutiveTryAgainLaterMsg = 0;
							_previousPT = Long.MAX_VALUE;
							
							// Try to get a new buffer
							_buffer = _bufferManager.dequeueBuffer();
							
							if (!_videoContentNotPresent) {
								handleRebuffering();
							}
		
							// The queue is empty, so sleep 10 ms rather than spin.
							if (_buffer == null) {
								Thread.sleep(10);
								return;
							}
							
							Log.d(TAG, "Buffer dequeued: " + _buffer.getSegmentUrl());
							
							_finished = false;
							
							_tsExtractor.setDataSource(_buffer.getData());
								
							MediaFormat format;
							if (!_tsExtractorInitialized || _buffer.isFormatChange() || _buffer.isDiscontinuity()) {
								
								// Select track & create decoder
								format = selectTrack();
								_tsExtractorInitialized = true;
								
								// The nested finally blocks attempt release and clear the field
								// even if stop throws. _inIndex is cleared because any held index
								// belongs to the old codec.
								if (_codec != null) {
									try {
										_codec.stop();
									}
									finally {
										try {
											_codec.release();
										}
										finally {
											_codec = null;
										}
									}
									_inIndex = -1;
								}
								
								if (format == null) {
									Log.e(TAG, "Format is NULL");
									// A null format makes each getInteger call throw, and those
									// exceptions are caught, so the parent receives width, height
									// and frame rate as 0.
									onVideoPropertiesChanged(null);
									if (_buffer.isLastSegment()) {
										_parent.onPlaybackFinished();
									}
									_parent.surface = null;
									_buffer = null;
									_videoContentNotPresent = true;
									_tsExtractorInitialized = false;
									
									return;
								}
								
								_videoContentNotPresent = false;
		
								if (_codec == null) {
									createDecoder(format);
								}
								
								if (format != null) {
									onVideoPropertiesChanged(format);
								}
							}
							else {
								_tsExtractor.advance();
							}
						}
						
						// A non-master worker decodes nothing until the parent reports a ready
						// master.
						if (_isMaster || _parent.masterIsReady) {
							// Output is polled only when the input step returned true. A
							// zero-length sample skips it.
							if (readInputBuffer()) {
								readOutputBuffer();
							}
						}
						else {
							Thread.sleep(10);
						}
					}
			}
			// MUTEX - END
	}
	
	@Override
	public BufferManager getBufferManager() {
		return _bufferManager;
	}
	
	@Override
	public void reset() {
		
		// MUTEX - START
		synchronized(syn) {
			try {
				_bufferManager.clearBuffers();
				if (_buffer != null) {
					_buffer = null;
					
				}
				
				if (_codec != null) {
					_codec.stop();
					_codec.release();
					_codec = null;
				}
				_inIndex = -1;
				_currentPosition =0;
				_consecutiveTryAgainLaterMsg = 0;
				_tsExtractor.reset();
				_tsExtractorInitialized = false;
			}
			catch (Exception ex) {
				Log.w(TAG, "Exception resetting the video worker: " + ex.getMessage());
				ex.printStackTrace();
			}
			finally {
				_codec = null;
				_tsExtractorInitialized = false;
			}
		}
		// MUTEX - END
	}
	
	@Override
	public MediaBuffer getCurrentBuffer() {
		return _buffer;
	}

	@Override
	public boolean isRebuffering() {
		return _rebuffering;
	}

	@Override
	public boolean isFinished() {
		return _finished;
	}
	
	private void handleRebuffering() {
		if (_buffer == null) {
			if (!_finished && !_rebuffering) {
				Log.i(TAG, "Rebuffering start");
				_rebuffering = true;
				_parent.onStartBuffering();
			}
		}
		else {
			if (_rebuffering) {
				Log.i(TAG, "Rebuffering end");
				_parent.onEndBuffering();
				_rebuffering = false;
			}
		}
	}
	
	private MediaFormat selectTrack() {
		
		MediaFormat format = _tsExtractor.selectTrack(1);
		if (format != null) {
			onVideoPropertiesChanged(format);
		}

		return format;
	}

	@SuppressLint("InlinedApi")
	private void createDecoder(MediaFormat format) throws IOException {
		
		String mime = format.getString(MediaFormat.KEY_MIME);
		try{
			_isAdaptive = CodecSpecificUtil.getDecoderInfo(mime, false).adaptive;
		}catch(CodecSpecificUtil.DecoderQueryException e)
		{}

		_codec = MediaCodec.createDecoderByType(mime);
		_codec.configure(format, _surface, null, 0);
		_codec.start();
		
		// The array is fetched once per codec and indexed by the values that dequeueInputBuffer
		// returns.
		_codecInputBuffers = _codec.getInputBuffers();
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private boolean readInputBuffer() {

		int sampleSize;
		boolean retVal = true;
		
		if (_inIndex == -1) {
			// Waits up to 2000 microseconds, and only when no input buffer is already held.
			_inIndex = _codec.dequeueInputBuffer(2000);
		}

		if (_inIndex >= 0) {
			ByteBuffer buffer = _codecInputBuffers[_inIndex];
			buffer.clear();
			sampleSize = _tsExtractor.readSampleData(buffer, 0);
			// A negative size means the segment is exhausted. Clearing _buffer makes the next
			// doWork dequeue another segment. Playback counts as finished only after the last
			// segment.
			if (sampleSize < 0) {
				_finished = _buffer.isLastSegment();
				_buffer = null;
			}
			else {
				
				// Queue
				if (sampleSize > 0) {
					_codec.queueInputBuffer(_inIndex, 0, sampleSize, _tsExtractor.getSampleTime(), 0);
					_inIndex = -1;
				}
				else {
					// _inIndex stays set so the same codec buffer is refilled next time.
					retVal = false;
				}

				_tsExtractor.getSampleTime();

				// Advance
				_tsExtractor.advance();
			}
		}
		
		return retVal;
	}

	private void readOutputBuffer() throws Exception {
		
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

		int outIndex = _codec.dequeueOutputBuffer(info, 2000);
		switch (outIndex) {
		case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
			Log.d(TAG, "New video format " + _codec.getOutputFormat());
			onVideoPropertiesChanged(_codec.getOutputFormat());
			_consecutiveTryAgainLaterMsg = 0;
			break;
		case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
			Log.d(TAG, "Output buffers changed");
			_consecutiveTryAgainLaterMsg = 0;
			break;
		case MediaCodec.INFO_TRY_AGAIN_LATER:
			// Allow 100 consecutive "info try again later" messages, after that
			// throw an exception
			_consecutiveTryAgainLaterMsg++;
			Log.d(TAG, "Info try again later message (" + _consecutiveTryAgainLaterMsg + ")");
			if (_consecutiveTryAgainLaterMsg > MAX_TRY_AGAIN_LATER_CONSECUTIVE_MSGS) {
				throw new Exception("Maximum number of INFO_TRY_AGAIN_LATER messages received from codec");
			}
			break;
		default:
			if (outIndex < 0) {
				break;
			}
			
				boolean render = true;
				
				try {
					// Takes over the master role when the parent reports the master is down.
					if (_parent.masterIsDown) {
						_isMaster = true;
						_parent.masterIsDown = false;
						_parent.masterIsReady = true;
					}
					
					if (_isMaster || !_externalSync) {
						
						// Autosync
						if (info.presentationTimeUs / 1000 < _previousPT) {
							_offset = info.presentationTimeUs / 1000;
							_currentStartTime = System.currentTimeMillis(); 
						}
						
						long diff = ((info.presentationTimeUs / 1000) - (System.currentTimeMillis() - _currentStartTime + _offset));
						// For example, with an anchor at pts 1000 ms and 40 ms elapsed, a frame at
						// 1100 gives diff 60. That is inside ±150, so the loop waits about 60 ms.
						// A non-master frame outside the window falls back to external sync. A
						// master always waits.
						if (_isMaster || (diff <= 150 && diff >= -150)) {
							
							// Wait for sample to sync
							while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - _currentStartTime + _offset) {
								
								Thread.sleep(4);
							}
							
							_previousPT = info.presentationTimeUs / 1000;
						}
						else {
							_externalSync = true;
							_previousPT = Long.MAX_VALUE;
						}
					}
					else {
						
						// This frame's position is compared with the master's last time advanced
						// by the wall time since masterSampleTimestamp, converted to ms. For
						// example, position 5000, master 4950 and 20 ms elapsed give diff 30, so
						// the worker sleeps 40 ms and then renders.
						_currentPosition = (info.presentationTimeUs / 1000) + _tsExtractor.getBaseSampleTime();
						
						long elapsedTime = (System.nanoTime() / 1000) - _parent.masterSampleTimestamp;
						long diff = _currentPosition - _parent.masterSampleTime - (elapsedTime / 1000);
						
						// A frame lagging by more than 30 ms is dropped. A lead over 500 ms sleeps
						// 500 ms and drops the frame. A diff between -30 and 11 switches the
						// worker to its own clock.
						if (diff < -30) {
							render = false;
						}
						else if (diff > 11) {
							diff += 10;
							
							if (diff > 500) {
								diff = 500;
								render = false;
							}
							
							Thread.sleep(diff);
						}
						else {
							_externalSync = false;
							_previousPT = Long.MAX_VALUE;
							Thread.sleep(30);
						}
					}
				}
				catch (Exception e) {
					Log.e(TAG, "Read output buffer - Sync error" + e.getMessage());
				}
				
				if (_isMaster) {
					// The master publishes its frame time in ms for non-master workers to follow.
					_parent.masterSampleTime = (info.presentationTimeUs / 1000);
				}
				
				// render false discards the frame without drawing it.
				_codec.releaseOutputBuffer(outIndex, render);
			
			_consecutiveTryAgainLaterMsg = 0;
			break;
		}
		
		if (_finished) {
			_parent.onPlaybackFinished();
			// reset takes the same monitor again, which Java's reentrant locks allow. Marking a
			// master ready afterwards keeps non-master workers from blocking.
			reset();
			
			if (_isMaster) {
				_parent.masterIsReady = true;
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	private void onVideoPropertiesChanged(MediaFormat format) {
				
		// Each key is read on its own, so a missing key leaves only that value at 0.
		int width = 0;
		int height = 0;
		int frameRate = 0;
		int bitrateIndex = 0;
		
		if (_buffer != null) {
			bitrateIndex = _buffer.getBitrateIndex();
		}

		try {
			width = format.getInteger(MediaFormat.KEY_WIDTH);
		}
		catch (Exception ex) { }
		try {
			height = format.getInteger(MediaFormat.KEY_HEIGHT);
		}
		catch (Exception ex) { }
		try {
			frameRate = format.getInteger(MediaFormat.KEY_FRAME_RATE);
		}
		catch (Exception ex) { }
		
		_parent.onVideoPropertiesChange(width, height, frameRate, bitrateIndex);
	}
}
