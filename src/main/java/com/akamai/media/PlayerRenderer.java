/*
 * Connects a native playback engine to an OpenGL surface view, to Java event listeners and to a
 * media analytics plugin. playUrl() records the request and fires a load-request event. Unless a
 * listener vetoes that event, it starts the engine, or leaves the start pending until
 * onSurfaceChanged() supplies a nonzero size. Each GL frame is drawn by the native renderFrame()
 * while the frame rate is sampled. A handler polls the native state every 400 ms and turns changes
 * into numbered events, which fireEvent() passes to analytics, to the spinner handler and to every
 * listener.
 */
package com.akamai.media;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.akamai.android.analytics.AnalyticsPlugin;
import com.akamai.android.analytics.EndReasonCodes;
import com.akamai.android.analytics.PluginCallBacks;
import com.akamai.model.ConfigModel;
import com.akamai.utils.LogManager;

import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Holds its listeners, analytics dimensions and play flags in plain fields. These are read by the
 * GL callbacks and by two Handlers, and the Handlers run on the Looper of the thread that
 * constructed the renderer.
 */
class PlayerRenderer implements GLSurfaceView.Renderer
{

	/**
	 * Self-reference read by the anonymous analytics callbacks. It is set at the end of the
	 * constructor, so the callbacks must not run before construction completes.
	 */
	private PlayerRenderer mThis;

	private boolean mPlayingSent = false;
	/**
	 * Starts true so that the poller sends no finished event before the first playback has
	 * actually started.
	 */
	private boolean mFinishSent = true;

	private AudioController mAudioController = new AudioController();

	private String mUrl = "";
	
	/**
	 * Frames drawn since the last FPS sample; onDrawFrame() resets it every 15 frames.
	 */
	private int mFrameCount = 0;
	private long mFPS = 0;
	
	private long mAvgFPS = 0;
	private long mAvgFPSCount = 0;
	private long mStartTime = 0;
	
	private int mWidth = 0;
	private int mHeight = 0;
	private boolean mBuffering = false;
	private boolean mPendingPlay = false;
	private int mError = 0;

	private static final String TAG = "PlayerRenderer";
	
	/**
	 * Field initializers, including both Handlers, run before this body, so startEventsTimer()
	 * already has a handler to post to. Those handlers bind to this thread's Looper, so the
	 * renderer must be constructed on a thread that has one.
	 */
	public PlayerRenderer(Context context)
	{
		mContext = context;
		mListeners = new ArrayList<IPlayerEventsListener>();
		mAudioController.InitializeAudioInterface();
		setUserAgent(getUserAgentString());
		startEventsTimer();
		mThis = this;
	}

	private long mLastBitrate = -1;

	private boolean mSeekingPending = false;
	private int mSeekingPosition = 0;

	private boolean mStopped = false;
	private Date mInitPlaybackDate;

	private int mInitialPosition = -1;
	private boolean mAudioOnlyRequested = false;

	// Flag used to keep track of plugin "load paused" events
	private boolean mLoadWasInterruptedByPlugin = false;
	
	private ArrayList<IPlayerEventsListener> mListeners;

	private Hashtable<String, String> mAnalyticsDimensions = null;
	private String mAnalyticsConfigUrl = null;
	private boolean mAnalyticsForceResume = false;

	private View mProgressBar = null;
	private boolean mIsLoading = false;
	
	private String mDelayedUrl = null;
	private boolean mDelayedAudioOnly = false;
	private int mDelayedPosition = 0;
	private boolean mDelayedStop = false;

	public AnalyticsPlugin mAnalyticsPlugin = null;
	private Context mContext = null;
	private AMPFeed mAMPFeed = null;

	/**
	 * If the native library fails to load, the error is only printed, and any later call to a
	 * native method will throw UnsatisfiedLinkError.
	 */
	static
	{
		try
		{
			System.loadLibrary("android_player");
		} catch (UnsatisfiedLinkError exc)
		{
			exc.printStackTrace();
		}
	}

	public void setEventsListener(IPlayerEventsListener player)
	{
		mListeners.add(player);
	}

	public void setAMPFeed(AMPFeed feed)
	{
		mAMPFeed  = feed;
	}

	/**
	 * Returns the AND of the listener results, true when there are no listeners. Because &&
	 * short-circuits, once one listener returns false the remaining listeners are not called for
	 * that event.
	 */
	public boolean fireEvent(int iEventType)
	{
		Log.d("Android SDK", "Fire event: " + iEventType);

		if (mAnalyticsPlugin != null)
		{
			switch (iEventType)
			{
				case 1: // finished
					mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Play_End_Detected.toString());
					break;
				case 2: // started
					// Caller-set dimensions are sent first, then configured ones whose values are
					// evaluated against the context and feed. The configured table is only
					// consulted when caller dimensions exist.
					if (mAnalyticsDimensions != null)
					{
						Iterator it = mAnalyticsDimensions.entrySet().iterator();
						while (it.hasNext())
						{
							Map.Entry pairs = (Map.Entry)it.next();
							mAnalyticsPlugin.setData(pairs.getKey().toString(), pairs.getValue().toString());
						}

						Hashtable<String, String> table =  ConfigModel.getInstance().getMediaAnalyticsDimensions();
						if (table != null)
						{
							it = table.entrySet().iterator();
							while (it.hasNext())
							{
								Map.Entry pairs = (Map.Entry)it.next();
								mAnalyticsPlugin.setData(pairs.getKey().toString(), ConfigModel.getInstance().evaluateVariable(mContext, mAMPFeed, pairs.getValue().toString()));
							}
						}
					}

					mAnalyticsPlugin.setData("deliveryType", isLive() ? "L" : "O");
					mAnalyticsPlugin.handlePlay();
					// Marks a session as open, so that the next playUrl() closes it with a
					// play-end and rebuilds the plugin.
					mAnalyticsForceResume = true;
					break;
				case 3: // error
					mAnalyticsPlugin.handleError("SDK:" + getLastErrorCode() + " HTTP:" + getLastHttpErrorCode());
					break;
				case 4: // buffering started
					mAnalyticsPlugin.handleBufferStart();
					break;
				case 5: // buffering stopped
					mAnalyticsPlugin.handleBufferEnd();
					break;
				case 7: // bitrate switch
					mAnalyticsPlugin.handleSwitchedTo(getCurrentBitrate());
					break;
			}
		}

		// The spinner handler is only fed when a progress bar is attached, and it then receives
		// the raw event number as msg.what.
		if (mProgressBar != null)
		{
			mUIEventsHandler.sendEmptyMessage(iEventType);
		}

		boolean bRes = true;
		for(int i = 0; i < mListeners.size(); i++)
		{
			bRes = bRes && mListeners.get(i).onPlayerEvent(iEventType);
		}
		return bRes;
	}

	private boolean fireExtendedEvent(int iEventType, int arg1, int arg2)
	{
		Log.d("Android SDK", "Fire extended event: " + iEventType);
		
		// 10: seek finished
		if (iEventType == 10 && mAnalyticsPlugin != null)
			mAnalyticsPlugin.handleSeekEnd(arg1 * 1000.0f);

		boolean bRes = true;
		for(int i = 0; i < mListeners.size(); i++)
		{
			bRes = bRes && mListeners.get(i).onPlayerExtendedEvent(iEventType, arg1, arg2);
		}
		return bRes;
	}

	public void setProgressBarControl(View progressBar) {
		mProgressBar = progressBar;
	}

	public View getProgressBarControl() {
		return mProgressBar;
	}

	public String getUrl() {
		return mUrl;
	}
	
	public int getWidth() {
		return mWidth;
	}
	
	public int getHeight() {
		return mHeight;
	}
	
	/**
	 * Every 15th call computes FPS from the time since the previous sample. For example, with
	 * mFrameCount 15 and 500 ms elapsed, 500/14 ≈ 35.7 ms per frame, giving 28. The very first
	 * call only records the start time, because the count is then 0.
	 */
	public void onDrawFrame(GL10 gl)
	{
		if (mFrameCount % 15 == 0)
		{
			if (mFrameCount > 1)
			{
				float time = System.currentTimeMillis() - mStartTime;
				if (time > 0)
					mFPS = (long) (1000.0f / (time / (mFrameCount - 1)));
				
				mAvgFPS += mFPS;
				mAvgFPSCount++;
			}
			
			mFrameCount = 0;
			mStartTime = System.currentTimeMillis();
		}

		renderFrame();
		
		mFrameCount++;		
	}

	/**
	 * Resets seek state and stores the request so that requestPlaybackStart(), whether called now
	 * or later from resume(), can use it.
	 */
	public void playUrl(String sInUrl, boolean audioOnly, int position) {
		mIsLoading = true;
		mUrl = sInUrl;
		mSeekingPending = false;
		mSeekingPosition = 0;
		mInitialPosition = position;
		mAudioOnlyRequested = audioOnly;
		mStopped = false;

		if (mAnalyticsPlugin != null)
		{
			// A previous session is still open, so it is ended, and setMediaAnalyticsConfigUrl()
			// builds a fresh plugin before the new session is initialized.
			if (mAnalyticsForceResume)
			{
				mAnalyticsForceResume = false;
				mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Play_End_Detected.toString());
				setMediaAnalyticsConfigUrl(mAnalyticsConfigUrl);
			}
			mAnalyticsPlugin.handleSessionInit(mMediaAnalyticsCallbacks, false);
		}

		// Fire a LoadRequest event before actually initializing a playback session
		// If listener pauses engine through player API, playback start is defered until a resume() call is made
		mLoadWasInterruptedByPlugin = !fireEvent(13);
		if (!mLoadWasInterruptedByPlugin)
			requestPlaybackStart();
	}

	/**
	 * Video needs a nonzero surface size, so the start is parked in mPendingPlay until
	 * onSurfaceChanged(). Audio-only requests start immediately with whatever size is known.
	 */
	private void requestPlaybackStart() {
		if ((!mAudioOnlyRequested) && ((mWidth == 0) || (mHeight == 0))) {
			mPendingPlay = true;
		} else {
			playInternal(mWidth, mHeight, mUrl, mInitialPosition);
		}
	}

	private void playInternal(int iWidth, int iHeight, String sInUrl, int position) {
		Log.d("playInternal", "Url to play: " + sInUrl);
		// An empty URL, such as the one left after stop(), starts nothing and leaves mError
		// unchanged.
		if (sInUrl.length() > 0) {
			fireEvent(8);
			initPlayerEngine(iWidth, iHeight, sInUrl, position);
			// Clearing these flags lets the poller detect the new playback starting, or report a
			// new error.
			mPlayingSent = false;
			mError = 0;
		}
	}
	
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d("AkamaiPlayer", "Surface Change!");
		
		if ((mWidth != width) || (mHeight != height)) {
			mWidth = width;
			mHeight = height;
		}

		// A parked play is started here with the new size. Otherwise only the native surface is
		// resized, and the native resize is skipped on the path that starts playback.
		if (mPendingPlay) {
			mPendingPlay = false;
			playInternal(mWidth, mHeight, mUrl, mInitialPosition);
		} else { 
			Log.d("AkamaiPlayer", "Updating surface");
			onSurfaceChanged(width, height);
		}
		
		fireEvent(12);
	}

	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// do nothing on this event
	}
	
	public void pause() {
		if (!isPaused()) {
			togglePauseCommand();
			fireEvent(15);

			if (mAnalyticsPlugin != null)
			{
				mAnalyticsPlugin.handlePause();
			}
		}
	}
	
	/**
	 * Resume first serves a load that a listener vetoed in playUrl(). Only when no veto is pending
	 * does it unpause a paused engine.
	 */
	public void resume() {
		if (mLoadWasInterruptedByPlugin) {
			LogManager.log("AkamaiPlayer", "Calling resume after plugin paused load request. Intializing playback...");
			mLoadWasInterruptedByPlugin = false;
			requestPlaybackStart();
		} else if (isPaused()) {
			togglePauseCommand();
			fireEvent(14);

			if (mAnalyticsPlugin != null)
			{
				mAnalyticsPlugin.handleResume(false);
			}
		}
	}

	/**
	 * mStopped makes the next poll send a finished event if playback had started and no finished
	 * event has been sent yet.
	 */
	public void stop() {
		mUrl = "";
		Log.d("stop", "Url reset");
		
		if (mAnalyticsPlugin != null)
		{
			mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Application_Close.toString());
			mAnalyticsForceResume = true;
		}

		terminatePlayerEngine();
		mIsLoading = false;
		mStopped = true;
	}

	/**
	 * Adds the current position to the wall-clock time at which playback started. The position is
	 * truncated to whole seconds before scaling, so 12.7 s adds 12000 ms. Returns null until
	 * playback has started.
	 */
	public Date getTimePositionAsDate() {
		Date res;
		if (mInitPlaybackDate == null) {
			res = null;
		} else {
			res = new Date();
			res.setTime(mInitPlaybackDate.getTime() + ((long)getTimePosition() * 1000));
		}
		return res;
	}

	/**
	 * The pending flag lets the poller fire the seek-finished extended event once the native
	 * engine stops reporting that it is seeking.
	 */
	public void seekInternal(int newPos, int relPos) {
		seek(newPos, relPos);

		mSeekingPending = true;
		mSeekingPosition = newPos;
	}

	public long getFPS() {
		return mFPS;
	}

	public long getAvgFPS() {
		// Mean of the sampled FPS values in integer arithmetic, for example samples 30 and 28 give
		// 29. Returns 0 before any sample has been taken.
		return mAvgFPSCount != 0 ? mAvgFPS / mAvgFPSCount : 0;
	}

	private int mLastTimeReported;
	
	private String getUserAgentString()
	{
		String userAgent = String.format("Android SDK SW (%s; %s; %s; %s)",
				"5.26.0", Build.VERSION.RELEASE,
				Build.DEVICE, Build.CPU_ABI);

		return userAgent;
	}

	/**
	 * Replaces the plugin each time it is called. It also fills in default dimensions only for
	 * keys the caller has not already set, so values supplied earlier through
	 * setMediaAnalyticsData() are kept.
	 */
	public void setMediaAnalyticsConfigUrl(String configUrl)
	{
		mAnalyticsConfigUrl = configUrl;
		mAnalyticsPlugin = new AnalyticsPlugin(mContext, mAnalyticsConfigUrl);

		if (mAnalyticsDimensions == null)
			mAnalyticsDimensions = new Hashtable<String, String>();

		if (!mAnalyticsDimensions.containsKey("device"))
			mAnalyticsDimensions.put("device", "Android SDK");
		if (!mAnalyticsDimensions.containsKey("format"))
			mAnalyticsDimensions.put("format", "L");
		if (!mAnalyticsDimensions.containsKey("os"))
			mAnalyticsDimensions.put("os", "Android");
		if (!mAnalyticsDimensions.containsKey("playerId"))
			mAnalyticsDimensions.put("playerId", "Akamai Android SDK 5.26.0 player");
	}

	public void setMediaAnalyticsData(String key, String value)
	{
		if (mAnalyticsDimensions == null)
			mAnalyticsDimensions = new Hashtable<String, String>();

		if ((key != null) && (value != null))
		{
			if (mAnalyticsDimensions.contains(key))
				mAnalyticsDimensions.remove(key);

			mAnalyticsDimensions.put(key, value);
		}
	}

	public void setMediaAnalyticsViewerDiagnosticsId(String viewerId)
	{
		AnalyticsPlugin.setViewerDiagnosticsId(viewerId);
	}

	public void setMediaAnalyticsViewerId(String viewerId)
	{
		AnalyticsPlugin.setViewerId(viewerId);
	}

	/**
	 * The flag stops a second call from posting a second polling chain.
	 */
	private void startEventsTimer()
	{
		synchronized (this)
		{
			if (!mEventsTimerActived)
			{
				mEventsHandler.sendEmptyMessageDelayed(0, EVENTS_TIMER_PERIOD);
				mEventsTimerActived = true;
			}
		}
	}

	private static int EVENTS_TIMER_PERIOD = 400;

	/**
	 * Values handed to the analytics plugin on demand. Positions and lengths are converted from
	 * seconds to milliseconds, and a duration of 0 is reported as live.
	 */
	private PluginCallBacks mMediaAnalyticsCallbacks = new PluginCallBacks()
	{
		@Override
		public boolean isPlaying()
		{
			return mThis.isPlaying();
		}

		@Override
		public long bytesLoaded()
		{
			return mThis.getBytesLoaded();
		}

		@Override
		public int droppedFrames()
		{
			return 0;
		}

		@Override
		public float getFps()
		{
			return mThis.getFPS();
		}

		@Override
		public boolean isLive()
		{
			return mThis.getDuration() == 0;
		}

		@Override
		public float playBackRate()
		{
			return mThis.getCurrentBitrate();
		}

		@Override
		public String serverIP()
		{
			return mThis.getServerIp() + ":" + mThis.getServerPort();
		}

		@Override
		public float streamHeadPosition()
		{
			return (float)mThis.getTimePosition() * 1000f;
		}

		@Override
		public float streamLength()
		{
			return (float)mThis.getDuration() * 1000f;
		}

		@Override
		public String streamURL()
		{
			return mUrl;
		}

		@Override
		public String videoSize()
		{
			return mThis.getVideoWidth() + "x" + mThis.getVideoHeight();
		}

		@Override
		public String viewSize()
		{
			return mThis.getWidth() + "x" + mThis.getHeight();
		}
	};

	/**
	 * Shows the progress bar on buffering start and on a load request that was not vetoed. It
	 * hides the bar on buffering end, error and playback start. For event 14, which resume()
	 * fires, it hides a visible bar only when no seek is in progress.
	 */
	private Handler mUIEventsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "SPINNER handleMessage: " + msg.what);
			Log.i(TAG, "SPINNER isSeeking: " + isSeeking());
			switch (msg.what) {
				case 4:
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case 5:
					if (mProgressBar != null)
						mProgressBar.setVisibility(View.GONE);
					break;
				case 3:
					if (mProgressBar != null)
						mProgressBar.setVisibility(View.GONE);
					break;
				case 2:
					if (mProgressBar != null)
						mProgressBar.setVisibility(View.GONE);
					break;
				case 13:
					if (mProgressBar != null) {
						if (!mLoadWasInterruptedByPlugin)
					  		mProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case 14:
					if (mProgressBar != null) {
							if (mProgressBar.getVisibility() == View.VISIBLE) {
								if (!isSeeking()) {
									mProgressBar.setVisibility(View.GONE);
								}
							}
					}
					break;
			}
			Log.i(TAG, "SPINNER mProgressBar.getVisibility: " + (mProgressBar != null ? mProgressBar.getVisibility() : "null"));
			super.handleMessage(msg);
		}
	};

	private boolean mEventsTimerActived = false;

	/**
	 * Polling step that re-posts itself every 400 ms while the timer is active. It compares the
	 * native state with the Java flags so that each transition fires its event once.
	 */
	private Handler mEventsHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (mStopped && !mFinishSent)
			{
				mPlayingSent = false;
				mFinishSent = true;
				fireEvent(1);
			}

			// While playing, a time event fires only when the whole-second position changes. A
			// jump back to 1 from a position above 1, for example 30 to 1, is ignored, and the
			// last reported value stays at 30.
			if (mPlayingSent && !isFinished() && !isPaused())
			{
				int timePos = (int) getTimePosition();

				if (mLastTimeReported != timePos)
				{
					if ((mLastTimeReported > 1) && (timePos == 1))
						Log.d("Android SDK", "PTS disadjusment while switching");
					else
					{
						mLastTimeReported = timePos;
						fireEvent(0);
					}
				}
			}

			if (isFinished() && !mFinishSent)
			{
				mPlayingSent = false;
				mFinishSent = true;
				fireEvent(1);
			}
			else if (!mPlayingSent && (mError == 0))
			{
				if (isPlaying())
				{
					if (mDelayedStop)
					{
						stop();
						mDelayedStop = false;
					}
					else
					{
						if (mDelayedUrl != null)
						{
							playUrl(mDelayedUrl, mDelayedAudioOnly, mDelayedPosition);
							mDelayedUrl = null;
						}
						else
						{
							mPlayingSent = true;
							mIsLoading = false;
							mFinishSent = false;
							onSurfaceChanged(mWidth, mHeight);
							fireEvent(2);
							mInitPlaybackDate = new Date();
							// -1 differs from any truncated position, so the first time check
							// always fires an event.
							mLastTimeReported = -1;
						}
					}
				}
				else
				{
					if (isError())
					{
						// mError blocks further start or error handling until playInternal()
						// clears it.
						mError = 1;
						mIsLoading = false;
						mPlayingSent = false;
						fireEvent(3);
					}
				}
			}

			if (isRebuffering())
			{
				if (!mBuffering)
				{
					mBuffering = true;
					fireEvent(4);
				}
			}
			else if (mBuffering)
			{
				mBuffering = false;
				fireEvent(5);
			}

			if (mSeekingPending && !isSeeking())
			{
				fireExtendedEvent(10, mSeekingPosition, 0);
				mSeekingPending = false;
				mSeekingPosition = 0;
			}

			// The first poll only seeds the last bitrate, so the initial bitrate does not count as
			// a switch.
			long currentBitrate = getCurrentBitrate();
			if (mLastBitrate == -1)
				mLastBitrate = currentBitrate;
			else if (mLastBitrate != currentBitrate)
			{
				mLastBitrate = currentBitrate;
				fireEvent(7);
			}

			// Clearing the flag through stopEventsTimer() ends the chain after the current step,
			// because no further message is posted.
			if (mEventsTimerActived)
				mEventsHandler.sendEmptyMessageDelayed(0, EVENTS_TIMER_PERIOD);
		}
	};

	private void stopEventsTimer()
	{
		synchronized (this)
		{
			mEventsTimerActived = false;
		}
	}

	public void onDestroy()
	{
		stopEventsTimer();;
	}

	public boolean isLoading()
	{
		return mIsLoading;
	}

	/**
	 * Stored here and only acted on by the poller once the current playback reports playing.
	 */
	public void delayedPlayback(String url, boolean audioOnly, int position)
	{
		mDelayedUrl = url;
		mDelayedAudioOnly = audioOnly;
		mDelayedPosition = position;
		mDelayedStop = false;
	}

	/**
	 * Clears any delayed URL, so the stop takes priority over a play that was queued earlier.
	 */
	public void delayedStop()
	{
		mDelayedUrl = null;
		mDelayedStop = true;
	}

	// ==========Setters & Getters============

	public native int getCurrentBitrate();

	public native int getBitratesCount();

	public native int getBitrateByIndex(int index);

	public native int getIndexByBitrate(int bitrate);

	public native void switchBitrateUp();

	public native void switchBitrateDown();

	public native boolean isLive();

	public native boolean isFinished();

	public native boolean isRebuffering();

	public native boolean isError();

	public native boolean isAudioOnly();

	public native boolean isPaused();

	public native boolean isFullScreen();

	public native boolean isPlaying();

	public native boolean isSeeking();

	public native int getLastErrorCode();

	public native int getLastHttpErrorCode();

	public native int getDuration();

	public native int getBytesLoaded();

	public native String getServerIp();

	public native int getServerPort();

	public native int getVideoWidth();

	public native int getVideoHeight();

	public native int getRebuffers();

	public native double getBufferingPercentage();

	public native double getRebufferingTime();

	public native double getTimePosition();

	public native long getDVRLength();

	public native double getEncodedFPS();

	public native int getLastMeasuredBandwidth();

	public native String getProtocol();

	public native int getBitratesSwitchesUp();

	public native int getBitratesSwitchesDown();

	public native void setRebufferingMode(int mode);

	public native void setRebufferingSize(int seconds);

	public native void setBitrateToPlay(int bitrate);

	public native void setAkamaiAlgorithmValue(int algorithmType);

	public native void setHLSStartingAlgorithm(int algorithmType);

	public native void setDefaultAudioConfig(int sampleRate, int channelCount);

	public native void setLogEnabled(boolean enable);

	public native void setManualSwithing(boolean bManual);

	public native void setMaxBitrate(long maxBitrate);

	public native void setUseMultiThread(boolean bUseMultiThread);
	
	public native void setUseBufferingWhenStarting(boolean bUseBufferWhenStarting);

	public native void setUserAgent(String sUserAgent);

	public native void setNetSessionMode(int mode);

	public native void setAvoidAudioOnlyStreams(boolean avoidAudioOnlyStreams);

	public native void setAdjustTimestamps(boolean adjust);

	public native void setDisableDynamicAudioFeature(boolean disableDynamicAudioFeature);

	public native void setDropFrames(boolean dropFrames);

	public native String getNativeComponentVersion();

	public native void setDropWrongTimestampPacketsMode(int nWrongPacketsDropMode);

	public native void setVideoQuality(int quality);

	// =========Queries to native engine=========

	protected native int initPlayerEngine(int width, int height, String sUrl,
			int position);

	protected native int renderFrame();

	public native void onSurfaceChanged(int width, int height);

	public native void seekToLive();

	public native void toggleFullscreen();

	public native void captureFrame(ShortBuffer sb, int stride, int height);

	public native void togglePauseCommand();

	/**
	 * Native seek. seekInternal() passes the target position as the first argument, and that same
	 * value is later reported as the seek-finished position.
	 */
	public native void seek(int iPersentage, int from);

	public native int terminatePlayerEngine();

	public native void clearRenderBuffer();

	public native String getStreamsInfo ();
}
