/*
 * A SurfaceView that plays a stream URL through the platform MediaPlayer and reports its state to
 * registered listeners, an optional analytics plugin and an optional progress-bar view. A play
 * request checks the license, resets per-session counters, asks the listeners through fireEvent
 * whether to go on, then resets the player and hands setDataSource and prepareAsync to mPlayTask
 * once the surface has a nonzero size (audio does not wait for it). After onPrepared starts
 * playback, mPlayHandler polls every 500 ms to fire position events and to detect when buffering
 * or seeking has ended. MediaPlayer callbacks, surface callbacks and the public control methods
 * all read and write the same flag fields, mostly on the looper the view was built on, while the
 * server lookup and debug upload run on their own threads. Several interface methods have no
 * effect here or return fixed values.
 */
package com.akamai.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.akamai.android.analytics.AnalyticsPlugin;
import com.akamai.android.analytics.EndReasonCodes;
import com.akamai.android.analytics.ErrorCodes;
import com.akamai.android.analytics.PluginCallBacks;
import com.akamai.media.hls.VariantItem;
import com.akamai.model.ConfigModel;
import com.akamai.utils.LicenseManager;
import com.akamai.utils.LogManager;
import com.akamai.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class VideoPlayerViewNativeBasic extends SurfaceView implements VideoPlayerView, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnSeekCompleteListener,AMPFeedLoader.AMPFeedLoaderListener {

	private static final String TAG = "Android SDK Native Basic - VideoPlayerView";

	/**
	 * Lets the anonymous analytics callbacks below reach this view's public getters.
	 */
	private VideoPlayerViewNativeBasic mThis;

	/**
	 * Taken from getHolder() in initialize and used for setFixedSize and as the player's display.
	 */
	private SurfaceHolder mVideoSurfaceHolder = null;
	
	private MediaPlayer mMediaPlayer;
	
	/**
	 * Surface size as last reported by surfaceChanged; while either value is zero, a video play
	 * request is parked in mPendingPlay.
	 */
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Video size reported by the player; it drives setFixedSize, onMeasure and the layout used by
	 * fullscreen mode 1.
	 */
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;
	
	/**
	 * Size of the default display, read once in initialize.
	 */
	private int mMaxScreenWidth = 0;
	private int mMaxScreenHeight = 0;
	
	/**
	 * Guarded by synchronized(this): set when a play request arrives before the surface has a
	 * size, and cleared by surfaceChanged when it posts mPlayTask.
	 */
	private boolean mPendingPlay = false;
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsLiveStream = false;
	/**
	 * Mode 1 lays the view out at the video's own pixel size, mode 2 fits the video inside the
	 * view keeping its aspect ratio (see onMeasure), and any other mode only fills the parent;
	 * isFullScreen is true for every mode except 1.
	 */
	private int mFullscreenMode = 2;

	private String mStreamUrl = "";
	private String mServerIp = "";
	/**
	 * Replaced by the background lookup in loadServerParameters; URL.getPort() gives -1 when the
	 * URL names no explicit port.
	 */
	private int mServerPort = 80;
	/**
	 * When null, every bitrate query in this class answers 0 or an empty string.
	 */
	private VariantItem[] mAvailableBandwidths;
	/**
	 * An index into mAvailableBandwidths, not a bitrate value; getCurrentBitrate turns it into
	 * one.
	 */
	private int mCurrentBitrate = 0;
	private int mCurrentBufferingProgress = 0;

	private static final int MSG_PROGRESS = 1;

	/**
	 * Set when the view is detached so that an mPlayTask posted earlier does nothing.
	 */
	private boolean mQuit = false;

	/**
	 * Duration in whole seconds, filled by setPlaybackAsStarted; zero before playback has started.
	 */
	private int mDuration = 0;
	
	private int mDVRLength = 0;
	
	/**
	 * True from prepareAsync or seek until the progress poll sees the position move.
	 */
	private boolean mRebuffering = false;
	private int mRebuffersCount;
	/**
	 * Whole seconds summed by the progress poll, measured from mLastRebufferEvent.
	 */
	private double mRebufferingTime = 0;
	
	/**
	 * Starts at -1 so the first poll that sees playback fires a position event even at second 0.
	 */
	private int mLastReportedPosition;

	private boolean mErrors = false;
	private int mLastHttpErrorCode = 0;
	
	private Context mContext = null;
	
	private ArrayList<IPlayerEventsListener> mListeners = new ArrayList<IPlayerEventsListener>();
	
	/**
	 * While set, pause() is ignored; the poll and onSeekComplete clear it.
	 */
	private boolean mIsSeeking = false;

	private boolean mIsSwitchingBitrate = false;
	
	private int mPositionInDVR = 0;
	private Date mPositionAsDate = null;
	private long mBytesDownloaded = 0;
	
	private int mLastReportedBandwidth;

	private boolean mPlaybackFinished = false;
	
	/**
	 * Seconds to seek to right after start(); -1 means play from the beginning.
	 */
	private int mStartPosition = -1;
	
	private AMPFeed mAMPFeed = null;
	/**
	 * Keys and values pushed into the analytics plugin each time the playback-started event is
	 * handled.
	 */
	private Hashtable<String, String> mAnalyticsDimensions = null;

	private Boolean mDebuggingActive = false;
	private String mDebugUrl;
	
    private String mLicense = "";
    private LicenseManager mLicenseManager;
    /**
     * Result of the last LicenseManager check; isLicenseExpired reports its negation.
     */
    private boolean mIsLicenseValid = false;
    
    private boolean mAudioOnlyStream = false;
    
    // Media Analytics plugin fields
    private boolean mLoadWasInterruptedByPlugin = false;
    /**
     * Null unless setMediaAnalyticsConfigUrl was called; every analytics call in this class checks
     * it first.
     */
    private AnalyticsPlugin mAnalyticsPlugin = null;
    
    /**
     * Makes event 2 fire once per session and lets onCompletion act only after playback has begun;
     * playUrlInternal resets it.
     */
    private boolean mPlaybackStartedEventSend = false;
    
    // Resume fields
    private boolean mAutomaticResume = false;
    /**
     * Set by onPause when it stops an active session, so onResume knows a replay is wanted.
     */
    private boolean mNeedToRestorePlayingVideo = false;
    /**
     * Playback position in seconds saved by onPause; -1 means nothing to restore.
     */
    private int mLastPlayingPosition = -1;
    private View mProgressBar = null;
	/**
	 * Start time for the rebuffering-time sum; only seek assigns it.
	 */
	private Date mLastRebufferEvent;
	/**
	 * First position sampled by the poll during a seek or rebuffer; -1 means no sample has been
	 * taken yet.
	 */
	private int mLastSeekingPos;
	private boolean mResumingAfterActivityResume = false;
    
    @Override
    public void clearRenderBuffer() {
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so the
     * spinner visibility changes below run there rather than on the thread that fired the event.
     */
    private Handler mUIEventsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
			Log.i(TAG, "SPINNER handleMessage: "+msg.what);
			Log.i(TAG, "SPINNER isSeeking: "+isSeeking());
            switch(msg.what) {
                // Events 2, 3 and 5 hide the spinner.
                case 2:
                case 3:
                case 5:
                	if (mProgressBar != null)
                		mProgressBar.setVisibility(GONE);
                    break;
                case 4:
               		if (mProgressBar != null)
               			mProgressBar.setVisibility(VISIBLE);
                    break;
                // Event 13 shows the spinner only when no listener held the load back.
                case 13:
					if (mProgressBar != null && !mLoadWasInterruptedByPlugin)
						mProgressBar.setVisibility(VISIBLE);
                    break;
                // Event 14 hides the spinner only if it is showing and no seek is in progress.
                case 14:
					if (mProgressBar != null && mProgressBar.getVisibility() == VISIBLE && !isSeeking())
						mProgressBar.setVisibility(GONE);
                    break;
                default:
                    break;
            } // end of switch
            Log.i(TAG, "SPINNER mProgressBar.getVisibility: " + (mProgressBar != null ? mProgressBar.getVisibility() : "null"));
            super.handleMessage(msg);
        }
    };

    /**
     * Values the analytics plugin reads back during a session; frame rate and dropped frames are
     * fixed numbers rather than measurements.
     */
    private PluginCallBacks mMediaAnalyticsCallbacks = new PluginCallBacks() {

		@Override
		public String viewSize() {
			return mThis.getWidth() + "x" + mThis.getHeight();
		}
		@Override
		public String videoSize() {
			return mThis.getVideoWidth() + "x" + mThis.getVideoHeight();
		} 
		@Override
		public String streamURL() {
			return mStreamUrl;
		}
		
		@Override
		public float streamLength() {
			// getDuration is in whole seconds, so a 125 s stream reports 125000 ms, and 0 before
			// playback has started.
			return mThis.getDuration() * 1000.0F; // In mSecs
		}
		@Override
		public float streamHeadPosition() {
			return mThis.getTimePosition() * 1000.0F; // In mSecs
		}
		@Override
		public String serverIP() {
			return mThis.getServerIp() + ":" + mThis.getServerPort();
		}
		@Override
		public float playBackRate() {
			return mThis.getCurrentBitrate();
		}
		@Override
		public boolean isLive() {
			return mIsLiveStream;
		}
		@Override
		public float getFps() {
			return 25;
		}

		@Override
		public int droppedFrames() {
			return 0;
		}
		
		@Override
		public long bytesLoaded() {
			return mThis.getBytesLoaded();
		}
		
		@Override
		public boolean isPlaying() {
			return mThis.isPlaying();
		}
    };
    
    /**
     * Bound to the main looper in initialize; setBackgroundColor posts to it.
     */
    Handler mainHandler;

	public VideoPlayerViewNativeBasic(Context context) {
		super(context);
		initialize(context);
	}

	public VideoPlayerViewNativeBasic(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public VideoPlayerViewNativeBasic(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	/**
	 * Shared by all three constructors: stores the context, registers this view for surface
	 * callbacks, reads the display size, takes focus and creates the first MediaPlayer.
	 */
	private void initialize(Context context) {
		mContext = context;
		mainHandler = new Handler(mContext.getMainLooper());
		mThis = this;
		// Get a reference to its SurfaceHolder
		mVideoSurfaceHolder = getHolder();

		// Listen for the events from the surface holder
		mVideoSurfaceHolder.addCallback(this);

		// Initialize the surface
		mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		mLicenseManager = new LicenseManager(mContext);
		
		// getSystemService can return null, so the display size simply stays 0x0 in that case.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);		
		if (wm != null) {
			Display d = wm.getDefaultDisplay();
			if (d != null) {
				mMaxScreenWidth = d.getWidth();				
				mMaxScreenHeight = d.getHeight();
				DisplayMetrics metrics = new DisplayMetrics();
				d.getMetrics(metrics);
			}
		    
		    LogManager.log(TAG, "Display dimensions " + mMaxScreenWidth + "x" +  mMaxScreenHeight);		    
		}
		
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();

		initializeMediaPlayer();    	
	}
    
    /**
     * Registers this view for the prepared, size, error, info, completion and buffering callbacks;
     * requestPlaybackStart calls it again after stop() has released and nulled the player.
     */
    private void initializeMediaPlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setScreenOnWhilePlaying(true);
		setKeepScreenOn(true);
    }
	
	/**
	 * Plays from the start; the feed, if one is loaded, is told about the new URL first.
	 */
	@Override
	public void playUrl(String sInUrl) {
		if (mAMPFeed != null)
			mAMPFeed.setStreamUrl(sInUrl);
		mStartPosition = -1;
		playUrlInternal(sInUrl,false);
	}
	
	@Override
	public void playUrl(String sInUrl, int position) {
		if (mAMPFeed != null)
			mAMPFeed.setStreamUrl(sInUrl);
		mStartPosition = position;
		playUrlInternal(sInUrl,false);
	}
	
	@Override
	public void playAudioUrl(String sInUrl) {
		if (mAMPFeed != null)
			mAMPFeed.setStreamUrl(sInUrl);
		mStartPosition = -1;
		playUrlInternal(sInUrl,true);
	}
	
	@Override
	public void playAudioUrl(String sInUrl, int position) {
		if (mAMPFeed != null)
			mAMPFeed.setStreamUrl(sInUrl);
		mStartPosition = position;
		playUrlInternal(sInUrl,true);
	}
	
	
	@Override
	public void playFeedFromUrl(String sInUrl) {
		// Loads the feed in the background; feedLoaded receives the result.
		AMPFeedLoader feedLoader = new AMPFeedLoader(this);
		feedLoader.execute(sInUrl);
	}
	
	@Override
	public void feedLoaded(AMPFeed feed){
		// A null feed fires event 3 and drops the current feed; a feed without a stream URL is
		// ignored.
		if (feed == null) {
			mAMPFeed  = null;
			fireEvent(3);
		} else if (feed.getStreamUrl() != null) {
			mAMPFeed = feed;
			playUrl(feed.getStreamUrl());
		}
	}
	
	@Override
	public void playFeedFromJson(String sJsonData) {
		// Parses the JSON on the calling thread and plays right away when it names a stream URL.
		AMPFeed feed = new AMPFeed();
		feed.loadFeedFromString(sJsonData);
		mAMPFeed  = feed;
		if (feed.getStreamUrl() != null) {
			playUrl(feed.getStreamUrl());			
		}
	}
		
	/**
	 * Order matters: the license is checked before any state is touched, the session counters are
	 * reset, then event 13 lets listeners veto the load before the player is reset.
	 */
	private void playUrlInternal(String sInUrl, boolean audioOnly) {
		Log.d(TAG, "Android SDK 5.26.0. Url: " + sInUrl);
		Log.d(TAG, "Using Native Basic Decoding Module");

		if (mDebuggingActive)
			resetLog();
		
		// A failed check fires event 3 and returns, leaving the previous stream URL and counters
		// as they were.
		mIsLicenseValid = mLicenseManager.checkLicense(mLicense);
		if (!mIsLicenseValid) {
			LogManager.error("AkamaiPlayer", "There was an error while checking the license");
			fireEvent(3);
			return;
		}
		
    	// Below Android 3.1r, HLS streams use the custom httplive:// protocol instead of http://
		if (!Utils.isAndroid31rAbove() && sInUrl.contains(".m3u8"))
			mStreamUrl = sInUrl.replace("http://", "httplive://");
		else
			mStreamUrl = sInUrl;

		mIsVideoSizeKnown = false;
		mCurrentBufferingProgress = 0;

		mRebuffering = false;
		mRebuffersCount = 0;
		mRebufferingTime = 0;

		mErrors = false;
		
		mIsSeeking = false;
		mIsSwitchingBitrate = false;
		
		mBytesDownloaded = 0;

		mPlaybackFinished = false;
		
		mLastReportedBandwidth = 0;
		// -1 rather than 0 so the first position event is not lost.
		mLastReportedPosition = -1;
		
		mPlaybackStartedEventSend = false;

		mLastHttpErrorCode = 0;
		mLastSeekingPos = -1;
		mAudioOnlyStream = audioOnly;
		
		// fireEvent returns false as soon as any listener returns false; the load then waits until
		// resume() calls requestPlaybackStart.
		mLoadWasInterruptedByPlugin = !fireEvent(13);
		if (!mLoadWasInterruptedByPlugin)
			requestPlaybackStart();
		
		mResumingAfterActivityResume = false;
	}

	/**
	 * Fires event 8, resolves the server address in the background, and puts the player back in
	 * its idle state (new or reset) so setDataSource can be called again.
	 */
	private void requestPlaybackStart() {
		fireEvent(8);
		
		loadServerParameters();
		
		if (mMediaPlayer == null)
			initializeMediaPlayer();
		else
			mMediaPlayer.reset();
		
		// Shares the lock with surfaceChanged so a size arriving at the same moment cannot miss
		// the pending flag.
		synchronized (this) {
			if (!mAudioOnlyStream && (mWidth == 0 || mHeight == 0)) {
				mPendingPlay = true;
			} else {
				mPendingPlay = false;
				// With a known surface size, or for audio, the data source is set 50 ms later on
				// mPlayHandler.
				mPlayHandler.postDelayed(mPlayTask, 50);
			}
		}
	}
	
	/**
	 * Runs the blocking DNS lookup off the calling thread; on any failure the previous IP and port
	 * remain and the error is only printed.
	 */
	private void loadServerParameters() {
		Thread paramsThread = new Thread() {
			@Override
			public void run() {
				try{
					URL url = new URL(mStreamUrl);
					String host = url.getHost();
					InetAddress address = InetAddress.getByName(host);
					mServerIp = address.getHostAddress();
					mServerPort = url.getPort();
				}
				catch (UnknownHostException e)
				{
					e.printStackTrace();
				}
				catch (MalformedURLException e)
				{
					e.printStackTrace();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		};
		
		paramsThread.start();
	}
	
	@Override
	public void stop() {
		LogManager.log(TAG, "stop");
    	
		if (mMediaPlayer != null) {
			try {
				mMediaPlayer.stop();
				mMediaPlayer.release();
			}
			catch (Exception ex) {
				//TODO: Register crashes here.
			}
			finally {
				mMediaPlayer = null;    			
				fireEvent(1);
			}
		}
		
		if (mDebuggingActive)
			postDebugData();
		
		if (mAnalyticsPlugin != null)
			mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Application_Close.toString());
	}

	@Override
	public void pause() {		
		LogManager.log(TAG, "Calling pause");
		
		if (mMediaPlayer != null && isPlaying()) {
			if (!mIsSeeking && !mIsSwitchingBitrate) {
				mMediaPlayer.pause();
	    		fireEvent(15);
	    		if (mAnalyticsPlugin != null)
					mAnalyticsPlugin.handlePause();
			}
		}
	}

	@Override
	public boolean isPlaybackProcessInterrupted() {
		return mLoadWasInterruptedByPlugin;
	}
	
	@Override
	public void resume() {
		if (mLoadWasInterruptedByPlugin) {
			LogManager.log(TAG, "Calling resume after plugin paused load request. Intializing playback...");
			mLoadWasInterruptedByPlugin = false;
			requestPlaybackStart();
		} else {
			LogManager.log(TAG, "Calling resume");
			if (mMediaPlayer != null && !isPlaying()) {
	    		mMediaPlayer.start();
	    		fireEvent(14);
				if (mAnalyticsPlugin != null)
					mAnalyticsPlugin.handleResume(false);
			}
		}
	}

	@Override
	public void seek(int iInNewPos, int iInRelPos) {
		LogManager.log(TAG, "seek");
		mMediaPlayer.seekTo(iInNewPos*1000);
		fireEvent(4);
		mLastRebufferEvent = new Date();
		if (mAnalyticsPlugin != null)
			mAnalyticsPlugin.handleSeekStart(iInNewPos * (float)1000.0);
		// After completion the player has stopped advancing, so resume() starts it again from the
		// new position.
		if (mPlaybackFinished) {
			resume();
			mPlaybackFinished = false;
		}
		mRebuffering = true;
		mIsSeeking = true;
	}

	@Override
	public void seekToLive() {
		// seek() takes seconds while getDuration() is in milliseconds
		if (mMediaPlayer != null)
			seek(mMediaPlayer.getDuration() / 1000, 0);
	}
	
	/**
	 * Bitrate control through these methods has no effect in this view.
	 */
	@Override
	public void switchBitrateUp() throws Exception {
	}

	@Override
	public void switchBitrateDown() throws Exception {
	}

	@Override
	public void setMaxBitrate(int iMaxBitrate) {
	}
	
	@Override
	public void setBitrateToPlay(int bitrateIndex) throws Exception {
	}

	@Override
	public void setStartingBitrateIndex(int iIndex) {
	}

    @Override
    public int getBitratesCount() {
    	return (mAvailableBandwidths != null) ? mAvailableBandwidths.length : 0;
    }
    
    @Override
    public int getBitrateByIndex(int index) {
    	return (mAvailableBandwidths != null) ? mAvailableBandwidths[index].getBitrate() : 0;
    }
    
    @Override
    public int getIndexByBitrate(int bitrate) {
    	int res = 0;
    	if (mAvailableBandwidths != null) {
    		for (int i=0; i < mAvailableBandwidths.length; i++) {
    			if (bitrate >= mAvailableBandwidths[i].getBitrate())
    				res = i;
    		} // end of for each bandwidth
    		return res;
    	} // end of if mAvailableBandwidths
    	return res;
    }

    @Override
	public boolean isPlaying() {		
		return (mMediaPlayer != null) ? mMediaPlayer.isPlaying() : false; 
	}
	
    @Override
    public boolean isPaused() {
		return !isPlaying();
	}

    @Override
	public boolean isError() {
		return mErrors;
	}

    @Override
	public boolean isFinished() {
    	return (mMediaPlayer!= null && (mPlaybackFinished || (mMediaPlayer.getCurrentPosition() == mMediaPlayer.getDuration())));
	}

    @Override
	public boolean isSeeking() {
		return mIsSeeking;
	}

	@Override
	public boolean isAudioOnly() {
		return false;
	}

    @Override
	public boolean isFullScreen() {
		return (mFullscreenMode != 1);
	}	

    @Override
	public boolean isLive() {
		return mIsLiveStream;
	}

    @Override
    public boolean isResumingAfterActivityResume() { return mResumingAfterActivityResume; }

    @Override
    public int getTimePosition() {
    	// In seconds
    	int timePosition = -1; 
    	if (mMediaPlayer != null)
    		timePosition = mMediaPlayer.getCurrentPosition()/1000;
    	return timePosition;
    }
   
    @Override
    public long getTimePositionMS() {
    	// In milliseconds
    	long timePosition = -1; 
    	if (mMediaPlayer != null)
    		timePosition = mMediaPlayer.getCurrentPosition();
    	return timePosition;
	}
    
    @Override
	public Date getTimePositionAsDate() {
		return mPositionAsDate;
	}

	@Override
	public int getPositionInDVR() {
		return mPositionInDVR;
	}

	@Override
	public long getDVRLength() {
		return mDVRLength;
	}

	@Override
	public void setAdjustTimestamps(boolean adjust) {
		// Ignore as we don't support this on HW decoder mode.
	}
	
	@Override
	public void setDisableDynamicAudioFeature(boolean disable) {
		// Ignore as we don't support this on HW decoder mode.
	}

	@Override
	public void setDropWrongTimestampPacketsMode(int mode) {
		// Ignore.
	}
	
	@Override
	public void setAutoResume(boolean enable) {
		mAutomaticResume = enable;
	}
	
	@Override
	public void setProgressBarControl(View progressBar) {
		mProgressBar = progressBar;
	}
	
	@Override
	public View getProgressBarControl() {
		return mProgressBar;
	}
	
	@Override
	public void onResume() {
		Log.d(TAG, "Automatic resume=" + mAutomaticResume + ", Restore=" + mNeedToRestorePlayingVideo + ", Load Int="+ mLoadWasInterruptedByPlugin);
		if (mAutomaticResume && mNeedToRestorePlayingVideo && !mLoadWasInterruptedByPlugin) {
			mResumingAfterActivityResume = true;
			if (mLastPlayingPosition != -1) {
				Log.d(TAG, "Resuming from last pos. Pos=" + mLastPlayingPosition);
				playUrl(getStreamUrl(), mLastPlayingPosition);				
			}
		} else {
			Log.d(TAG, "No need of resuming");
		}
		
		if (mAnalyticsPlugin != null)
			mAnalyticsPlugin.handleExitBackground();
	}
	
	@Override
	public void onPause() {
		Log.d(TAG, "onPause. Auto resume=" + mAutomaticResume + ", LoadInterrupted=" + mLoadWasInterruptedByPlugin);
		if (mAutomaticResume && !mLoadWasInterruptedByPlugin && !isFinished()) {
			mNeedToRestorePlayingVideo = true;
			mLastPlayingPosition = getTimePosition();
			Log.d(TAG, "Storing last playback pos. Pos = "  + mLastPlayingPosition);			
			stop();
		} else {
			Log.d(TAG, "No need of saving last position");
			mLastPlayingPosition = -1;
		}
		
		if (mAnalyticsPlugin != null)
			mAnalyticsPlugin.handleEnterBackground();
	}
	
	@Override
	public void onDestroy() {
		// Nothing to do
	}
	
	@Override
	public String getStreamsInfo() {
		String res = "";
		if (mAvailableBandwidths != null) {
			for (int i=0; i < mAvailableBandwidths.length; i++) {
				res += "Bandwidth: " + mAvailableBandwidths[i] + " Kbps; ";
			} // end of for each bandwidth						
		}
    	return res;
	}

	@Override
	public int getVideoWidth() {
		return mVideoWidth;
	}

	@Override	
	public int getVideoHeight() {
		return mVideoHeight;
	}

	@Override
	public int getDuration() {
		return mDuration;
	}

	@Override
	public long getCurrentBitrate() { 
		return (mAvailableBandwidths != null && mCurrentBitrate < mAvailableBandwidths.length) ? mAvailableBandwidths[mCurrentBitrate].getBitrate() : 0;
	}

	@Override
	public void setFullScreenMode(int mode) {		
		Log.i(TAG, "Calling setFullScreen: " + mode);
		mFullscreenMode = mode;
		if (mode == 1) {
			ViewGroup.LayoutParams vg1 = getLayoutParams();
			vg1.width = mVideoWidth;
			vg1.height = mVideoHeight;
			setLayoutParams(vg1);
		} else {
			ViewGroup.LayoutParams vg2 = getLayoutParams();
			vg2.width = ViewGroup.LayoutParams.MATCH_PARENT;
			vg2.height = ViewGroup.LayoutParams.MATCH_PARENT;
			setLayoutParams(vg2);
		}
		
		fireEvent(11);
	}
	
	@Override
	public void setFullScreen(boolean fullscreen) {
		if (fullscreen)
			setFullScreenMode(3);
		else
			setFullScreenMode(1);
	}

	@Override
	public int getFullScreenMode() {
		return mFullscreenMode;
	}

	@Override
	public int getBufferingPercentage() {
		return mCurrentBufferingProgress;
	}

	@Override
	public void setRebufferingMode(int iInMode) {
		LogManager.error(TAG, "setRebufferingMode not implemented");
	}

	@Override
	public void setRebufferingSize(int iInRebufferSize) {
		LogManager.error(TAG, "setRebufferingSize not implemented");
	}
	
	@Override
	public void setEventsListener(IPlayerEventsListener player) {
		mListeners.add(player);
	}

	@Override
	public void setSegmentInfoListener(ISegmentInfoListener listener) {
		// Ignore
	}
	
	/**
	 * start() runs before seekTo, so a saved start position of 30 seeks to 30000 ms once playback
	 * is running.
	 */
	private void startVideoPlayback() {
		Log.v(TAG, "startVideoPlayback");
		mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
		if (mStartPosition != -1)
			mMediaPlayer.seekTo(mStartPosition * 1000);
	}

	/**
	 * Sets the surface size to the known video size
	 */
	private void calculateVideoSize() {
	    // Sets the actual size of the surface so it will trigger the onSurfaceChanged later
		if (mVideoWidth != 0 && mVideoHeight != 0) {
			mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);															        
		}
	}
	
	@Override
	public int getBitratesSwitchesUp() {
		return 0;
	}
	
	@Override
	public int getBitratesSwitchesDown() {
		return 0;
	}
	
	@Override
	public int getRebuffers() {
		return mRebuffersCount;
	}
	
	@Override
	public double getRebufferingTime() {
		return mRebufferingTime;
	}
	
	@Override
	public long getFPS() {
		return 0;
	}
	
	@Override
	public long getAvgFPS() {
		return 0;
	}

	@Override
	public double getEncodedFPS() {
		return 0;
	}

	@Override
	public String getProtocol() {
		return "HLS";
	}

	@Override
	public String getServerIp() {
		return mServerIp;
	}
	
	@Override
	public int getServerPort() {
		return mServerPort;
	}
	
	@Override
	public int getLastHttpErrorCode() {
		return mLastHttpErrorCode;
	}
	
	@Override
	public int getLastMeasuredBandwidth() {
	 return mLastReportedBandwidth;	
	}
	
	@Override
	public void setDropFrames(boolean value) {
		LogManager.error(TAG, "SetDropFrames not implemented");
	}
	
	@Override
	public void setVideoQuality(int iInQuality) {
		LogManager.error(TAG, "setVideoQuality not available in hardware decoding mode");
	}
	
	@Override
	public void setAvoidAudioOnlyStreams(boolean bInValue) {
		LogManager.error(TAG, "setAvoidAudioOnlyStreams not available in hardware decoding mode");
	}
	
	@Override
	public void setUseBufferingWhenStarting(boolean value) {
		LogManager.error(TAG, "setUseBufferingWhenStarting not available in hardware decoding mode");
	}
	
	@Override
	public void setHLSStartingAlgorithm(int mode) {
		// Ignore
	}
	
	@Override
	public void setNetSessionMode(int mode) {
		// Ignore
	}
	
	@Override
	public void setLogEnabled(boolean value) {
		LogManager.setLogEnabled(value);
	}
	
	@Override
	public void setUseMultiThread(boolean value) {
		LogManager.error(TAG, "setUseMultiThread not available in hardware decoding mode");
	}
	
	@Override
	public void setManualSwitching(boolean bInValue) {
		LogManager.error(TAG, "setManualSwitching not available in hardware decoding mode");
	}
	
	@Override
	public void setAvoidIncompatibleVideoProfiles(boolean bInValue) {
		//Ignore
	}
	
	@Override
	public void setAvoidIncompatibleVideoResolutions(boolean bInValue) {
		// Ignore
	}
	
	@Override
	public long getBytesLoaded() {
		return mBytesDownloaded;
	}
	
	@Override
	public String about() {
		return "This software uses source code of FFmpeg licensed under the LGPLv3" +
				   " and its source code can be downloaded from the following url: ";
	}

	
	// Helpers for debug
	private void resetLog() {
    	try {
			// Clears the logcat buffer so the log that postDebugData later uploads covers this
			// session only; a failure to run logcat is ignored.
			Runtime.getRuntime().exec(new String[]{"logcat", "-c"});
		} catch (IOException e) {
			
		}

	}


	/**
	 * On a new thread, builds a text report, logs it and, when a debug URL is set, POSTs it with
	 * the dumped log as a multipart body.
	 */
	private void postDebugData() {
		Thread t = new Thread() {
			@Override
			public void run(){
				String sDeviceId = Utils.getDeviceId(mContext);
				String sInfo = String.format("Id: %s\r\nDevice: %s\r\nModel: %s\r\nAndroid Os: %s\r\nCpu Abi: %s\r\nScreen: %dx%d\r\nAvg FPS: %d\r\nUrl: %s\r\nStreams:\r\n%s\r\nError: %d", sDeviceId, Build.DEVICE, Build.MODEL, Build.VERSION.RELEASE,Build.CPU_ABI,getWidth(),getHeight(),getAvgFPS(),mStreamUrl,getStreamsInfo(),getLastHttpErrorCode());
				LogManager.log("Android Player Report",sInfo);
				
				if (mDebugUrl != null ) {
					try {
						String lineEnd = "\r\n";
						String twoHyphens = "--";
						String boundary = "*****";
						
						// Placeholders in the URL are filled in: %DEVICE with the device id, %TIME
						// with the current milliseconds and %ERRORCODE with the last HTTP code.
						String sUrl = mDebugUrl.replace("%DEVICE",sDeviceId);
						sUrl = sUrl.replace("%TIME", Long.toString(System.currentTimeMillis()));
						sUrl = sUrl.replace("%ERRORCODE", Integer.toString(getLastHttpErrorCode()));
						URL url = new URL(sUrl );

						// Open a HTTP connection to the URL
						HttpURLConnection connection = (HttpURLConnection)url.openConnection();

						// Allow Inputs & Outputs
						connection.setDoInput(true);
						connection.setDoOutput(true);
						connection.setUseCaches(false);

						// Enable POST method
						connection.setRequestMethod("POST");
						connection.setRequestProperty("Connection", "Keep-Alive");
						connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
						// The body holds one part: the opening boundary line, a blank line, the
						// report, the log text, then the closing boundary.
						DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
						outputStream.writeBytes(twoHyphens + boundary + lineEnd);
						outputStream.writeBytes(lineEnd);
						
						outputStream.writeBytes(sInfo);
						outputStream.writeBytes(lineEnd);
						
						outputStream.writeBytes("\n\n\n********* LOG **********\n");
						outputStream.writeBytes(getLogLines()); // this is the log, a simple string.
						
						outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
						outputStream.flush();
					    
						// Reading the response message makes the connection send the request and
						// wait for the reply.
						LogManager.log("Android Player Report",connection.getResponseMessage());
						LogManager.log("Android Player Report",connection.getResponseCode()+ "" );
							
					    outputStream.close();
						
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}				
				}
			}
		};
		t.start();
	}

	/**
	 * logcat -d prints the buffer and exits; the filter keeps AndroidRuntime errors, every level
	 * of the tag used for the license error in playUrlInternal, and silences the rest; on failure
	 * whatever was read so far is returned.
	 */
	private String getLogLines() {

        Process mLogcatProc = null;
        BufferedReader reader = null;
        StringBuilder log =  new StringBuilder();
   	

        try{
                mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "-d","AndroidRuntime:E AkamaiPlayer:V *:S"});
                reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));                
            
                String line = "";
                String separator = System.getProperty("line.separator");
                
                while ((line = reader.readLine()) != null) {
                        log.append(line);
                        log.append(separator);
                }
           } catch (IOException e) {

           } finally {
                   if(reader!=null)
                        try {
                               reader.close();
                          } catch (IOException e) {
                         }
          }
         return log.toString();
    	
   }
	
	@Override
	public void setDebugUrl(String value) {
		mDebugUrl = value;
	}
	
	@Override
	public void setDebugingActive(Boolean value) {
		mDebuggingActive = value;
	}
	
	@Override
    public void setLicense(String license) {
		if (license != null) {
	        mLicense = license;
	        mIsLicenseValid = mLicenseManager.checkLicense(license);
		}
    }
        
    @Override
    public String getLicensePackageName() {
    	return mLicenseManager.getLicensePackageName();
    }
    
    @Override
    public Date getLicenseExpirationDate() {
    	return mLicenseManager.getLicenseExpirationDate();
    }
    
    @Override
    public boolean isLicenseExpired() {
    	return !mIsLicenseValid;
    }
    
	@Override
	public String getVersionDescription() {
		return "Java Lib Version: 5.26.0";
	}
	

    @Override
    protected void onDetachedFromWindow() {
    	LogManager.log(TAG, "View Detached");

    	mQuit = true;
    	
    	stop();
    	
    	super.onDetachedFromWindow();
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent ev) {
    	// Allow pass through so click events can reach parent containers
    	return false;
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		LogManager.log(TAG, "Surface Change!");
		if (mWidth != width || mHeight != height) {
			mWidth = width;
			mHeight = height;
			// Notify the size change
			fireEvent(12);
    	}
    		
    	synchronized (this) {
    		if (mPendingPlay) {
    			// Playback was waiting for the surface size
    			mPendingPlay = false;    			    			
    			mPlayHandler.postDelayed(mPlayTask, 200);
    		} else {
    			LogManager.log("OnSurfaceChanged", "Updating surface");
    		}	
    	}
	}
    
    
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Nothing to do		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Nothing to do
	}

	
    @Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    	LogManager.log(TAG, "onVideoSizeChanged called: width(" + width + "), height(" + height + ")");
    	
    	if ( width == 0 || height == 0) {
    		LogManager.error(TAG, "invalid video width(" + width + ") or height(" + height + ")");
    		return;
    	}

    	calculateVideoSize();

    	Log.i(TAG, "Video Widht: " + width + " Video Height: " + height);

    	mIsVideoSizeKnown = true;    	    	
    	mVideoWidth = width;
    	mVideoHeight = height;
			
    	// Reapply last fullscreen setting
	    setFullScreenMode(mFullscreenMode);

    }

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogManager.log(TAG, "onPrepared called");
		mVideoWidth = mMediaPlayer.getVideoWidth();
		mVideoHeight = mMediaPlayer.getVideoHeight();
		if (mVideoWidth != 0 && mVideoHeight != 0)
			mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		LogManager.log(TAG, "Starting video from onPrepared - " + mIsVideoSizeKnown);
		LogManager.log(TAG, "Duration: " + mMediaPlayer.getDuration());
		startVideoPlayback();
	}
    

    /**
     * Runs on mPlayHandler; the player was made idle by requestPlaybackStart, so setDataSource is
     * legal here.
     */
    private Runnable mPlayTask = new Runnable() {
    	@Override
    	public void run() {    	    		
    		if (!mQuit && mMediaPlayer != null) {
    			try {    			
    				mMediaPlayer.setDataSource(mStreamUrl);
    				// Audio sessions attach no display, so they never need a surface.
    				if (!mAudioOnlyStream)
    					mMediaPlayer.setDisplay(mVideoSurfaceHolder);	    			
    				else
    					mMediaPlayer.setDisplay(null);
					mMediaPlayer.setScreenOnWhilePlaying(true);
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    				// prepareAsync returns at once; onPrepared starts playback when the player is
    				// ready.
    				mMediaPlayer.prepareAsync(); 
					mRebuffering = true;
					// Starts the 500 ms progress poll; if any call above throws, the error is only
					// printed and no poll begins.
					Message msg = mPlayHandler.obtainMessage(MSG_PROGRESS);
					mPlayHandler.sendMessage(msg);
    			}
    			catch (IllegalArgumentException e) {
    				e.printStackTrace();
    			}
    			catch (IllegalStateException e) {
    				e.printStackTrace();
    			} 
    			catch (IOException e){
    				e.printStackTrace();
				}
			}
    	}
    };

    /**
     * Each poll stops rescheduling once the player is null, which happens after stop().
     */
    private Handler mPlayHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    			case MSG_PROGRESS:
					if (mMediaPlayer != null) {
						if (isPlaying()) {
							// Fires event 0 once per whole-second change, for example when the
							// position moves from 41 to 42.
							if (mLastReportedPosition != getTimePosition()) {
								mLastReportedPosition = getTimePosition();
								fireEvent(0);
								LogManager.log(TAG, "Duration: " +  mMediaPlayer.getDuration());
							}

							// The first sample stores the position; a later sample with a
							// different position means media is flowing again, which ends the seek
							// or rebuffer.
							if (mIsSeeking || mRebuffering) {
								if (mLastSeekingPos == -1) {
									mLastSeekingPos = getTimePosition();
								} else {
									if (mLastSeekingPos != getTimePosition()) {
										if (mLastRebufferEvent != null) {
											Date mStopEvent = new Date();
											// Milliseconds divided by 1000 in long arithmetic, so
											// 2700 ms adds 2 seconds.
											mRebufferingTime += (mStopEvent.getTime()  - mLastRebufferEvent.getTime())/1000;
										}
										mRebuffering = false;
										// The first end of buffering in a session marks playback
										// as started instead of firing event 5.
										if (mPlaybackStartedEventSend)
											fireEvent(5);
										else
											setPlaybackAsStarted();

										mIsSeeking = false;
										mLastSeekingPos = -1;
									}
								}

								LogManager.log(TAG, "Out of rebuffering. Is this ok?");
							}
						}
						// Requeued even while paused so the poll keeps watching for playback and
						// buffering changes.
						sendMessageDelayed(obtainMessage(MSG_PROGRESS), 500);
					}
    				
    			break;
    		}
    	}
    };

	/**
	 * Refreshes the duration in seconds on every call and fires event 2 only once per session.
	 */
	void setPlaybackAsStarted() {
		mDuration = mMediaPlayer.getDuration()/1000;
		if (!mPlaybackStartedEventSend) {
			fireEvent(2);
			mPlaybackStartedEventSend = true;
		}
	}

    // Public listeners
    
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Three known error codes fire event 3, others are only logged; returning false lets
		// MediaPlayer go on to call onCompletion, which acts only if playback had started.
		mErrors = true;
		String sInfo ="";
	    switch (what) {
	        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
	            sInfo ="Media not valid for progressive playback";	           
	            fireEvent(3);
	            break;
	        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
	            sInfo ="Server died";	           
	            fireEvent(3);
	            break;
	        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
	            sInfo ="Unknown media error";	            
	            fireEvent(3); 
	            break;
	        default:
	            sInfo ="Unknown";
	            break;
	    }
	    LogManager.error(TAG, "Error while playing. Error code: " + sInfo);
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		String sInfo = "";
		switch (what){
			case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
				sInfo = "Bad interleaving";			
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				setPlaybackAsStarted();
				sInfo = "End Buffering";		
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
	
		    	LogManager.log(TAG, "Rebuffering start event received");
		    	sInfo = "Start Buffering";
				break;
			case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
				sInfo = "Metadata update";
				break;
			case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
				sInfo = "Media not seekable";
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
				sInfo = "Video track lagging";
				break;
			case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
				sInfo = "Media Info rendering start";
		   	    fireEvent(5);
				setPlaybackAsStarted();
				break;
			case MediaPlayer.MEDIA_INFO_UNKNOWN:
				return true;
			default:
				sInfo = "Unknown";				
				break;

		}
	
		LogManager.log(TAG, "MediaPlayerEvent: " +sInfo +" Code: " +what );
		return false;
	}
	

	@Override
	public void onCompletion(MediaPlayer mp) {
    	// Guarded by the playbackFinished flag in case onCompletion gets fired multiple times
		if (mPlaybackStartedEventSend && !mPlaybackFinished) {
			// Requiring the started flag keeps an error before the first frame from firing the end
			// event.
			mPlaybackFinished = true;
			LogManager.log(TAG, "OnCompletion");
			fireEvent(1);
		}
				
	}

    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	
    	// The canvas is always going to invoke this onMeasure to know the dimensions of the widget
    	// That means that if there is a change in fullscreen mode this method gets invoked

	    int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
	    int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
	    
	    // Example: a 1280x720 video measured into 1080x1080 gives 1280*1080 > 720*1080, so height
	    // becomes 720*1080/1280 = 607 and the width stays 1080.
	    if (mFullscreenMode == 2) {
	    	if (mVideoWidth > 0 && mVideoHeight > 0) {
	    		if (mVideoWidth * height  > mVideoHeight * width) {
	    			height = mVideoHeight * width / mVideoWidth; 
	    		} else if (mVideoWidth * height  < mVideoHeight * width) {	    				    			
	    			width = mVideoWidth * height / mVideoHeight;
	    		}
	    	}
	    } else if (mFullscreenMode == 1) {
	    	width = mVideoWidth;
	    	height = mVideoHeight;
	    }
	    
	    Log.i(TAG, "Setting size: " + width + "x" + height);
	    setMeasuredDimension(width, height);
	    // The fixed surface size follows the measured size, replacing any size set earlier in
	    // onPrepared or startVideoPlayback.
	    mVideoSurfaceHolder.setFixedSize(width, height);
	}

    /**
     * Sends the event to analytics where a mapping exists, to the spinner handler when a progress
     * bar is set, and then to the listeners, whose answers decide the return value.
     */
    private boolean fireEvent(int iEventType) {
    	Log.d("Android SDK", "Fire event: " + iEventType);
    	
    	if (mAnalyticsPlugin != null) {
    		
    	
    		switch (iEventType) {
    			case 1:
    				mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Play_End_Detected.toString());
    				break;
    			case 3:
    				mAnalyticsPlugin.handleError(ErrorCodes.Stream_Not_Found.toString());
    				break;
    			case 2:
    				// A playback start during a seek or bitrate switch does not open a new
    				// analytics session.
    				if (!mIsSeeking && !mIsSwitchingBitrate) {
    					mAnalyticsPlugin.handleSessionInit(mMediaAnalyticsCallbacks, false);

    					// Dimensions set through this view go in first, then configured
    					// dimensions, whose values are evaluated against the context and the
    					// current feed.
    					if (mAnalyticsDimensions != null) {
			    			Iterator<?> it = mAnalyticsDimensions.entrySet().iterator();
					        while (it.hasNext()) {
					            @SuppressWarnings("unchecked")
								Map.Entry<String,String> entry = (Map.Entry<String,String>)it.next();
					            mAnalyticsPlugin.setData(entry.getKey().toString(), entry.getValue().toString());
					        }
			    		}
					
			    		Hashtable<String, String> configDimensions = ConfigModel.getInstance().getMediaAnalyticsDimensions();
	
    					if (configDimensions != null) {
				    		Iterator<?> it = configDimensions.entrySet().iterator();
				    		while (it.hasNext()) {
				    			@SuppressWarnings("unchecked")
								Map.Entry<String,String> entry = (Map.Entry<String,String>)it.next();
				    			String key = entry.getKey();
				    			String value = ConfigModel.getInstance().evaluateVariable(mContext, mAMPFeed, entry.getValue().toString());    		            			            
				    			mAnalyticsPlugin.setData(key, value);
				    		}
    					}
				    		
			    		// L marks a live stream, O any other.
			    		mAnalyticsPlugin.setData("deliveryType", isLive() ? "L" : "O");
		    			mAnalyticsPlugin.handlePlay();
    				}
    				break;
    			case 4:
    				mAnalyticsPlugin.handleBufferStart();
    				break;
    			case 5:
    				mAnalyticsPlugin.handleBufferEnd();
    				break;
    			case 11:
    				mAnalyticsPlugin.handleFullScreen(isFullScreen());
    				break;
    			case 7:
    				mAnalyticsPlugin.handleSwitchedTo((int)getCurrentBitrate());
    				break;
    		}
    	}
    	
    	// Update views from UI Thread
    	if (mProgressBar != null)
    		mUIEventsHandler.sendEmptyMessage(iEventType);
    	
    	// With no listeners the result is true.
    	boolean bRes = true;
    	for(int i=0; i< mListeners.size(); i++) {
    		// Once a listener returns false, the remaining listeners are not called for this
    		// event.
    		if (bRes && mListeners.get(i).onPlayerEvent(iEventType))
    			bRes = true;
    		else
    			bRes = false;
    	}
    	return bRes; //True if everybody returned true
    }
    
    private boolean fireExtendedEvent(int iEventType, int arg1, int arg2) {
    	Log.d("Android SDK", "Fire extended event: " + iEventType);
    	
    	// Event 10 ends the analytics seek; arg1 is in seconds and is passed on in milliseconds.
    	if (iEventType == 10 && mAnalyticsPlugin != null)
    		mAnalyticsPlugin.handleSeekEnd(arg1*(float)1000.0);
    	
    	boolean bRes = true;
    	for(int i=0; i< mListeners.size(); i++) {
    		if (bRes && mListeners.get(i).onPlayerExtendedEvent(iEventType, arg1, arg2))
    			bRes = true;
    		else
    			bRes = false;
    	}
    	return bRes; //True if everybody returned true
    }
    
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		LogManager.log(TAG, "MediaPlayerEvent - OnBuffering: " + percent);
		// Percentage from 0 to 100 as given by the player, read back by getBufferingPercentage.
		mCurrentBufferingProgress = percent;
		
	}

	@Override
	public void setMediaAnalyticsConfigUrl(String configUrl) {
		// Each call creates a new plugin in place of the last one; the default dimensions are
		// added only where a key is absent, so earlier caller values stay.
		mAnalyticsPlugin = new AnalyticsPlugin(mContext, configUrl);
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

	@Override
	public void setMediaAnalyticsData(String key, String value) {
		// Null keys or values are ignored; put replaces any existing value for the key.
		if (mAnalyticsDimensions == null)
			mAnalyticsDimensions = new Hashtable<String, String>();
		
		if (key != null && value != null) {
			if (mAnalyticsDimensions.contains(key))
				mAnalyticsDimensions.remove(key);
			
			mAnalyticsDimensions.put(key, value);
		}
	}

	@Override
	public void setMediaAnalyticsViewerDiagnosticsId(String viewerId) {
		AnalyticsPlugin.setViewerDiagnosticsId(viewerId);
	}
	
	@Override
	public void setMediaAnalyticsViewerId(String viewerId) {
		AnalyticsPlugin.setViewerId(viewerId);
	}
	
	@Override
	public void setDefaultAudioConfig(int sample_rate, int channels) {
		// Ignore
	}

	@Override
	public String getStreamUrl() {
		return mStreamUrl;
	}
	
	@Override
	public AMPFeed getFeed() {
		return mAMPFeed;
	}

	@Override
	public int getLastErrorCode() {
		int httpErrorCode = getLastHttpErrorCode();
		
		return getErrorCode(httpErrorCode);
	}

	private int getErrorCode(int httpErrorCode) {
		// 403 maps to 3, other codes from 400 to 599 such as 404 or 503 map to 2, and anything
		// else, including 0, maps to 1.
		int errorCode = 1;
		
		if (httpErrorCode == 403) {
			errorCode = 3;
		} else if (httpErrorCode >= 400 && httpErrorCode < 600) {
			errorCode = 2;
		}
		return errorCode;
	}

	@Override
	public Boolean isBitrateSupported(int iBitrateIndex) {
		// There is no specialized decoder for that stream
		return null;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		LogManager.log(TAG, "MediaPlayerEvent. Seeking completed");
		mIsSeeking = false;
		fireEvent(5);
	}
	
	@Override
	public void setInitialSeekingPosition(int iInNewPos) {
	}

	@Override
	public long getLastPTS() {
 		return 0;
	}

	@Override
	public void onSegmentProgress(String segmentUrl, int segmentOffset) {
		// Ignore
	}

	@Override
	public void setForceFormatChange(boolean value) {
	}

	@Override
	public String getCurrentSegmentUrl() { return null; }

	@Override
	public void setHardwareSeekingProtection(boolean value) {
		// Ignore
	}

	@Override
	public void setAkamaiAlgorithmValue(int bitrate) {
		// Ignore
	}

	@Override
	public void setForceOMXdecoding(boolean value) {
		// Ignore
	}
	
	@Override
	public void setBackgroundColor(final int color) {
		Runnable myRunnable = new Runnable() {   
			@Override
			public void run() {
			      VideoPlayerViewNativeBasic.super.setBackgroundColor(color);
				}
			}; 
			mainHandler.post(myRunnable);
	}

	@Override
	public int[] getLocationOnScreen() {
        try {
	        int[] location = new int[2];
	        super.getLocationOnScreen(location);
	        return location;
        } catch (Exception ex) {
        	Log.w(TAG, "getLocationOnScreen: " + ex.getMessage());
        	return new int[2];
        }
	}
}
