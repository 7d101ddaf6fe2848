/*
 * Decodes audio from transport-stream segments taken from a buffer manager, plays the resulting
 * PCM through an AudioTrack and, while acting as master, publishes a playback clock to the parent
 * engine. The engine calls doWork repeatedly with its state. In the playing state doWork fetches a
 * segment when none is held and sets up the extractor, decoder and track, rebuilding them on a
 * format change or discontinuity. It then feeds one sample to the codec and drains one output
 * buffer. The master clock comes from calculateMasterTime, which prefers a recent valid
 * AudioTimestamp and otherwise uses the AudioTrack playback head smoothed against the system clock
 * by sampleSync. doWork and reset both run under the syn lock, so a reset and a work step never
 * interleave.
 */
package com.akamai.media.decoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTimestamp;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class MediaEngineAudioWorker implements IMediaEngineWorker {
	private String TAG = "MediaEngineAudioWorker";
	private static final long MICROS_PER_SECOND = 1000000L;
	/**
	 * Timestamps whose system time differs from the current clock by more than this (10 s) are
	 * discarded in sampleSync.
	 */
	private static final long MAX_AUDIO_TIMESTAMP_OFFSET_US = 10 * MICROS_PER_SECOND;
	/**
	 * Upper bound on the getLatency result after the buffer's duration is subtracted; larger
	 * values set the latency back to 0.
	 */
	private static final long MAX_AUDIO_TRACK_LATENCY_US = 10 * MICROS_PER_SECOND;
	/**
	 * With the next constant, these are the bounds that createAudioTrack clamps the track buffer
	 * to. At 44100 Hz stereo, 250 ms is 11025 frames, or 44100 bytes, and 750 ms is 33075 frames,
	 * or 132300 bytes.
	 */
	private static final long MIN_BUFFER_DURATION_US = 250 * (MICROS_PER_SECOND / 1000L);
	private static final long MAX_BUFFER_DURATION_US = 750 * (MICROS_PER_SECOND / 1000L);
	/**
	 * Timestamp and latency are refreshed at most every 0.5 s; playhead offsets are sampled at
	 * most every 30 ms into a ring of 10.
	 */
	private static final int MIN_TIMESTAMP_SAMPLE_INTERVAL_US = 500000;
	private static final int MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US = 30000;
	private static final int MAX_PLAYHEAD_OFFSET_COUNT = 10;
	private static final int BUFFER_MULTIPLICATION_FACTOR = 4;
	/**
	 * Lock shared by doWork and reset; reset is also called from inside doWork, which works
	 * because Java monitors are reentrant.
	 */
	private Object syn = new Object();

	private static int _bufferType  = MediaBuffer.MEDIA_BUFFER_TYPE_AUDIO;
	private AudioTrack _mAudioTrack;
	private boolean _isMaster;
	private MediaCodec _codec;
	private MediaBuffer _buffer;
	private ByteBuffer[] _codecInputBuffers;
	private ByteBuffer[] _codecOutputBuffers;
	private BufferManager _bufferManager;
	/**
	 * Index of a codec input buffer already dequeued but not yet queued, kept across calls; -1
	 * means none is held.
	 */
	private int _inIndex;
	private long _submittedBytes;
	private int _bufferSize;
	/**
	 * Bytes per 16-bit PCM frame, used to turn decoder output sizes into frame counts; 4 matches
	 * stereo until it is recomputed from _channels when the output buffers change.
	 */
	private int _frameSize = 4;
	private boolean _rebuffering;
	private boolean _finished;
	private int _channels = 2;
	private TSExtractor _tsExtractor;
	/**
	 * -1 means no segment format has been seen yet, so the first segment only records its values.
	 */
	private int _lastNumberOfChannels = -1;
	private int _lastSampleRate = -1;
	/**
	 * Added to every published position for raw AAC; set at a discontinuity from the segment
	 * position scaled by 1,000,000 into microseconds.
	 */
	private long _timeOffsetForRawAACUs = 0;
	/**
	 * After the first track is built, its session id is kept so that each recreated track joins
	 * the same session.
	 */
	private int _audioSessionId = -1;
	private int _sampleRate;
	private MediaEngine _parent;
	/**
	 * True only while the latest AudioTimestamp passed the checks in sampleSync; selects the
	 * timestamp path in calculateMasterTime.
	 */
	private boolean _audioTimestampSet;
	/**
	 * Mixer and driver latency, subtracted only when the position comes from the playback head.
	 */
	private long _audioTrackLatencyUs = 0;
	/**
	 * Set once the playhead has moved; until then calculateMasterTime publishes a time but does
	 * not mark the master ready.
	 */
	private boolean _playheadReady = false;
	/**
	 * Last raw 32-bit head position and the number of wraps seen, used to extend the head position
	 * to 64 bits.
	 */
	private long _lastRawPlaybackHeadPosition = 0;
	private long _rawPlaybackHeadWrapCount = 0;
	private long _lastPlayheadSampleTimeUs = 0;
	/**
	 * System time in microseconds when the current track was created; timestamps taken earlier are
	 * rejected.
	 */
	private long _audioTrackResumeSystemTimeUs;
	/**
	 * Ring of (playhead µs − system µs) samples, its write index, fill count and truncated mean.
	 */
	private final long[] _playheadOffsets = new long[MAX_PLAYHEAD_OFFSET_COUNT];
	private int _nextPlayheadOffsetIndex = 0;
	private int _playheadOffsetCount = 0;
	private long _smoothedPlayheadOffsetUs = 0;
	private long _lastTimestampSampleTimeUs = 0;
	private final AudioTimestampCompat _audioTimestampCompat;
	private Method _audioTrackGetLatencyMethod;
	/**
	 * Media time of the first decoded frame since the last reset; -1 until the first output buffer
	 * arrives.
	 */
	private long _audioTrackStartMediaTimeUs = -1;
	/**
	 * Last published position, so the clock never runs backward; Long.MIN_VALUE lets the first
	 * value through.
	 */
	private long _lastReportedCurrentPositionUs = Long.MIN_VALUE;
	/**
	 * Set on pause and cleared when a new segment is dequeued; while set, calculateMasterTime
	 * ignores timestamps and uses the playhead.
	 */
	private boolean _wasPaused = false;

	public MediaEngineAudioWorker(MediaEngine parent, boolean isMaster)
	{
		_parent = parent;
		_isMaster = isMaster;
		_bufferManager = new BufferManager();
		_inIndex = -1;
		_rebuffering = false;
		_finished = false;
		_tsExtractor = new TSExtractor();
		// AudioTimestamp is only available from API 19; the no-op version always reports an
		// invalid timestamp.
		if (Build.VERSION.SDK_INT >= 19) {
			_audioTimestampCompat = new AudioTimestampCompatV19();
		} else {
			_audioTimestampCompat = new NoopAudioTimestampCompat();
		}
		// getLatency is looked up reflectively; when it is absent the field stays null and
		// _audioTrackLatencyUs stays 0.
		if (Build.VERSION.SDK_INT >= 18) {
			try {
				_audioTrackGetLatencyMethod = AudioTrack.class.getMethod("getLatency", (Class<?>[]) null);
			} catch (NoSuchMethodException e) {
				// There's no guarantee this method exists. Do nothing.
			}
		}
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

	@SuppressLint("InlinedApi")
	@Override
	public void doWork(int state) throws Exception {
		synchronized (syn) {
			// Publishes the clock one last time before pausing, so the master time matches the
			// position where playback stopped.
			if (state == MediaEngine.MEDIA_STATE_PAUSED) {
				_wasPaused = true;
				if (_isMaster && _mAudioTrack != null) {
					calculateMasterTime();
				}
				if (_mAudioTrack != null && _mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
					_mAudioTrack.pause();
				}
			} else {
				// resume
				if (_mAudioTrack != null && _mAudioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED && _mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
					_mAudioTrack.play();
				}
				// With no segment held, fetch the next one; handleRebuffering reports buffering
				// start or end depending on whether one was available. If none was, sleeping 10 ms
				// keeps the loop from spinning.
				if (_buffer == null) {
					_buffer = _bufferManager.dequeueBuffer();
					handleRebuffering();
					if (_buffer == null) {
						Thread.sleep(10);
						return;
					}
					Log.d(TAG, "Buffer dequeued: " + _buffer.getSegmentUrl());
					_finished = false;
					_wasPaused = false;
					_tsExtractor.setDataSource(_buffer.getData());
					// A segment without audio ends the worker, gives up the master role and tells
					// the parent that the master is down.
					if (!_tsExtractor.hasAudioTrack()) {
						Log.w(TAG, "No audio track found, stopping audio worker");
						_finished = true;
						_isMaster = false;
						_parent.masterIsDown = true;
						return;
					}
					MediaFormat format = selectTrack();
					if (format == null) {
						Log.w(TAG, "No media format extracted, stopping audio worker");
						_finished = true;
						_isMaster = false;
						_parent.masterIsDown = true;
						return;
					}
					// For raw AAC, a discontinuity restarts the extractor's time, and the segment
					// position supplies the offset instead.
					if (_tsExtractor.isRawAAC() && _buffer.isDiscontinuity()) {
						_timeOffsetForRawAACUs = _buffer.getSegmentPosition()*1000000L;
						_tsExtractor.resetTime();
					}
					// Compares channel count and sample rate with the previous segment's. For
					// example, going from 2 channels to 1 sets formatChange and records 1.
					boolean formatChange = false;
					if (_lastNumberOfChannels == -1)
						_lastNumberOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					else if (_lastNumberOfChannels != format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)) {
						formatChange = true;
						_lastNumberOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
					}
					if (_lastSampleRate == -1)
						_lastSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					else if (_lastSampleRate != format.getInteger(MediaFormat.KEY_SAMPLE_RATE)) {
						formatChange = true;
						_lastSampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
					}
					// On a format change or discontinuity, all clock state is cleared and the
					// track and codec are released so they are rebuilt below from the new format.
					// _inIndex is cleared because the held input buffer belonged to the released
					// codec.
					if(formatChange || _buffer.isDiscontinuity()) {
						//track change
						_lastRawPlaybackHeadPosition = 0;
						_rawPlaybackHeadWrapCount = 0;
						_lastPlayheadSampleTimeUs = 0;
						_nextPlayheadOffsetIndex = 0;
						_playheadOffsetCount = 0;
						_smoothedPlayheadOffsetUs = 0;
						_lastTimestampSampleTimeUs = 0;
						_audioTimestampSet = false;
						_tsExtractor.resetBaseTime();
						if(_mAudioTrack != null)
						{
							if(_mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
								_mAudioTrack.stop();
							_mAudioTrack.release();
							_mAudioTrack = null;
						}
						if(_codec != null)
						{
							_codec.stop();
							_codec.release();
							_codec = null;
						}
						_inIndex = -1;
						
					}
					// Creation happens only when missing, so segments in an unbroken run reuse the
					// same decoder and track.
					if (_codec == null) {
						createDecoder(format);
					}
					if (_mAudioTrack == null) {
						createAudioTrack(format);
					}
				}
				// Each step queues at most one input sample and drains at most one output buffer;
				// draining is skipped when the extractor returned an empty sample.
				if (readInputBuffer()) {
					readOutputBuffer();
				}
			}
		}
	}

	@Override
	public BufferManager getBufferManager() {
		return _bufferManager;
	}

	@Override
	public void reset() {
		synchronized (syn) {
			try
			{
				_inIndex = -1;
				_playheadReady = false;
				_lastRawPlaybackHeadPosition = 0;
				_rawPlaybackHeadWrapCount = 0;
				_lastPlayheadSampleTimeUs = 0;
				_nextPlayheadOffsetIndex = 0;
				_playheadOffsetCount = 0;
				_smoothedPlayheadOffsetUs = 0;
				_lastTimestampSampleTimeUs = 0;
				_audioTrackStartMediaTimeUs = -1;
				_lastReportedCurrentPositionUs = Long.MIN_VALUE;
				_submittedBytes = 0;
				_audioTimestampSet = false;
				// Clearing masterIsReady makes the parent wait until the clock is valid again.
				_parent.masterIsReady = false;
				_bufferManager.clearBuffers();
				
				if (_buffer != null) {
					_buffer = null;
				}
				
				if (_codec != null) {
					_codec.stop();
					_codec.release();
					_codec = null;
				}
				if (_mAudioTrack != null) {
					if(_mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
						_mAudioTrack.stop();
					_mAudioTrack.release();
					_mAudioTrack = null;
				}
				_tsExtractor.reset();
			}
			catch(Exception ex)
			{
				Log.w(TAG, "Exception resetting the audio worker: " + ex.getMessage());
				ex.printStackTrace();
			}finally{
				// Runs even if stop or release threw, so the next doWork always creates a fresh
				// decoder.
				_codec = null;
			}
		}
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

	/**
	 * Buffering start is reported once, and never after the last segment finished; the end is
	 * reported only if a start was reported.
	 */
	private void handleRebuffering() {
		if (_buffer == null) {
			if (!_finished && !_rebuffering) {
				Log.i(TAG, "Rebuffering start");
				_rebuffering = true;
				_parent.onStartBuffering();
			}
		} else {
			if (_rebuffering) {
				Log.i(TAG, "Rebuffering end");
				_parent.onEndBuffering();
				_rebuffering = false;
			}
		}
	}

	private MediaFormat selectTrack() {
		return _tsExtractor.selectTrack(2);
	}

	@SuppressLint("InlinedApi")
	private void createDecoder(MediaFormat format) throws IOException {
		String mime = format.getString(MediaFormat.KEY_MIME);
		_codec = MediaCodec.createDecoderByType(mime);
		_codec.configure(format, null, null, 0);
		_codec.start();
		_codecInputBuffers = _codec.getInputBuffers();
		_codecOutputBuffers = _codec.getOutputBuffers();
	}

	@SuppressLint("InlinedApi")
	private void createAudioTrack(MediaFormat format) {
		int channelCount = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
		int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
		int channelConfiguration = channelCount == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		// The platform minimum times 4 is clamped between the 250 ms and 750 ms sizes. For
		// example, at 44100 Hz stereo a minimum of 8000 bytes gives 32000, which is below 44100,
		// so 44100 is used. Because the upper bound is at least minBufferSize and the product is
		// at least minBufferSize, the result is never below a positive minBufferSize.
		int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfiguration, AudioFormat.ENCODING_PCM_16BIT);
		int multipliedBufferSize = minBufferSize * BUFFER_MULTIPLICATION_FACTOR;
		Log.i(TAG, "sample=" + sampleRate + ", channels=" + channelConfiguration);
		_sampleRate = sampleRate;
		int frameSize = 2 * channelCount;
		int minAppBufferSize = (int) durationUsToFrames(MIN_BUFFER_DURATION_US) * frameSize;
		int maxAppBufferSize = (int) Math.max(minBufferSize, durationUsToFrames(MAX_BUFFER_DURATION_US) * frameSize);
		_bufferSize = multipliedBufferSize < minAppBufferSize ? minAppBufferSize : multipliedBufferSize > maxAppBufferSize ? maxAppBufferSize : multipliedBufferSize;
		Log.i(TAG, "minBufferSize=" + minBufferSize +
				", multipliedBufferSize=" + multipliedBufferSize +
				", minAppBufferSize=" + minAppBufferSize +
				", maxAppBufferSize=" + maxAppBufferSize +
				", _bufferSize=" + _bufferSize);
		if(_mAudioTrack != null) {
			Log.e(TAG, "AUDIO TRACK STILL ALIVE: releasing instance");
			_mAudioTrack.release();
			_mAudioTrack = null;
			Log.e(TAG, "AUDIO TRACK is null");
		}
		if(_audioSessionId != -1)
			_mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.getInteger(MediaFormat.KEY_SAMPLE_RATE), channelConfiguration, AudioFormat.ENCODING_PCM_16BIT, _bufferSize, AudioTrack.MODE_STREAM, _audioSessionId);
		else
			_mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, format.getInteger(MediaFormat.KEY_SAMPLE_RATE), channelConfiguration, AudioFormat.ENCODING_PCM_16BIT, _bufferSize, AudioTrack.MODE_STREAM);
		// Marks when this track began; sampleSync rejects timestamps older than this.
		_audioTrackResumeSystemTimeUs = System.nanoTime() / 1000;
		if(_mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			// Do not call play() unless the track is initialized
			_mAudioTrack.play();
		}
		// Saved so later tracks reuse this session.
		_audioSessionId  = _mAudioTrack.getAudioSessionId();
	}

	/**
	 * Returns false only when the extractor produced an empty sample; an unavailable input buffer
	 * or an exhausted segment still lets output be drained.
	 */
	private boolean readInputBuffer() {
		boolean readOutput = true;
		if (_inIndex == -1) {
			_inIndex = _codec.dequeueInputBuffer(10000);
		}
		if (_inIndex >= 0) {
			ByteBuffer buffer = _codecInputBuffers[_inIndex];
			((Buffer) buffer).clear();
			int sampleSize = _tsExtractor.readSampleData(buffer, 0);
			// A negative size means the segment is exhausted. The worker finishes only if it was
			// the last segment, and dropping _buffer makes the next doWork dequeue another.
			if (sampleSize < 0) {
				_finished = _buffer.isLastSegment();
				_buffer = null;
			} else {
				long presentationTimeUs = _tsExtractor.getSampleTime();
				if (sampleSize > 0) {
					_codec.queueInputBuffer(_inIndex, 0, sampleSize, presentationTimeUs, 0);
					_inIndex = -1;
				} else {
					// With an empty sample the held input buffer is kept for the next call, but
					// the extractor still advances past the sample.
					readOutput = false;
				}
				_tsExtractor.advance();
			}
		}
		return readOutput;
	}

	@SuppressLint("InlinedApi")
	private void readOutputBuffer() {
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		int res = _codec.dequeueOutputBuffer(info, 10000);
		if (res >= 0) {
			// Start time is the presentation time minus the chunk's duration. For example, 4096
			// bytes at 4 bytes per frame is 1024 frames, which at 44100 Hz is 23219 µs; with a pts
			// of 100000 the start is 76781.
			long bufferStartTime = info.presentationTimeUs - framesToDurationUs(info.size / _frameSize);
			if (_audioTrackStartMediaTimeUs == -1) {
				_audioTrackStartMediaTimeUs = Math.max(0, bufferStartTime);
			}
			int outputBufIndex = res;
			ByteBuffer buf = _codecOutputBuffers[outputBufIndex];
			// The PCM is copied out of the codec buffer before the write. In stream mode
			// AudioTrack.write blocks until the bytes are accepted, and the returned count is
			// accumulated.
			final byte[] chunk = new byte[info.size];
			buf.get(chunk);
			((Buffer) buf).clear();
			if (chunk.length > 0) {
				_submittedBytes += _mAudioTrack.write(chunk, 0, chunk.length);
			}
			if (_isMaster) {
				calculateMasterTime();
			}
			// Returned to the codec without rendering, since the decoder has no surface.
			_codec.releaseOutputBuffer(outputBufIndex, false);
		} else if (res == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			// The decoder's actual output format replaces the track: the old track is stopped and
			// rebuilt, and the new channel count, rate and bitrate are reported.
			MediaFormat format = _codec.getOutputFormat();
			Log.d(TAG, "New audio format: " + format.toString());
			if(_mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED)
				_mAudioTrack.stop();
			createAudioTrack(format);
			onAudioPropertiesChanged(format);
		} else if (res == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			Log.d(TAG, "Output buffers changed");
			_codecOutputBuffers = _codec.getOutputBuffers();
			// Uses _channels as last set by onAudioPropertiesChanged.
			_frameSize = _channels*2;
		} else if (res == MediaCodec.INFO_TRY_AGAIN_LATER) {
			Log.d(TAG, "Info try again later message");
		}

		// After the last segment, the parent is notified and all state is reset. reset clears
		// masterIsReady, so the master sets it back to true afterward.
		if (_finished) {
			_parent.onPlaybackFinished();
			reset();
			if (_isMaster) {
				_parent.masterIsReady = true;
			}
		}
	}

	@SuppressLint("InlinedApi")
	private void onAudioPropertiesChanged(MediaFormat format) {
		int bitRate = 0;
		// Each key is read separately; a missing key keeps the previous channel count or sample
		// rate, and the bitrate stays 0.
		try { _channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT); } catch (Exception e) {}
		try { _sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE); } catch (Exception e) {}
		try { bitRate = format.getInteger(MediaFormat.KEY_BIT_RATE); } catch (Exception e) {}
		_parent.onAudioPropertiesChange(_channels, _sampleRate, bitRate);
		// if there is no video rendition involved in this playback, save the buffer bitrate index in lieu of the video bitrate
		if (_parent.surface == null) {
			_parent.onVideoPropertiesChange(0, 0, 0, _buffer.getBitrateIndex());
		}
	}
	
	/**
	 * Three sources for the position: a valid timestamp extrapolated by its age, the raw playhead
	 * before any offset sample exists, or the system clock plus the smoothed offset. All three add
	 * the start media time, the extractor base time (times 1000) and the raw AAC offset. For
	 * example, at 48000 Hz a frame position of 96000 that is 10000 µs old adds 480 frames, giving
	 * 96480 frames, or 2,010,000 µs.
	 */
	private void calculateMasterTime() {
		sampleSync();

		final long systemClockUs = System.nanoTime() / 1000;
		long currentPositionUs;
		if (_audioTimestampSet && !_wasPaused) {
			final long audioTimestampSystemClockUs = _audioTimestampCompat.getNanoTime() / 1000;
			final long audioTimestampAgeUs = systemClockUs - audioTimestampSystemClockUs;
			final long audioTimestampAgeFrames = durationUsToFrames(audioTimestampAgeUs);
			final long audioTimestampFramePosition = _audioTimestampCompat.getFramePosition();
			final long durationSinceStartUs = framesToDurationUs(audioTimestampFramePosition + audioTimestampAgeFrames);
			currentPositionUs = durationSinceStartUs + _audioTrackStartMediaTimeUs + (_tsExtractor.getBaseSampleTime() * 1000) + _timeOffsetForRawAACUs;
		} else {
			if (_playheadOffsetCount == 0) {
				final long rawPlayheadPositionDurationUs = framesToDurationUs(getPlaybackHeadPosition());
				currentPositionUs = rawPlayheadPositionDurationUs + _audioTrackStartMediaTimeUs + (_tsExtractor.getBaseSampleTime() * 1000) + _timeOffsetForRawAACUs;
			} else {
				currentPositionUs = systemClockUs + _smoothedPlayheadOffsetUs + _audioTrackStartMediaTimeUs + (_tsExtractor.getBaseSampleTime() * 1000) + _timeOffsetForRawAACUs;
			}
			currentPositionUs -= _audioTrackLatencyUs;
		}

		// Make sure that the computed current position doesn't go backwards according to the
		// last reported position.
		currentPositionUs = Math.max(_lastReportedCurrentPositionUs, currentPositionUs);
		_lastReportedCurrentPositionUs = currentPositionUs;
		// Published in milliseconds, stamped with the system time in microseconds.
		_parent.masterSampleTime = currentPositionUs / 1000;
		_parent.masterSampleTimestamp = System.nanoTime() / 1000;

		if (_playheadReady) {
			_parent.masterIsReady = true;
		}
	}

	private void sampleSync() {
		final long playheadPositionUs = getPlayheadPositionUs();
		if (playheadPositionUs == 0) {
			// Maintain the previous state until the playhead position starts to advance.
			return;
		}
		_playheadReady = true;

		final long systemClockUs = System.nanoTime() / 1000;
		// Every 30 ms or more, records a new offset in the ring and recomputes the mean by summing
		// each entry divided by the count. For example, -1000, -1010 and -1020 with a count of 3
		// give -333 + -336 + -340 = -1009.
		if (systemClockUs - _lastPlayheadSampleTimeUs >= MIN_PLAYHEAD_OFFSET_SAMPLE_INTERVAL_US) {
			// Take a new sample of the offset between the system clock time and the playhead position.
			_playheadOffsets[_nextPlayheadOffsetIndex] = playheadPositionUs - systemClockUs;
			_nextPlayheadOffsetIndex = (_nextPlayheadOffsetIndex + 1) % MAX_PLAYHEAD_OFFSET_COUNT;
			if (_playheadOffsetCount < MAX_PLAYHEAD_OFFSET_COUNT) {
				_playheadOffsetCount++;
			}
			_lastPlayheadSampleTimeUs = systemClockUs;
			_smoothedPlayheadOffsetUs = 0;
			for (int i = 0; i < _playheadOffsetCount; i++) {
				// Integer division to avoid overflow from intermediate int64 value
				_smoothedPlayheadOffsetUs += _playheadOffsets[i] / _playheadOffsetCount;
			}
		}

		// Every 0.5 s or more, refreshes the timestamp validity and the latency estimate.
		if (systemClockUs - _lastTimestampSampleTimeUs >= MIN_TIMESTAMP_SAMPLE_INTERVAL_US) {
			_audioTimestampSet = _audioTimestampCompat.update(_mAudioTrack);
			if (_audioTimestampSet) {
				long audioTimestampSystemClockUs = _audioTimestampCompat.getNanoTime() / 1000;
				if (audioTimestampSystemClockUs < _audioTrackResumeSystemTimeUs) {
					// The timestamp corresponds to data written before the track was most recently
					// resumed.
					_audioTimestampSet = false;
				} else if (Math.abs(audioTimestampSystemClockUs - systemClockUs) > MAX_AUDIO_TIMESTAMP_OFFSET_US) {
					// The timestamp time base is probably wrong.
					_audioTimestampSet = false;
					Log.w(TAG, "Spurious audio timestamp: " + _audioTimestampCompat.getFramePosition() + ", " + audioTimestampSystemClockUs + ", " + systemClockUs);
				}
			}
			if (_audioTrackGetLatencyMethod != null) {
				try {
					// Compute the audio track latency, excluding the latency due to the buffer (leaving
					// latency due to the mixer and audio hardware driver).
					_audioTrackLatencyUs = (Integer) _audioTrackGetLatencyMethod.invoke(_mAudioTrack, (Object[]) null) * 1000L - framesToDurationUs(_bufferSize / _frameSize);
					// Sometimes the latency excluding the buffer is negative. Clip to zero.
					_audioTrackLatencyUs = Math.max(_audioTrackLatencyUs, 0);
					if (_audioTrackLatencyUs > MAX_AUDIO_TRACK_LATENCY_US) {
						// The calculated latency is impossibly large. Do not use it.
						Log.w(TAG, "Ignoring impossibly large audio latency: " + _audioTrackLatencyUs);
						_audioTrackLatencyUs = 0;
					}
				} catch (Exception e) {
					// The method existed, but doesn't work. Don't try again.
					_audioTrackGetLatencyMethod = null;
				}
			}
			_lastTimestampSampleTimeUs = systemClockUs;
		}
	}

	/**
	 * Returns 0 until a sample rate is known. It multiplies before dividing to keep precision:
	 * 44100 frames at 44100 Hz give 1,000,000 µs.
	 */
	private long framesToDurationUs(long frameCount) {
		return _sampleRate > 0 ? MICROS_PER_SECOND * frameCount / _sampleRate : 0;
	}

	private long getPlayheadPositionUs() {
		return framesToDurationUs(getPlaybackHeadPosition());
	}
	
	private long getPlaybackHeadPosition() {
		// The platform value is an int, so it is masked to unsigned 32 bits. A drop from the
		// previous value counts as one wrap, and each wrap adds 2^32. For example, a previous
		// value of 0xFFFFFF00 followed by 0x10 returns 0x100000010.
		long rawPlaybackHeadPosition = 0xFFFFFFFFL & _mAudioTrack.getPlaybackHeadPosition();
		if (_lastRawPlaybackHeadPosition > rawPlaybackHeadPosition) {
			// The value must have wrapped around.
			++_rawPlaybackHeadWrapCount;
		}
		_lastRawPlaybackHeadPosition = rawPlaybackHeadPosition;
		return rawPlaybackHeadPosition + (_rawPlaybackHeadWrapCount << 32);
	}

	private long durationUsToFrames(long durationUs) {
		// The inverse of framesToDurationUs, truncating toward zero; it gives 0 frames while
		// _sampleRate is 0.
		return _sampleRate * durationUs / MICROS_PER_SECOND;
	}
	
	@TargetApi(19)
	private static final class AudioTimestampCompatV19 implements AudioTimestampCompat {

		private final AudioTimestamp audioTimestamp;

		public AudioTimestampCompatV19() {
			audioTimestamp = new AudioTimestamp();
		}

		@Override
		public boolean update(AudioTrack audioTrack) {
			return audioTrack.getTimestamp(audioTimestamp);
		}

		@Override
		public long getNanoTime() {
			return audioTimestamp.nanoTime;
		}
		
		@Override
		public long getFramePosition() {
			return audioTimestamp.framePosition;
		}
	}

	/**
	 * No-op implementation for devices running Android SDK versions prior to 19, as the
	 * AudioTimestamp class was not present before then.
	 */
	private static final class NoopAudioTimestampCompat implements AudioTimestampCompat {

		@Override
		public boolean update(AudioTrack audioTrack) {
			// Always false, so callers never reach the getters below.
			return false;
		}

		@Override
		public long getNanoTime() {
			// Should never be called if update() returned false.
			throw new UnsupportedOperationException();
		}
		
		@Override
		public long getFramePosition() {
			// Should never be called if update() returned false.
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Gives sampleSync and calculateMasterTime one code path at any API level; both read the
	 * getters only after update has returned true.
	 */
	private interface AudioTimestampCompat {
		/**
		 * Updates the audio timestamp.
		 * @param audioTrack The audio track that the timestamp was collected from.
		 * @return True if the timestamp is valid. False if it should be ignored.
		 */
		public boolean update(AudioTrack audioTrack);
		
		/**
		 * Returns the nanoTime as derived from System.nanoTime() for the sample position
		 * reported by {@link #getFramePosition()}.
		 * @return The nano time corresponding to {@link #getFramePosition()}.
		 */
		public long getNanoTime();
		
		/**
		 * Returns the sample position of the timestamp, as reported by the AudioTrack.
		 * @return The sample position of the timestamp in frames.
		 */
		public long getFramePosition();
	}
}
