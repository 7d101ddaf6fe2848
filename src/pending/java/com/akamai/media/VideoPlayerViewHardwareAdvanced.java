/*
 * Plays HLS streams on a SurfaceView through a hardware decoder helper. A play request first
 * resets per-stream state and may wait for the surface to get a size. It then checks the license,
 * loads the master playlist on a background task and starts the HLS client at a bitrate chosen by
 * BitrateSelector. Segment data comes back through processBuffer, which under mLock marks seeks,
 * discontinuities and format changes, queues the data in the helper, starts playback on the first
 * accepted buffer and schedules delayed bitrate switches or seeks on a timer. Play and stop calls
 * that arrive while a stream is loading are parked and replayed once playback starts. ServerState,
 * BitrateSwitchState and the seek flags are the shared state; fireEvent passes each event number
 * to the analytics plugin, the progress spinner and the listeners.
 */
package com.akamai.media;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.akamai.android.analytics.AnalyticsPlugin;
import com.akamai.android.analytics.EndReasonCodes;
import com.akamai.android.analytics.PluginCallBacks;
import com.akamai.media.hls.BandwidthManager;
import com.akamai.media.hls.HlsClient;
import com.akamai.media.hls.MemoryBufferProcessor;
import com.akamai.media.hls.PlayingSegmentInfo;
import com.akamai.media.hls.PositionResult;
import com.akamai.media.hls.SeekResult;
import com.akamai.media.hls.VariantItem;
import com.akamai.model.ConfigModel;
import com.akamai.utils.LicenseManager;
import com.akamai.utils.LogManager;
import com.akamai.utils.SegmentTimer;
import com.akamai.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This view is both the rendering surface and the buffer sink of its own HlsClient: it is handed
 * to HlsClient as the MemoryBufferProcessor, to the decoder helper as the stream-properties
 * callback, and to AMPFeedLoader as its listener.
 */
public class VideoPlayerViewHardwareAdvanced extends SurfaceView  implements SurfaceHolder.Callback, MemoryBufferProcessor,
																		VideoPlayerView, IStreamPropertiesChange, AMPFeedLoader.AMPFeedLoaderListener{
	//
	// Private enums
	//
	private enum ServerState {
		/**
		 * Stream lifecycle: playInternalUrl starts from IS_INITIALIZED or IS_STOPPED.
		 * loadMainPlaylist moves to IS_MAIN_PLAY_LIST_OBTAINED and then IS_WAITING_FOR_START, the
		 * first accepted buffer moves to IS_PLAYING, and stop or a playlist error returns to
		 * IS_STOPPED.
		 */
		IS_INITIALIZED,
		IS_STOPPED,
		IS_MAIN_PLAY_LIST_OBTAINED,
		IS_WAITING_FOR_START,
		IS_PLAYING		
	}
	/**
	 * processBuffer sets SWITCH_REQUESTED when it schedules a switch. The timer task sets
	 * SWITCH_PROCESSED before calling doSwitchBitrate, and the next buffer processed turns that
	 * into a format change and resets the state to NO_SWITCH.
	 */
	private enum BitrateSwitchState {
		NO_SWITCH,
		SWITCH_REQUESTED,
		SWITCH_PROCESSED		
	}
	
	//
	// Private constants
	//
    private final static String TAG = "VideoPlayerViewHardwareAdvanced";
    /**
     * Message handled by mPlayHandler; it reschedules itself every 500 ms while playback has
     * started.
     */
    private final static int MSG_PROGRESS = 1;	
    /**
     * Milliseconds that seek completion events are held back when hardware seeking protection is
     * on; mIsSeekRequested stays true for that long, so new seeks are ignored during it.
     */
    private final static int MULTIPLE_SEEKS_PROTECTION_DELAY = 3000;
    
    //
    // Private member variables
    //
    private HlsClient mHlsClient;
	/**
	 * Receives one bandwidth sample per processed buffer and supplies the estimate used for the
	 * recommended bitrate; it is reset at each playback start.
	 */
	private BandwidthManager mBandwidthManager;
	private SegmentTimer mSegmentTimer;
	/**
	 * Last whole-second position reported through event 0 for on-demand streams; set to -1 at each
	 * new play so the first tick differs from it.
	 */
	private int mLastReportedPosition;
	/**
	 * Latest estimated bandwidth from mBandwidthManager, returned by getLastMeasuredBandwidth and
	 * reported with extended event 9.
	 */
	private int mLastReportedBandwidth;	
	private String mDebugUrl;
	private int mNetsessionMode;
	private LicenseManager mLicenseManager;	
	
    /** Target holder to display media files on */
    private SurfaceHolder mVideoSurfaceHolder;
	/**
	 * Player event listeners, called in insertion order by fireEvent and by the int form of
	 * fireExtendedEvent; adding the same listener twice makes it run twice.
	 */
	private ArrayList<IPlayerEventsListener> mListeners = new ArrayList<IPlayerEventsListener>();
	/**
	 * Segment listeners that receive segment data and segment progress through the url forms of
	 * fireExtendedEvent.
	 */
	private ArrayList<ISegmentInfoListener> mSegmentInfoListeners = new ArrayList<ISegmentInfoListener>();
    private boolean mPaused = false;
    private boolean mMediaPlayerCreated = false;
    /**
     * True from the first accepted buffer until a stop, the end of playback or a new play; it
     * gates the progress loop and isPlaying.
     */
    private boolean mMediaPlaybackStarted = false;
    /**
     * Filled on a background thread by loadServerParameters; stays empty until the host lookup
     * succeeds.
     */
    private String mServerIp = "";
    private int mServerPort = 80;
    /**
     * Surface size recorded by surfaceChanged; video playback waits while either value is zero.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Mode 1 sizes the view to the video, mode 2 fits the video aspect ratio in onMeasure, and
     * other values fill the parent; setFullScreen(true) uses mode 3.
     */
    private int mFullscreenMode = 2;
    private VariantItem[] mAvailableBandwidths;
    private String mStreamUrl;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mVideoFrameRate = 0;
    /**
     * Set when a play was requested before the surface had a size; surfaceChanged clears it and
     * posts mPlayTask.
     */
    private boolean mPendingPlay = false;
    /**
     * Set on detach so that already posted play and resize tasks do nothing.
     */
    private boolean mQuit = false;
	private IPlayerCodecHelper mPlayerCodecHelper;
    private boolean mIsSegmentProcessing = false;
    /**
     * Upper bitrate limit given to each new BitrateSelector; setMaxBitrate also updates a selector
     * that already exists.
     */
    private int mMaxBitrate = 8000000;
    private int mInitialBitrateSelection = 1;
    /**
     * Counts accepted buffers up to a cap of 10; seekInternal resets it to zero.
     */
    private int mSamplesInCache = 0;
    private ServerState mServerState = ServerState.IS_INITIALIZED;
    /**
     * Result of the last HlsClient seek, waiting for the next processBuffer call to mark that
     * buffer as the seek target; while it is non-null, new seeks are ignored.
     */
    private SeekResult mLastSeekOperation = null;
    /**
     * Integer.MIN_VALUE means no parked seek; any other value is the position the timer task
     * scheduled in processBuffer will seek or switch to.
     */
    private int mDelayedSeekPos = Integer.MIN_VALUE;
    private BitrateSelector mBitrateSelector = null;
    private BitrateSwitchState mBitrateSwitchState = BitrateSwitchState.NO_SWITCH;
	/**
	 * Outer instance read by mMediaAnalyticsCallbacks.
	 */
	private VideoPlayerViewHardwareAdvanced mThis;
	/**
	 * Screen size and density are read once in initialize and used only by
	 * isBitrateResolutionSupported.
	 */
	private int mMaxScreenWidth = 0;
	private int mMaxScreenHeight = 0;
	private int mScreenDensity = 0;
	private boolean mAudioMode = false;
	private Context mContext = null;
	private AnalyticsPlugin mAnalyticsPlugin = null;
	private String mLicense = ""; 
	/**
	 * Result of the latest license check; isLicenseExpired returns its negation.
	 */
	private boolean mIsLicenseValid = false;
	/**
	 * -1 means no explicit start point; the value is passed to HlsClient.start.
	 */
	private int mStartPosition = -1;
    private int mPositionInDVR = 0;
    private int mErrorCode;
    private int mHttpErrorCode;    
    private Date mPositionAsDate = null;
    /**
     * Live reference point taken on the first live progress tick; stays -1 or null until then.
     */
    private int mInitialLiveTime = -1;
    private Date mInitialLiveDate = null;    
	/**
	 * True from playInternalUrl until the first buffer is accepted or loading fails; while it is
	 * true, play and stop requests are parked in the delayed fields.
	 */
	private boolean mIsLoading = false;
	private boolean mManualBitrateSwitching = false;
	private boolean mFinished = false;
	private boolean mWasPausedBeforeSeeking = false;
	/**
	 * Bitrate of the last pushed segment at the moment a switch was scheduled. The progress loop
	 * fires event 7 and resets this to -1 once the pushed bitrate differs from it.
	 */
	private long mBitrateBeforeSwitch = -1;
	/**
	 * True while a listener's false answer to event 13 holds the load; resume releases it.
	 */
	private boolean mLoadWasInterruptedByPlugin = false;
	/**
	 * Decoder time that corresponds to the start position, used to turn decoder time into stream
	 * position; 0 means not yet known, and seeks wait while it is 0.
	 */
	private long mSegmentTSoffset = 0;
	private long mInitialTSFix = -1;
	/**
	 * When true, each discontinuity is also sent to the decoder as a format change.
	 */
	private boolean mForceFormatChange = false;
	private boolean mForceOMXdecoding = false;
	/**
	 * When true, seek completion events are delayed by MULTIPLE_SEEKS_PROTECTION_DELAY.
	 */
	private boolean mHardwareSeekingProtection = false;
	/**
	 * Set by seek and cleared when the seek completes, fails or is cancelled by pause; while it is
	 * set, processBuffer drops buffers that are not marked discardFrames.
	 */
	private boolean mIsSeekRequested = false;
	/**
	 * Key/value dimensions sent to the analytics plugin when playback starts (event 2).
	 */
	private Hashtable<String,String> mAnalyticsDimensions = null;
	private String mAnalyticsConfigUrl = null;
	/**
	 * Set when a stop ends an analytics session, so the next play creates a fresh plugin from
	 * mAnalyticsConfigUrl.
	 */
	private boolean mAnalyticsForceResume = false;
	
	/**
	 * With auto resume on, onPause saves the position and stops, and onResume replays the stream
	 * from mLastPlayingPosition.
	 */
	private boolean mAutomaticResume = false;
	private boolean mNeedToRestorePlayingVideo = false;
	private int mLastPlayingPosition = -1;
	private int mAkamaiStartingBitrate = 300000;
	
	
	private View mProgressBar = null;
	/**
	 * Monitor that orders play, stop, helper teardown and helper replacement; it is separate from
	 * mLock, which guards buffer processing and seeks.
	 */
	private Object mLockObj = new Object();
	/**
	 * Play or stop request received while mIsLoading is true, replayed by processBuffer when
	 * playback starts. Only the latest request is kept: a parked play clears mDelayedStop, and a
	 * parked stop clears mDelayedUrl.
	 */
	private String mDelayedUrl = null;
	private boolean mDelayedAudioOnly = false;
	private int mDelayedPosition = 0;
	private boolean mDelayedStop = false;
	/**
	 * True while the stream is being restarted on the native helper after a decoder error; it
	 * suppresses events 8, 1 and 2 during the restart.
	 */
	private boolean mOMXfallback = false;
	private Boolean mDebuggingActive = false;
	
	private AMPFeed mAMPFeed = null;
	private boolean mResumingAfterActivityResume = false;
	
    
    //
    // Private handlers
    //
        
    private Handler mUIEventsHandler = new Handler() {
    	
        // Runs on the thread that constructed the view. The message code is the fireEvent event
        // number, which fireEvent sends only when a progress bar is set.
        @Override
        public void handleMessage(Message msg) {       	
           	Log.i(TAG, "SPINNER handleMessage: " + msg.what);
       		Log.i(TAG, "SPINNER isSeeking: " + isSeeking());
        	switch(msg.what) {
        	// Events 2, 3 and 5 hide the spinner; 4 and 13 show it.
        	case 2:
           		if (mProgressBar!=null)
					mProgressBar.setVisibility(View.GONE);
        		break;
        	case 3:
           		if (mProgressBar!=null)
					mProgressBar.setVisibility(View.GONE);
        		break;
        	case 4:
           		if (mProgressBar!=null)
					mProgressBar.setVisibility(View.VISIBLE);
        		break;				
        	case 5:
                if(mProgressBar!=null)
                	mProgressBar.setVisibility(View.GONE);
        		break;
        	case 13:
        		// Not shown while the load request is held by a listener
        		if (mProgressBar!=null && !mLoadWasInterruptedByPlugin)
					mProgressBar.setVisibility(View.VISIBLE);
        		break;				
        	// Event 14 hides the spinner unless a seek is pending. seek sets mIsSeekRequested
        	// before calling resume, so a resume during a seek leaves the spinner visible.
        	case 14:
                if(mProgressBar!=null && mProgressBar.getVisibility() == View.VISIBLE && !isSeeking())
                	mProgressBar.setVisibility(View.GONE);
                break;				
        	}
        	Log.i(TAG, "SPINNER mProgressBar.getVisibility: " + (mProgressBar != null ? mProgressBar.getVisibility() : "null"));
            super.handleMessage(msg);
        }
        
    };


    /**
     * Task to invoke mediaplayer.play
     */
    private Runnable mPlayTask = new Runnable() {
    	
        public void run() {
            // in case it is scheduled at the final playing second after remove() was called
            if (!mQuit) {
                LogManager.log(TAG, "Playing!!!");
                // Reads the surface size when the task runs, not when it was posted.
                playInternal(mWidth, mHeight, mStreamUrl);
            }
        }
    };	
	
    /**
     * Task to invoke mediaplayer.setSize
     */	
    private Runnable mVideoSize = new Runnable() {
    	
        public void run() {
            // in case it is scheduled at the final playing second after remove() was called
            if (!mQuit) {
                LogManager.log(TAG, "setting Video size!!!");
				LogManager.log(TAG, "Setting size of the video surface");
                // Matches the surface buffer to the decoded frame size reported by
                // onVideoPropertiesChange.
                mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);					
            }
        }
    };	
	
    /**
     * Handler to send messages to EventProcessor
     */
    private Handler mPlayHandler = new Handler() {
    	
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            	case MSG_PROGRESS:
            		// Code for updating progress bar, timer, etc.
                    if (mMediaPlaybackStarted) {
                        // Live streams report through calculateLivePosition, which fires event 0
                        // itself when the DVR position or the second-level date changes.
                        if(isLive()) {
                            calculateLivePosition();
                        } else if(mLastReportedPosition != getTimePosition()) {
                            // On-demand streams fire event 0 only when the whole-second position
                            // changes, so ticks within the same second are skipped.
                            mLastReportedPosition = getTimePosition();
                            fireEvent(0);
                        }
                    	// The loop ends once mMediaPlaybackStarted goes false; processBuffer
                    	// restarts it when the next stream starts playing.
                    	sendMessageDelayed(obtainMessage(MSG_PROGRESS), 500);
                    }
                    
                    // Reports a completed bitrate switch (event 7) once the last pushed segment
                    // has a bitrate different from the one recorded when the switch was scheduled.
                    if(mBitrateBeforeSwitch != -1 && mBitrateBeforeSwitch != getCurrentBitrate()) {
                    	mBitrateBeforeSwitch = -1;
                        fireEvent(7);
                    }
                    break;
                default:            			            	
            		break;
            }
        }
    };
    
    private PluginCallBacks mMediaAnalyticsCallbacks = new PluginCallBacks()
    {
    	 // Each callback reads view state through mThis, so values are taken at the moment the
    	 // plugin asks for them.
    	 public long bytesLoaded()
    	 {
    		 return mThis.getBytesLoaded();
    	 }
           
    	 public int droppedFrames()
    	 {
               return 0;
    	 }
    	 
         public float getFps() 
         {
         	// STATIC FPS
         	return 25;
         }

         public boolean isLive() 
         {
  			return mThis.isLive();
         }

         public boolean isPlaying() 
         {
  			return mThis.isPlaying();
         }
  		
         public float playBackRate() 
         {
           return mThis.getCurrentBitrate();
         }
        
         public String serverIP() 
         {
         	// Appends the port only after loadServerParameters has replaced the initial empty
         	// address, giving host:port.
         	String res = mThis.getServerIp();
         	if (res != "")
         		res += ":" + mThis.getServerPort();
         	return res;
         }
        
         public float streamHeadPosition() 
         {
           // Seconds converted to milliseconds for the plugin.
           return mThis.getTimePosition() * 1000.0f;
         }
        
         public float streamLength() 
         {
           return mThis.getDuration() * 1000.0f;
         }
        
         public String streamURL() 
         {
           return mStreamUrl;
         }
        
         public String videoSize() 
         {
  			return mThis.getVideoWidth() + "x" + mThis.getVideoHeight();
         }
        
         public String viewSize() 
         {		
  			return mThis.getWidth() + "x" + mThis.getHeight();
         }		
    };	
	
    /**
     * Reentrant lock held by processBuffer, seekInternal and the delayed timer task; reentrancy
     * lets the timer task call seekInternal while holding it.
     */
    private final Lock mLock = new ReentrantLock();

	/**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * 
     * <p>
     * 
     * The method onFinishInflate() will be called after all children have been
     * added.
     * 
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public VideoPlayerViewHardwareAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize (context);
    }

    public VideoPlayerViewHardwareAdvanced(Context context) {
        super(context);
        initialize (context);	
    }
    
    /**
     * Shared constructor setup. It picks the decoder helper by platform version, wires its
     * callbacks back to this view, creates the HLS client with this view as the buffer processor,
     * and reads the display size used for variant filtering.
     */
    private void initialize(Context context) {
		
		mContext = context;
		// Replaced later by setBackgroundColor, which creates its own main-looper handler.
		mainHandler = new Handler(mContext.getMainLooper());
		
        mThis = this;		
		mLastSeekOperation = null;
		mPaused = false;
		mMediaPlaybackStarted = false;
		mAudioMode = false;
		mWasPausedBeforeSeeking = false;
		mIsSeekRequested = false;

        mVideoSurfaceHolder = getHolder();
        // Registers for surface callbacks so that surfaceChanged can start a pending play.
        mVideoSurfaceHolder.addCallback(this);

        // Newer platforms get the MediaCodec helper and older ones the native helper; onError or
        // forced decoding can still switch to the native helper at runtime.
        if(Utils.isAndroid412rAbove()) {
        	Log.d(TAG, "Using MediaCodec HW Adv decoding module");
        	mPlayerCodecHelper = new MediaCodecHelper();
        } else {
        	Log.d(TAG, "Using OMX HW Adv decoding module");
        	mPlayerCodecHelper = new NativeMediaPlayerHelper();
        }

        // Callbacks are initialised before the native engine and the stream-properties listener is
        // set afterwards; setOMXDecodingEngine and fallbackToOpenMax use the same order.
        mPlayerCodecHelper.initEventCallbacks();
        mPlayerCodecHelper.initNativeEngine();
        
        // Setting the native callbacks
        mPlayerCodecHelper.setOnStreamPropertiesChange (this);
        mLicenseManager = new LicenseManager(context);
        
        mBandwidthManager = new BandwidthManager();
        mHlsClient = new HlsClient(this);                     
		
		mSegmentTimer = new SegmentTimer(this);
	    mSegmentTimer.start("");
	    		
		DisplayMetrics metrics;
		Display display;
		
	    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    if (wm != null) {
			display = wm.getDefaultDisplay();
			if (display != null) {
				// getWidth() and getHeight() are deprecated, but the replacement is not available on older versions
				mMaxScreenWidth = display.getWidth();
				mMaxScreenHeight = display.getHeight();
				
				metrics = new DisplayMetrics();
				display.getMetrics(metrics);				
				mScreenDensity = metrics.densityDpi;
			}
			LogManager.log(TAG, "Display dimensions " + mMaxScreenWidth + "x" + mMaxScreenHeight);
	    }
		
	}

    // ************************************************ Public interface ************************************************
    
    private void setOMXDecodingEngine() {
    	// Replaces the current helper with the native one; playInternalUrl calls this when forced
    	// decoding is on and the stream has video.
    	Log.d(TAG, "Forcing OMX HW Adv decoding module");
    	mPlayerCodecHelper = new NativeMediaPlayerHelper();
        mPlayerCodecHelper.initEventCallbacks();
        mPlayerCodecHelper.initNativeEngine();
        
        // Setting the native callbacks
        mPlayerCodecHelper.setOnStreamPropertiesChange (this);
    }    
    
    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#playUrl(String)
     */
    @Override
    public void playUrl(String sInUrl){
    	// Records the URL in a loaded feed before playing, so later feed-based analytics values
    	// use the URL actually played.
    	if (mAMPFeed!=null)
    		mAMPFeed.setStreamUrl(sInUrl);    	
		playInternalUrl(sInUrl, false, -1);
    	
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#playUrl(String, int)
     */
    @Override
    public void playUrl(String sInUrl, int startPosition){
    	if (mAMPFeed!=null)
    		mAMPFeed.setStreamUrl(sInUrl);    	
		playInternalUrl(sInUrl, false, startPosition);
    	
    }
        
    @Override
    public void playAudioUrl(String sInUrl)
    {
    	if (mAMPFeed!=null)
    		mAMPFeed.setStreamUrl(sInUrl);    	

		playInternalUrl(sInUrl, true, -1);
    }
    
    @Override
    public void playAudioUrl(String sInUrl, int startPosition)
    {
    	if (mAMPFeed!=null)
    		mAMPFeed.setStreamUrl(sInUrl);    	

		playInternalUrl(sInUrl, true, startPosition);
    }
    
    @Override
    public void playFeedFromUrl(String sInUrl) {
    	// Loads the feed asynchronously; feedLoaded receives the result and starts playback.
    	AMPFeedLoader feedLoader = new AMPFeedLoader(this);
    	feedLoader.execute(sInUrl);
    }

	@Override
	public void feedLoaded(AMPFeed feed) {
		// A null feed counts as a load failure: error code 4 is set and event 3 fires, which
		// fireEvent reports to analytics as an error.
		if (feed==null){
			mAMPFeed = null;    				
	    	mErrorCode = 4;
            fireEvent(3);
		} else {
			// A feed without a stream URL is neither kept as the current feed nor played.
			if (feed.getStreamUrl()!=null) {
				mAMPFeed = feed;				
				playUrl(feed.getStreamUrl());
			}					
		}
	}
    
    @Override
    public void playFeedFromJson(String sJsonData) {
    	// Unlike feedLoaded, the parsed feed replaces mAMPFeed even when it has no stream URL.
    	AMPFeed feed = new AMPFeed();
    	feed.loadFeedFromString(sJsonData);
    	mAMPFeed = feed;
    	if (feed.getStreamUrl()!=null) {			
			playUrl(feed.getStreamUrl());			
		}
    }    

    /**
     * Central play entry: the public play methods, the feed loaders and the native-helper restart
     * all end up here. It runs under mLockObj, so it cannot interleave with stop or helper
     * teardown.
     */
    public void playInternalUrl(String sInUrl, boolean bInOnlyAudio, int startPosition) {
    	synchronized (mLockObj) {
    		LogManager.log(TAG, "Android SDK 5.26.0. URL: " + sInUrl);

    		// A second play during loading only replaces the parked request; processBuffer replays
    		// it once the current stream starts playing.
    		if(mIsLoading) {
    			Log.d(TAG, "Media is loading: delaying playback");
    			delayedPlayback(sInUrl, bInOnlyAudio, startPosition);
    			return;
    		}

    		//This is here because if a call to stop was made,
    		//the play has to cancel the delayed stop
    		mDelayedUrl = null;

    		// Any state other than initialised or stopped means a stream is active; its client and
    		// decoder are released before reuse, without firing a stop event.
    		if (mServerState != ServerState.IS_INITIALIZED &&
    				mServerState != ServerState.IS_STOPPED) {

    			LogManager.log(TAG, "playInternalUrl: Invalid service state: " + mServerState);
    			stop(true);
    		}		
    		// Per-stream reset: the seek sentinel, timestamp offset and reported position must be
    		// cleared so the new stream recomputes them.
    		mIsLoading = true;
    		mFinished = false;
    		mPaused = false;

    		mStreamUrl = sInUrl;
    		mAudioMode = bInOnlyAudio;
    		mHttpErrorCode = 0;
    		mErrorCode = 0;
    		mInitialLiveTime = -1;
    		mInitialLiveDate = null;
    		mMediaPlaybackStarted = false;
    		mSamplesInCache = 0;
    		mVideoWidth = 0;
    		mVideoHeight = 0;
    		mVideoFrameRate = 0;
    		mLastReportedPosition = -1;
    		mLastReportedBandwidth = 0;
    		mWasPausedBeforeSeeking = false;
    		mDelayedSeekPos = Integer.MIN_VALUE;
    		mStartPosition = startPosition;
    		mInitialTSFix = -1;
    		mSegmentTSoffset = 0;

    		// Switches to the native helper only for video streams, and only when that helper is
    		// not already in use.
    		if(mForceOMXdecoding && !mAudioMode && !(mPlayerCodecHelper instanceof NativeMediaPlayerHelper)) {
    			setOMXDecodingEngine();
    		}

    		if(mAnalyticsPlugin != null) {
    			// After a stop has ended the analytics session, a fresh plugin is created before
    			// the new session starts.
    			if (mAnalyticsForceResume)
    				setMediaAnalyticsConfigUrl(mAnalyticsConfigUrl);
    			mAnalyticsPlugin.handleSessionInit (mMediaAnalyticsCallbacks, false);
    		}

    		// A listener returning false holds the load until resume() is called
    		mLoadWasInterruptedByPlugin = !fireEvent(13);

    		// A held load stays parked until resume calls requestPlaybackStart.
    		if(!mLoadWasInterruptedByPlugin) {
    			requestPlaybackStart();
    		}
    		mResumingAfterActivityResume = false;
    	}
    }
    
    /**
     * Starts a load, either directly from playInternalUrl or later from resume when a listener had
     * held it.
     */
    private void requestPlaybackStart() {
    	mBandwidthManager.reset();
    	if (!mOMXfallback) 
    		fireEvent(8);
    	// The host lookup runs on its own thread and does not delay the start.
    	loadServerParameters();

    	// Synchronised on this, like surfaceChanged, so a size that arrives at the same time
    	// either sees mPendingPlay or is already visible here.
    	synchronized(this) {
    		// Audio needs no surface size; for example a 0x0 surface in audio mode still starts
    		// after 50 ms.
    		if(mWidth != 0 && mHeight != 0 || mAudioMode) {
    			mPendingPlay = false;
    			mPlayHandler.postDelayed(mPlayTask, 50);
    		} else {
    			// wait for surfaceChanged() to start playing
    			mPendingPlay = true;
    		}
    	}
    }
    	
    /**
     * Runs from mPlayTask on the handler thread. It checks the license, hands the current surface
     * to the helper, creates the native player and then loads the master playlist on an AsyncTask.
     */
    private void playInternal(int iWidth, int iHeight, String sInUrl) {
    	
		LogManager.log(TAG, "playInternal");

		// CHECK LICENSE
		mIsLicenseValid = mLicenseManager.checkLicense(mLicense);

		// A license failure fires event 3 and ends loading, leaving the server state unchanged.
		if(!mIsLicenseValid) {
				LogManager.error("AkamaiPlayer", "There was an error while checking the license");
				fireEvent(3);
				mIsLoading = false;
		} else {
			try {
	    		if (!mAudioMode) {
			        Surface s = mVideoSurfaceHolder.getSurface();
			        if (s!=null)
	    				mPlayerCodecHelper.setSurface (s);
	    		}

	    		// A failed player creation is only logged; the playlist load still goes ahead.
	    		mMediaPlayerCreated = mPlayerCodecHelper.createStreamingMediaPlayer();

	    		if (!mMediaPlayerCreated) {
	    			LogManager.error(TAG, "Error while creating the native media player");
	    		}

	    		// LOAD MASTER M3U8
	    		new MainPlaylistLoader(this).execute(sInUrl);

			} catch(Exception e) {
				// Any exception clears loading and the fallback flag, so later play and stop calls
				// run instead of being parked.
				LogManager.error(TAG, "Error while creating the native media player: "+e.getMessage());
				fireEvent(3);
				mIsLoading = false;
				mOMXfallback = false;
			}  
		}
	}	

    /**
     * Loads the main playlist for a media
     * 
     * @param url
     */		
	private void loadMainPlaylist(String url) {
		LogManager.log(TAG, "Loading the master playlist");
		// Runs on the AsyncTask background thread; each VariantItem is one bitrate variant of the
		// stream.
		mAvailableBandwidths = mHlsClient.loadMainPlaylist(url);
		if(mAvailableBandwidths != null){
			for (VariantItem bt : mAvailableBandwidths) {
				LogManager.log(TAG, "Bitrate: " + bt.getBitrate());
			}

		}
		// For a null or empty variant list the state goes to stopped and event 3 fires, unless a
		// stop already marked the stream finished.
		if(mAvailableBandwidths == null || mAvailableBandwidths.length == 0){
			LogManager.error(TAG, "There was an error while trying to load the master playlists or the playlist was empty");
			if(!mFinished) {
				mServerState = ServerState.IS_STOPPED;
				fireEvent(3);
			}
			mIsLoading = false;
		} else {
			mServerState = ServerState.IS_MAIN_PLAY_LIST_OBTAINED;

			// CREATE BITRATE SELECTOR
			mBitrateSelector = new BitrateSelector (mHlsClient, mAvailableBandwidths, mMaxBitrate, mInitialBitrateSelection, mAkamaiStartingBitrate);
			// The selector built just above is new for each stream and is seeded with mMaxBitrate,
			// the starting-selection mode and the starting-bitrate value, so settings made before
			// play apply; manual switching is copied in here.
			mBitrateSelector.setManualBitrateSwitching(mManualBitrateSwitching);

			// GET STARTING BITRATE
			int startingBitrate = mBitrateSelector.getStartingBitrate();
			// A negative index means the selector could not choose a starting bitrate.
			if(startingBitrate < 0) {
				LogManager.error(TAG, "There was an error while trying to set the starting bitrate");
				if(!mFinished) {
					mServerState = ServerState.IS_STOPPED;
					fireEvent(3);
				}
				mIsLoading = false;
			} else {							
				// Moves to waiting before the client starts, so processBuffer accepts the first
				// buffers and switches to playing; a start position of -1 means no explicit start
				// point.
				LogManager.log(TAG, "Starting playing bitrate: " + startingBitrate);
				// SET WAITING FOR START
				mServerState = ServerState.IS_WAITING_FOR_START;

				// START HLS CLIENT
				mHlsClient.start(startingBitrate, -1, -1, mStartPosition, true);
			}
		}
	}	
	    
    private void loadServerParameters() {
        // Background host lookup. URL.getPort returns -1 when the URL has no explicit port,
        // replacing the default of 80; lookup or parse failures leave the previous values.
        Thread t = new Thread() {
            public void run() {
                try {
                    URL url = new URL(mStreamUrl);
                    String host = url.getHost();
                    InetAddress address = InetAddress.getByName(host);
                    mServerIp = address.getHostAddress();
                    mServerPort = url.getPort();
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();        
    }    
      
    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#pause()
     */
    @Override
    public void pause() {
        // Pausing also cancels any parked or unconsumed seek, so a seek requested just before the
        // pause is dropped.
        mPaused = true;
		if (mPlayerCodecHelper!=null)
	        mPlayerCodecHelper.setPlayingPauseState (false);

        mDelayedSeekPos = Integer.MIN_VALUE;
        mLastSeekOperation = null;
		mIsSeekRequested = false;
        fireEvent(15);
        
        if(mAnalyticsPlugin != null)
        	mAnalyticsPlugin.handlePause();
    }
	
    /**
     * Gets if the playback process was interrupted by the plugin response or not.
     * The returned value is never the same if the method is called before "onPlayerEventListener"
     * and after. When called before is false until the interrupted request is unlocked with a call
     * to resume() and the method will automatically create a new playback request. 
     *  
     */    
    @Override
    public boolean isPlaybackProcessInterrupted() {
    	return mLoadWasInterruptedByPlugin;
    }    

    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#resume()
     */
    @Override
    public void resume() {
    	// If a listener held the load, resume starts it instead of unpausing; otherwise the
    	// decoder resumes and event 14 fires.
    	if(mLoadWasInterruptedByPlugin) {
    		LogManager.log(TAG, "Calling resume after plugin paused load request. Intializing playback...");
    		mLoadWasInterruptedByPlugin = false;
    		requestPlaybackStart();
    	} else {
			mPaused = false;
			if (mPlayerCodecHelper!=null)
				mPlayerCodecHelper.setPlayingPauseState (true);
	        fireEvent(14);    
	        
	        if(mAnalyticsPlugin != null)
	        	mAnalyticsPlugin.handleResume(false);
    	}
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#stop()
     */
    @Override
    public void stop() {
    	
    	// Under mLockObj: while loading, the stop is parked, replacing any parked play, and
    	// processBuffer carries it out once playback starts.
    	synchronized (mLockObj) {
			if(mIsLoading) {
				Log.d(TAG, "Media is loading: delaying stop");
				delayedStop();
				return;
			}
			
        	// Once the state is stopped, a further stop does nothing, so event 1 fires only once
        	// per stop sequence.
        	if(mServerState != ServerState.IS_STOPPED) {
        		// mFinished is set before releasing, so later playlist, buffer or error callbacks
        		// do not fire event 3.
        		mFinished = true;
        		mServerState = ServerState.IS_STOPPED;
        		
        		stop(true);

        		mDelayedSeekPos = Integer.MIN_VALUE;
        		mLastSeekOperation = null;
        		mIsSeekRequested = false;
        		mServerState = ServerState.IS_STOPPED;

                if(mDebuggingActive)
                    postDebugData();

                // Skipped during the native-helper restart, which calls stop itself before
                // replaying.
                if (!mOMXfallback)
                	fireEvent(1);        	
        	}
    	}
    }
    
    /**
     * Stops the HLS client and, when freeResources is true, pauses and releases the decoder. It
     * also ends the analytics session with an application-close reason and marks the plugin for
     * re-creation on the next play.
     */
    private void stop(boolean freeResources) {
    	
    	LogManager.log(TAG, "Stopping player (" + freeResources + ")");
        
        mHlsClient.stop(freeResources);
        
        if(freeResources) {
        	if (mPlayerCodecHelper!=null && freeResources) {
    	        mPlayerCodecHelper.setPlayingPauseState (false);
    	        mPlayerCodecHelper.releasePlayer();

    	    }     
        }

        mMediaPlaybackStarted = false;
        if(mAnalyticsPlugin != null) {
        	mAnalyticsPlugin.handlePlayEnd (EndReasonCodes.Application_Close.toString());
        	mAnalyticsForceResume = true;
        }
    }
 
    /**
     * interface method: SurfaceHolder.Callback
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        
        LogManager.log(TAG, "surfaceChanged format=" + format + ", width=" + width + ", height=" + height);
        synchronized (this) {
            if (mWidth != width || mHeight != height) {
                mWidth = width;
                mHeight = height;
            }
            
            // Starts a play parked by requestPlaybackStart because the surface had no size yet; it
            // uses a 200 ms delay instead of the 50 ms used when the size is already known.
            if (mPendingPlay) {
                mPendingPlay = false;
                mPlayHandler.postDelayed(mPlayTask, 200);
            }	
		}
    }
    
    /**
     * interface method: SurfaceHolder.Callback
     */	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
       // A newly created surface is handed to the helper for video streams only.
       if (!mAudioMode) {
			if (mPlayerCodecHelper!=null)
				mPlayerCodecHelper.setSurface (holder.getSurface());
			else
				LogManager.log(TAG, "Surface could not be set. Native Media player not created");
       }
	}

    /**
     * interface method: SurfaceHolder.Callback
     */	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(TAG, "surfaceDestroyed");
	}

	/**
	 * Processes a segment (or part of them if packets are sent by windows).
	 * The return value indicates if the packets have been added correctly. In case it is false, the caller has to wait for sometime before re-try.
	 * 
	 * @param url - Segment Url
	 * @param data - Segment Data
	 * @param bitrate - In bits/sec
	 * @param endOfStream - Indicates if this segment is the last one.
	 * @param segmentPosition - Position of the segment
	 * 
	 * @return - True id buffers were pushed OK. False otherwise.
	 * 
	 */
	@Override
	public boolean processBuffer(final String url, final byte[] data, final int bitrate, 
			boolean endOfStream, boolean forceDiscontinuity, final int segmentPosition, 
			int segmentOffset, boolean discardFrames) {
		boolean res;
		try
		{
			// mLock is released in the finally block on every return path, including the early
			// returns below.
			mLock.lock();
			boolean discontinuity = false;
            boolean formatChange = false;
            boolean isSeeking = false;
            int seekOffset = 0;
			
			Log.d(TAG, "processBuffer start: " + url);
			// After teardown the helper is null: a parked stop is carried out here and the buffer
			// is refused.
			if (mPlayerCodecHelper==null) {
	        LogManager.log(TAG, "Process Buffer returning. mNativeMediaPlayer is null");
				if(mDelayedStop) {
		        	mIsLoading = false;
		        	stop();
		        	mDelayedStop = false;
		        }			
				return false;
			} else 	if (mServerState != ServerState.IS_PLAYING && mServerState != ServerState.IS_WAITING_FOR_START) {
	        // Buffers are refused outside the waiting and playing states, for example after stop.
	        LogManager.log(TAG, "Process Buffer returning. State: " + mServerState);
				return false;
			}

			// DROP POSSIBLE OLD DATA IN MEDIA 3.0	
			if(discardFrames && mPlayerCodecHelper instanceof MediaCodecHelper) {
				mPlayerCodecHelper.clearBuffer();
				// Restarts decoding after the flush unless the user has paused.
				if(!mPaused)
					mPlayerCodecHelper.setPlayingPauseState (true);
			}
			
			// SET SEEK
            if(mLastSeekOperation != null) {
            	// The first buffer after seekInternal stored a result is the seek target; the seek
            	// is consumed here, so only this buffer is marked.
            	if(!mPaused)
            		mPlayerCodecHelper.setPlayingPauseState (true);
            	isSeeking = true;
            	seekOffset = mLastSeekOperation.Offset;
            	mLastSeekOperation = null;
            }
			
            // SET FORMAT CHANGE
            if (getBitrateSwitchState() == BitrateSwitchState.SWITCH_PROCESSED) {
            	// A switch completed by the timer task marks this buffer as a format change.
            	formatChange = true;
            	setBitrateSwitchState(BitrateSwitchState.NO_SWITCH);
            }

            // A seek without a switch gives a discontinuity. A seek together with a switch gives
            // only a format change, unless forceDiscontinuity adds the discontinuity.
            if(isSeeking && !formatChange) 
            	discontinuity = true;
            
            if(forceDiscontinuity) 
            	discontinuity = true;
			
            // With mForceFormatChange set, each discontinuity is also signalled as a format
            // change.
            if(discontinuity && mForceFormatChange)
            	formatChange = true; 

    		// Ignore segments BEFORE seek if discardFrames=true is received
			if(mIsSeekRequested && !discardFrames) {
    			LogManager.log(TAG, "Enqueue buffer: ignoring segment while seek is requested");
    			// Reported as accepted so that the caller moves on instead of retrying a segment
    			// from before the seek.
    			res = true;
    		} else {
    			// A false result from the helper is passed back so that the caller retries later.
    			res = mPlayerCodecHelper.enqueueBuffer(url, data, discontinuity, formatChange, bitrate, 
    					endOfStream, segmentPosition, segmentOffset);
    		}

            if (mSamplesInCache<10)
            	mSamplesInCache++;

            // Seek completion: event 5 (buffer end in analytics) fires first, then the seek end
            // (extended event 10 with the seek offset) and the segment data event, together with
            // clearing mIsSeekRequested.
            if(isSeeking) {
            	fireEvent(5);

            	if(!mHardwareSeekingProtection) {
					fireExtendedEvent(10, seekOffset, 0);
					fireExtendedEvent(1, url, data);
					mIsSeekRequested = false;
            	} else {
            		// With protection on, the completion events and the clearing of
            		// mIsSeekRequested run 3000 ms later on a separate thread, so seeks made in
            		// that window are ignored.
            		final int aux = seekOffset;
            		new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(MULTIPLE_SEEKS_PROTECTION_DELAY);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
			            	mIsSeekRequested = false;
							fireExtendedEvent(10, aux, 0);
							fireExtendedEvent(1, url, data);
						}
					}).start();
            	}
				
				// A seek made while paused had resumed playback so the seek could complete; the
				// pause is restored now that it has.
				if (mWasPausedBeforeSeeking) {
					mWasPausedBeforeSeeking = false;
					pause();
				}
            } else {
                // Ordinary buffers pass their segment data to the segment listeners.
                fireExtendedEvent(1, url, data);
            }

			// START PLAYBACK ONCE THE FIRST BUFFER IS ACCEPTED
			if (res && mServerState == ServerState.IS_WAITING_FOR_START) {					
				// Only an accepted buffer starts playback, so a refused first buffer leaves the
				// state waiting.
				LogManager.log(TAG, "Starting playback");
				mPlayerCodecHelper.setPlayingPauseState(true);
				mServerState = ServerState.IS_PLAYING;
				mMediaPlaybackStarted = true;
				if(!mOMXfallback)
					fireEvent(2);
				mOMXfallback = false;
				mIsLoading = false;
				// A play parked during loading now runs and replaces this stream; returning here
				// skips the progress loop and the bandwidth step for this buffer.
				if(mDelayedUrl != null) {
        			playInternalUrl(mDelayedUrl, mDelayedAudioOnly, mDelayedPosition);
        			return true;
        		} else {
				
					// A parked stop runs now that loading has ended, so stop does not park it
					// again.
					if(mDelayedStop) {
						mDelayedStop = false;
						stop();
						return true;
					}
				}
				// Starts the 500 ms progress loop.
				Message msg = mPlayHandler.obtainMessage(MSG_PROGRESS);
				mPlayHandler.sendMessage(msg);

			}

			//
			// CALCULATE CURRENT BANDWIDTH MEASUREMENT AND ESTIMATION
			// 
			int currentBandwidth = (mHlsClient.getClientBandwidth() * 1000);
            // Client bandwidth is scaled by 1000 before sampling, and the switch check below uses
            // the same scaled value.
            Log.d(TAG, "processBuffer: Current bandwidth: " + currentBandwidth);
			mBandwidthManager.addMeasurement (currentBandwidth);                
            
			// Getting estimated bandwidth
            mLastReportedBandwidth = mBandwidthManager.getEstimatedBandwidth();
			// The recommended index is only reported in extended event 9; the actual switch
			// decision comes from the selector.
			int recommendedBitrateIndex = calculateBestBitrate(mLastReportedBandwidth);
			fireExtendedEvent (9, mLastReportedBandwidth, recommendedBitrateIndex);
            
			// IF CHANGING BITRATE THEN NOTIFY UI
			boolean isBitrateSwitchNeeded = mBitrateSelector.isBitrateSwitchNeeded (url, currentBandwidth);
			LogManager.log(TAG, "Bitrate switch needed: " + isBitrateSwitchNeeded);

			// CHECK IF SWITCHING BITRATE OR A SEEK IS PENDING
			if (isBitrateSwitchNeeded || mDelayedSeekPos != Integer.MIN_VALUE) {
                // Both a switch and a parked seek are handed to a timer task that runs 200 ms
                // later, after this call has released mLock.
                final boolean isBitrateSN = isBitrateSwitchNeeded;
                final String segmentUrl = url;
                
                // Delay bitrate switch
                Timer t = new Timer ();
                t.schedule( new TimerTask() {
						@Override
						public void run() {
							try {
								mLock.lock();
								// Waits in 20 ms steps while holding mLock until the timestamp
								// offset is known or the stream is finished; processBuffer and
								// seekInternal block until then.
								while(mSegmentTSoffset == 0 && !mFinished) {
									try {	
										Thread.currentThread();
										Thread.sleep(20);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}						
			                    // A switch with a parked seek passes the seek position to the
			                    // selector; without one it passes -1.
			                    if (isBitrateSN) {
			                    	setBitrateSwitchState(BitrateSwitchState.SWITCH_PROCESSED);
			                    	if (mDelayedSeekPos != Integer.MIN_VALUE) {
										LogManager.log(TAG, "Doing bitrate switch with position (" + mDelayedSeekPos + "): " + segmentUrl);
			                    		mBitrateSelector.doSwitchBitrate(segmentUrl, mDelayedSeekPos);
			                    	} else {
										LogManager.log(TAG, "Doing bitrate switch: " + segmentUrl);
										mBitrateSelector.doSwitchBitrate(segmentUrl, -1);
			                    	}
			                    } else if (mDelayedSeekPos != Integer.MIN_VALUE) {
									// A parked seek without a switch goes through the ordinary
									// seek path.
									LogManager.log(TAG, "Doing async seek");
									seekInternal(mDelayedSeekPos);
							    } 
							} finally {
								mLock.unlock();
							}
						}
                	}, 200);
                
                // Recorded so that the progress loop can detect when the new bitrate reaches the
                // decoder.
                mBitrateBeforeSwitch = getCurrentBitrate();
				setBitrateSwitchState(BitrateSwitchState.SWITCH_REQUESTED);
                              
    			LogManager.log(TAG, "Process Buffer returning. Bitrate: " + isBitrateSwitchNeeded);
    			
                // Returns false when a switch is scheduled, telling the caller to resend; returns
                // true when only a seek is parked.
                return !isBitrateSwitchNeeded;
			}
		}
		finally
		{
			mLock.unlock();
		}
		return res;
	}
		
	/**
	 * Gets the number of buffers pending to process. When this value is zero and the bitrate switch has finished, then client StartPlaying() is called again.
	 */
	@Override
	public int getBuffersInQueue() {
		// Zero when no helper exists, for example after teardown.
		if (mPlayerCodecHelper!=null)
			return mPlayerCodecHelper.getBufferInQueue ();
        return 0;
	}
	
	/**
     * Tell the media player that he should forcefully process the buffer.
     * Not used by this player: always returns false.
     */
    @Override
    public boolean forceBufferProcessing() {
        return false;
    }
	
	/**
	 * Gets the netsession mode to use.
	 */
	@Override
	public int getNetsessionMode() {
        return mNetsessionMode;
    }
		
	@Override
	public void setEventsListener(IPlayerEventsListener player) {
		// Listeners accumulate; there is no removal.
		mListeners.add(player);
	}
	
	
    @Override
    public void setSegmentInfoListener(ISegmentInfoListener segInfoListener) {
        mSegmentInfoListeners.add(segInfoListener);
    }
	

    
    
    /**
     * Sends one event number to three places in order: analytics for the numbers mapped below, the
     * spinner handler when a progress bar is set, then the listeners. Returns false if a listener
     * returned false.
     */
    private boolean fireEvent (int iEventType) {
  
			if (mAnalyticsPlugin!=null){
		    	// Mapping: 1 play end, 2 play start with dimensions, 7 switched bitrate, 4 and 5
		    	// buffer start and end, 3 error, 11 full screen.
		    	switch(iEventType) {
		    		case 1:
		    	        mAnalyticsPlugin.handlePlayEnd (EndReasonCodes.Play_End_Detected.toString());
		    			break;
		    		case 2:
		    			// The view's own dimensions are sent first, then the config dimensions,
		    			// whose values are evaluated against the context and the current feed.
		    			// Config dimensions are skipped when the view has no own dimensions.
		    			if(mAnalyticsDimensions!=null){
		    				Iterator<Map.Entry<String, String>> it = mAnalyticsDimensions.entrySet().iterator();
		    				while (it.hasNext()) {
		    					Map.Entry<String, String> entry = it.next();
		    					mAnalyticsPlugin.setData(entry.getKey().toString(), entry.getValue().toString());
		    				}
		    				Hashtable<String, String> configDimensions = ConfigModel.getInstance().getMediaAnalyticsDimensions();						
		    		    	if(configDimensions!=null){
		    		           	it = configDimensions.entrySet().iterator();
		    		            while (it.hasNext()) {
		    		            	Map.Entry<String, String> entry = it.next();
		    		            	String key = entry.getKey();    		            			    		            	
		    		            	String value = ConfigModel.getInstance().evaluateVariable(mContext, mAMPFeed, entry.getValue().toString());
		    		            	mAnalyticsPlugin.setData(key, value);			            
		    		            }		        	        	           
		        			}        			        			
		    	 		} 	                  	
	                	// Delivery type is decided at play start from the HLS client's live flag.
	                	mAnalyticsPlugin.setData("deliveryType", isLive() ? "L" : "O" );
	                	mAnalyticsPlugin.handlePlay();
		    			break;
		    		case 7:    		
		    	        mAnalyticsPlugin.handleSwitchedTo((int)getCurrentBitrate());	    	        
		    			break;
		    		case 4:
		    			mAnalyticsPlugin.handleBufferStart();
		    			break;
		    		case 5:
		    			mAnalyticsPlugin.handleBufferEnd();
		    			break;
		    		case 3:
		    			// Reports both codes together, for example SDK:2 HTTP:404.
		    			mAnalyticsPlugin.handleError(  "SDK:"+String.valueOf(mErrorCode) + " HTTP:"+  String.valueOf(mHttpErrorCode));
		    			break;
		    		case 11:
		    			mAnalyticsPlugin.handleFullScreen(isFullScreen());
		    			break;
		    	}
			}		 
            
            // Without a progress bar the spinner handler gets no message at all.
            if(mProgressBar != null) {
            	mUIEventsHandler.sendEmptyMessage(iEventType);
            }
            		
            boolean bRes = true;
            // The && short-circuits: once a listener returns false, the remaining listeners are
            // not called. An empty list returns true.
            for (int i=0;i<mListeners.size();i++) {
    			if (bRes && mListeners.get(i).onPlayerEvent(iEventType))
    				bRes = true;
    			else
    				bRes = false;
    		}
            
            
            
            return bRes;
	}
	
    private boolean fireExtendedEvent(int iEventType, int arg1, int arg2) {
    	
    	// Event 10 also reports the seek end to analytics, in milliseconds.
    	if(iEventType == 10 && mAnalyticsPlugin!=null){
    		mAnalyticsPlugin.handleSeekEnd(((float) arg1*1000.0f));
		}
    	
    	boolean bRes = true;        	
        for (int i=0;i<mListeners.size();i++) {
			if (bRes && mListeners.get(i).onPlayerExtendedEvent(iEventType, arg1, arg2))
				bRes = true;
			else
				bRes = false;
		}
        return bRes;
    }

    private boolean fireExtendedEvent(int iEventType, String url, byte[] data) {
    	boolean bRes = true;        	
        // Segment data event for segment listeners, with the same stop-at-first-false rule.
        for (int i=0;i<mSegmentInfoListeners.size();i++) {
			if (bRes && mSegmentInfoListeners.get(i).onPlayerExtendedEvent(iEventType, url, data))
				bRes = true;
			else
				bRes = false;
		}
        return bRes;
    }

    private boolean fireExtendedEvent(int iEventType, String url, int offset) {
        boolean bRes = true;            
        // Segment progress event, for example from onSegmentProgress, carrying the offset within
        // the segment.
        for (int i=0;i<mSegmentInfoListeners.size();i++) {
            if (bRes && mSegmentInfoListeners.get(i).onPlayerExtendedEvent(iEventType, url, offset))
                bRes = true;
            else
                bRes = false;
        }
        return bRes;
    }
    
	/**
     * Release the provided <code>surface</code>.
     */
    private void releaseSurface() {
        if (mVideoSurfaceHolder != null) {
            Surface s = mVideoSurfaceHolder.getSurface();
            if (s!=null) {
                Method method;
                try {
                    // Surface.release is called through reflection; any reflection failure is
                    // printed and ignored.
                    method = s.getClass().getDeclaredMethod("release");
                    method.invoke(s);
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * <p>
     * This is called immediately after the view is disconnected from the window
     * manager during tear down.
     * 
     * <p>
     * Stops playback and releases the native media engine.
     */
    @Override
    protected void onDetachedFromWindow() {
        
        LogManager.log(TAG, "View Detached");
        // Set first, so mPlayTask and mVideoSize do nothing if they run after detach.
        mQuit = true;
        
        // frees HLS server objects.
        stop();

        // Teardown shares mLockObj with playInternalUrl, stop and fallbackToOpenMax; once the
        // helper is null, processBuffer refuses later buffers.
        if (mPlayerCodecHelper!=null) {
            synchronized(mLockObj) {
		        mPlayerCodecHelper.shutdownNativeMediaEngine();
		        mPlayerCodecHelper.close();
		        mPlayerCodecHelper = null;            	
            }
	    }
        super.onDetachedFromWindow();
    }	
    

	@Override
	public void setAdjustTimestamps (boolean adjust) {
		
	}
	
	/**
	 * Flushes the decoder buffers and asks the HLS client for the segment and offset of the new
	 * position. The result is stored for processBuffer to consume.
	 */
	private void seekInternal(int iInNewPos) {

		try {
			mLock.lock();
			// Old frames are dropped before the client moves, so the decoder does not keep playing
			// the previous position.
			if (mPlayerCodecHelper != null)
				mPlayerCodecHelper.clearBuffer();

			// Clear the buffers in cache
			mSamplesInCache = 0;
			// Seek operation
			SeekResult result = mHlsClient.seekTo (iInNewPos);

			// A valid result clears the parked position, so the timer task does not seek again.
			if (result != null) {
				LogManager.log(TAG, "Seek result. Offset: " + result.Offset + ". Url: " + result.SegmentUrl);
				mLastSeekOperation = result;
				mDelayedSeekPos = Integer.MIN_VALUE;
			} else {
				LogManager.log(TAG, "Seek operation not valid");
				// An invalid seek clears all seek flags, so new seeks are accepted again.
				mIsSeekRequested = false;
				mLastSeekOperation = null;
				mDelayedSeekPos = Integer.MIN_VALUE;
			}
		} finally {
			mLock.unlock();
		}
	}
	
    /*
     * (non-Javadoc)
     * 
     * @see com.akamai.media.VideoPlayerView#seek(int, int)
     */
	@Override
	public void seek(final int iInNewPos, int seekPlayerPosPerc) {
		// Public seek in seconds; at most one seek is in flight at a time.
		LogManager.log(TAG, "Seek operation received: " + iInNewPos);

		// A seek arriving while another is pending or unconsumed is dropped, not queued.
		if (mIsSeekRequested || mLastSeekOperation != null) {
			LogManager.log(TAG, "Seek operation ignored: processing a previous seek");
			return;
		}

		// The decoder is paused only once the timestamp offset is known.
		if (mPlayerCodecHelper != null && mSegmentTSoffset != 0)
			mPlayerCodecHelper.setPlayingPauseState(false);

		mIsSeekRequested = true;		
		
		// The seek is delayed while a bitrate switch is processed, the media is loading or the timestamp offset is unknown
		if (getBitrateSwitchState() == BitrateSwitchState.SWITCH_PROCESSED || mIsLoading || mSegmentTSoffset==0) {
			LogManager.log(TAG, "Delaying the seek: " + iInNewPos + ", state=" + getBitrateSwitchState() + ", mIsLoading=" + mIsLoading+", mSegmentTSoffset="+mSegmentTSoffset);
			// The parked seek is run later by processBuffer's timer task; for example a seek right
			// after play, while the offset is still 0, waits for the first offset.
			mDelayedSeekPos = iInNewPos;
			// Event 4 shows the spinner and reports buffering start.
			fireEvent(4);
			return;
		}
		
		// The decoder must be running for the seek to complete, so a paused player is resumed here
		// and paused again by processBuffer afterwards.
		if (isPaused()) {
			mWasPausedBeforeSeeking = true;
			resume();
		}

		// seekInternal can block on mLock, so it runs on a new thread instead of the caller's.
		LogManager.log(TAG, "Doing the seek: " + iInNewPos);

		// Do the seek in other thread
		Thread t = new Thread(new Runnable() {
			int p = iInNewPos;

			@Override
			public void run() {
				fireEvent(4);
				seekInternal(p);
			}
		});
		t.start();
		
		// Analytics receives milliseconds, for example 90 s as 90000.
		if(mAnalyticsPlugin != null)
			mAnalyticsPlugin.handleSeekStart((float) iInNewPos*1000.0f);
	}
	
	/**
	 * Seeks to the live time if the stream is live. It does nothing if the stream is OnDemand.
	 */
	@Override
	public void seekToLive() {
		// The live edge is the DVR length in seconds.
		if (isLive()) 
			seek((int)getDVRLength(), 0);	        
	}
	
	/**
	 * Switches the current bitrate up
	 */
	@Override
	public void switchBitrateUp() {
		if (mBitrateSelector!=null)
			mBitrateSelector.switchBitrateUp();
	}

	/**
	 * Switches the current bitrate down
	 */
	@Override
	public void switchBitrateDown() {
		if (mBitrateSelector!=null)
			mBitrateSelector.switchBitrateDown();
	}
	
	/**
	 * Sets the maximum bitrate that can be downloaded and played.
	 * @param iMaxBitrate Maximum bitrate that can be played
	 */
	@Override
	public void setMaxBitrate(int iMaxBitrate) {
		if (mBitrateSelector != null)
			mBitrateSelector.setMaxBitrate(iMaxBitrate);
		// Kept so that the next BitrateSelector created at play starts with this limit.
		mMaxBitrate = iMaxBitrate;
	}
	
	/**
	 * Sets the bitrate to play.
	 * @param bitrateIndex Index of the bitrate to play.
	 */
	@Override
	public void setBitrateToPlay(int bitrateIndex) {
		// Nothing to select before a master playlist has been loaded.
		if (mAvailableBandwidths == null || mBitrateSelector == null)
			return;
		for (VariantItem bandwidth: mAvailableBandwidths) {
			Log.d(TAG, "Bitrate:" + bandwidth);
		}		
		mBitrateSelector.setBitrateToPlay(bitrateIndex);
	}
	
	/**
	 * Sets the bitrate to start when player is started. Not used by this player.
	 * @param iIndex Index of the bitrate.
	 */
	@Override
	public void setStartingBitrateIndex(int iIndex){
		
	}
	
	/**
	 * Gets the number of bitrates available for the current live stream.
	 */
	@Override
	public int getBitratesCount(){
		return mAvailableBandwidths != null ? mAvailableBandwidths.length : 0;
	}

	/**
	 * Gets the bitrate by its index
	 * @param index Index for the bitrate to obtain.
	 */
	@Override
	public int getBitrateByIndex(int index){
		return mAvailableBandwidths != null ? mAvailableBandwidths[index].getBitrate() : 0;
	}

	/**
	 * Gets the index of the last bitrate in the list that is less than or equal to the given one
	 * @param bitrate The bitrate to get
	 * @return Index of the bitrate 
	 */
	@Override
	public int getIndexByBitrate(int bitrate){
		// Keeps the last index whose bitrate is at or below the target: for variants 300000,
		// 800000 and 1500000, a target of 1000000 gives 1, and a target below all of them gives 0.
		int res = 0;
		if(mAvailableBandwidths != null) {
			for (int i = 0; i < mAvailableBandwidths.length; i++) {
				if(bitrate >= mAvailableBandwidths[i].getBitrate())
						res = i;
			}
		}
		return res;
	}	
	
	/**
	 * Gets if the player is playing or not.
	 */
	@Override
	public boolean isPlaying() {
		// A paused stream whose playback has started counts as not playing.
		return (mMediaPlaybackStarted && !mPaused);
	}

	/**
	 * Gets if the player is paused or not.
	 */
	@Override
	public boolean isPaused() {
		return mPaused;
	}

	/**
	 * Gets if the player is in a error state or not. Always false for this player.
	 */
	@Override
	public boolean isError() {
		return false;
	}
	
	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public boolean isSeeking() {
        // True from the seek request until processBuffer has consumed the seek result.
        return mLastSeekOperation != null || mIsSeekRequested; 
	}

	/**
	 * Gets if audio only streams will be used. Always false for this player.
	 */
	@Override
	public boolean isAudioOnly() {
		return false;
	}
	
	/**
	 * Gets if it full screen is active or not.
	 */
	@Override
	public boolean isFullScreen() {
		// Each mode except 1 counts as full screen, including 2, the aspect-fit default.
		return mFullscreenMode != 1;
	}

	/**
	 * Gets if the event processed corresponds to a live stream
	 */
	@Override
	public boolean isLive() {
		return mHlsClient.isLive();
	}

	@Override
	public boolean isResumingAfterActivityResume() {
		return mResumingAfterActivityResume;
	}
	
	@Override
	public int getTimePosition() {
        // The cast applies before the division: -1 ms (not playing) gives 0, and 13500 ms gives
        // 13.
        return (int) getTimePositionMS() / 1000;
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
		return mHlsClient.getDVRLength();
	}
 
    @Override
    public void setDisableDynamicAudioFeature(boolean disable){
    	
    }

    @Override
    public void setDropWrongTimestampPacketsMode(int mode){
    	
    }
    
	/**
	 * To set if plugin will pause and resume the video automatically when the activity enters in background pause state or resumes back.
	 * 
	 */
    @Override
    public void setAutoResume(boolean enable) {
		mAutomaticResume = enable;
	}    
    
	@Override
	public void setProgressBarControl(View progressBar) {
		// Without a progress bar, fireEvent skips the spinner handler entirely.
		mProgressBar = progressBar;
	}		
	
	@Override
	public View getProgressBarControl() {
		return mProgressBar;
	}	

	@Override
	public void onResume() {
		// Restarts the stream stopped by onPause at its saved second, only when auto resume is on
		// and no listener is holding a load.
		if(mAutomaticResume && mNeedToRestorePlayingVideo && !mLoadWasInterruptedByPlugin) {
			mResumingAfterActivityResume = true;
			if(mLastPlayingPosition != -1)
				playUrl(getStreamUrl(),mLastPlayingPosition);
		}
		if (mAnalyticsPlugin!=null)
    		mAnalyticsPlugin.handleExitBackground();
	}

	@Override
	public void onPause() {
		// With auto resume on, the current second is saved and the stream stopped; otherwise the
		// saved position is cleared, so onResume does not replay.
		if (mAutomaticResume && !mLoadWasInterruptedByPlugin && !isFinished()){
			mNeedToRestorePlayingVideo = true;
			mLastPlayingPosition = getTimePosition();
			stop();
        } else {
        	mLastPlayingPosition = -1;
        }
		if (mAnalyticsPlugin!=null)
    		mAnalyticsPlugin.handleEnterBackground();
	}

	@Override
	public void onDestroy() {
		// Same teardown as detach, followed by releasing the surface.
		stop();
		if (mPlayerCodecHelper!=null) {
            synchronized(mLockObj) {
		        mPlayerCodecHelper.shutdownNativeMediaEngine();
		        mPlayerCodecHelper.close();
		        mPlayerCodecHelper = null;            	
            }
	    }
		// Releases the surface after the helper is closed.
		releaseSurface();
	}
	
	// **********************************************************************************************************************
	// *********************************** CAPABILITIES **************************************
	// **********************************************************************************************************************
	@Override
	public String getStreamsInfo() {
		String res = "";
		if (mAvailableBandwidths != null) {
			for (int i =0;i<mAvailableBandwidths.length;i++)
				res += "Bandwidth: " + mAvailableBandwidths[i].getBitrate() + " Kbps; ";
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
		// Live streams report a duration of 0.
		return isLive() ? 0 : mHlsClient.getDuration();
	}

	/**
	 * Gets the bitrate of the last segment pushed to the decoder.
	 */
	@Override
	public long getCurrentBitrate() {
        // Comes from the helper, so it follows the segments actually pushed rather than the
        // selector's choice.
        return mPlayerCodecHelper!=null ? mPlayerCodecHelper.getBitrateOfLastSegmentPushed() : 0;
	}
	
	@Override
	public void setFullScreenMode(int mode) {
		Log.i(TAG, "Calling setFullScreen: " + mode);
		mFullscreenMode = mode;
    	// Mode 1 sets the layout to the decoded video size, which is 0x0 before
    	// onVideoPropertiesChange has run; any other mode fills the parent. Event 11 then reports
    	// the new state to analytics.
    	if (mode==1) {
    			// Use the video size
    			ViewGroup.LayoutParams layout =  this.getLayoutParams();	
    			layout.width = mVideoWidth;
    			layout.height = mVideoHeight;
    			this.setLayoutParams(layout);
    	} else {
    			ViewGroup.LayoutParams layout =  this.getLayoutParams();	
    			layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
    			layout.height = ViewGroup.LayoutParams.MATCH_PARENT;
    			this.setLayoutParams(layout);
  
    	}
        fireEvent(11);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setFullScreen(boolean fullscreen) {
		// true maps to mode 3 and false to mode 1.
		if (fullscreen) {
			setFullScreenMode(3);
		} else {
			setFullScreenMode(1);
		}
	}
	
	@Override
	public int getFullScreenMode() {
		return mFullscreenMode;
	}
	
	@Override
	public int getBufferingPercentage() {
		return 0;
	}

	@Override
	public void setRebufferingMode(int iInMode) {
	}

	@Override
	public void setRebufferingSize(int iInRebufferSize) {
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
		return 0;
	}

	@Override
	public double getRebufferingTime() {
		return 0.0;
	}
	
	@Override
	public long getFPS() {
		return 0;
	}
	
	@Override
	public String getCurrentSegmentUrl () {
		String segmentUrl = "";
		PlayingSegmentInfo playingSegmentInfo = new PlayingSegmentInfo();
		// Only a zero result from the helper counts as a valid position; otherwise the method
		// returns an empty string.
		int res = mPlayerCodecHelper.getCurrentPosition(playingSegmentInfo);		
		if (res == 0)
			segmentUrl = playingSegmentInfo.path;
		return segmentUrl;
	}
	
	
	@Override
	public long getAvgFPS() {
		return 0;
	}

	@Override
	public double getEncodedFPS() {
		return mVideoFrameRate;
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
		return mHttpErrorCode;
	}

	// **********************************************************************************************************************
	// *********************************** OPTIONS **************************************
	// **********************************************************************************************************************

    @Override
    public void setDropFrames(boolean value) {
    }
	
    @Override
    public void setVideoQuality(int iInQuality) {		
	}
    
    @Override
    public void setAvoidAudioOnlyStreams(boolean bInValue) {		
	}

    @Override
	public void setUseBufferingWhenStarting(boolean value) {
    }
	
    /**
     * Sets the HLS starting algorithm to use.
     */
	@Override
	public void setHLSStartingAlgorithm(int mode) {
		// Passed to the next BitrateSelector as its starting selection mode.
		mInitialBitrateSelection = mode;
	}
	
	@Override
	public void setNetSessionMode(int mode) {
	}

	@Override
	public void setLogEnabled(boolean value) {
		LogManager.setLogEnabled(value);
	}

	@Override
	public void setUseMultiThread(boolean value) {
	}
	
	/**
	 * The player uses Bitrate Selection algorithms based on calculation of the bitrate to choose.
	 * Calling this method with true  disables automatic bitrate switching.
	 */
	@Override
	public void setManualSwitching (boolean bInValue) {
		// Applied to a selector that already exists and kept for the next one.
		if(mBitrateSelector != null) {
			mBitrateSelector.setManualBitrateSwitching(bInValue);
		}
		mManualBitrateSwitching = bInValue;
	}	
	// **********************************************************************************************************************
	// *********************************** HELPER **************************************
	// **********************************************************************************************************************
	
	@Override
	public long getBytesLoaded() {
		   return mHlsClient.getNumberOfBytesDownloaded();
	}
	
	@Override
	public String about() {
		return null;
	}

	/**
	 * Logs a device and stream report and, if a debug URL is set, posts it there together with the log lines.
	 */
	private void postDebugData() {
        // Runs on a background thread because it reads logcat and may post over HTTP.
        Thread t = new Thread() {
        	
        	@Override
            public void run() {
            	String sDeviceId = Utils.getDeviceId(mContext);
	            String sInfo = String.format("Id: %s\r\nDevice: %s\r\nModel: %s\r\nAndroid Os: %s\r\nCpu Abi: %s\r\n" +
	                  		"Screen: %dx%d\r\nAvg FPS: %d\r\nUrl: %s\r\nStreams:\r\n%s\r\nError: %d", 
	                    sDeviceId, android.os.Build.DEVICE, android.os.Build.MODEL, 
	                    android.os.Build.VERSION.RELEASE, android.os.Build.CPU_ABI, getWidth(), getHeight(), 
	                    getAvgFPS(), mStreamUrl, getStreamsInfo(), getLastHttpErrorCode());  
	            LogManager.log("Android Player Report", sInfo);
	
	            if (mDebugUrl!=null)
	            {
	                try {
	                        String lineEnd = "\r\n";
	                        String twoHyphens = "--";
	                        String boundary =  "*****";
	            
	                        // In the debug URL, %DEVICE, %TIME and %ERRORCODE are replaced by the
	                        // device id, the current milliseconds and the last HTTP error code.
	                        String sUrl = mDebugUrl.replace("%DEVICE", sDeviceId);
	                        sUrl = sUrl.replace("%TIME", "" + System.currentTimeMillis());
	                        sUrl = sUrl.replace("%ERRORCODE", "" + getLastHttpErrorCode());
	            
	                        URL url = new URL(sUrl);
	                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	            
	                        connection.setDoInput(true);
	                        connection.setDoOutput(true);
	                        connection.setUseCaches(false);
	            
	                        connection.setRequestMethod("POST");
	                        connection.setRequestProperty("Connection", "Keep-Alive");
	                        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
	            
	                        DataOutputStream outputStream = new DataOutputStream( connection.getOutputStream() );
	                        // The body is one multipart part: the report, a marker line, then the
	                        // log dump, closed by the end boundary.
	                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
	                        outputStream.writeBytes(lineEnd);
	                        outputStream.writeBytes(sInfo);
	                        outputStream.writeBytes(lineEnd);
	                           
	                        outputStream.writeBytes("\n\n\n********* LOG **********\n");
	                            
	                        outputStream.writeBytes( getLogLines() );
	                        
	                        outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
	                                    
	                        outputStream.flush();
	                                 
	                        // Reading the response completes the request and logs the server's
	                        // answer.
	                        LogManager.log("Android Player Report", connection.getResponseMessage());
	                        LogManager.log("Android Player Report", "" + connection.getResponseCode());
	                        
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
	 * Reads the filtered logcat output.
	 */
	private String getLogLines() {
		
		BufferedReader reader = null;
	    StringBuilder log=new StringBuilder();
	    
	    try {
			// -d dumps the buffer and exits. The filter keeps runtime errors and verbose lines of
			// the player's own tag and silences all other tags.
			Process mLogcatProc = Runtime.getRuntime().exec(
		                new String[]{"logcat", "-d", "AndroidRuntime:E AkamaiPlayer:V *:S"});
			reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
			
			String line;
			String separator = System.getProperty("line.separator");
			
			// Each line is re-joined with the platform line separator.
			while ((line = reader.readLine()) != null) {
			        log.append(line);
			        log.append(separator);
			}
			
		} catch (IOException e) {
	    } finally {
	    	if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
	    	}
	    }
	    
	    // An IOException leaves whatever was read so far, possibly an empty string.
	    return log.toString();
	}
	
    @Override
    public void setDebugUrl(String value) {
    	mDebugUrl = value;
    }
    @Override
    public void setDebugingActive (Boolean value) {
    	mDebuggingActive = value;    	
    }
    @Override
    public void setLicense(String license) {
    	// A null license keeps the previous one; playInternal re-checks mLicense at each play.
    	if (license!=null) {
	    	mLicense = license;
	    	mIsLicenseValid = mLicenseManager.checkLicense(license);
    	}
    }    
    // ***********************************************************************************************************
    // **  CHECK LICENSE METHODS - BEGINS **
    // ***********************************************************************************************************
    /**
     * Gets the package name for which this license is valid for.
     */
    @Override
    public String getLicensePackageName() {
    	return mLicenseManager.getLicensePackageName();	
    }
    /**
     * Gets the expiration date in case of that a trial license is used.
     */
    @Override
    public Date getLicenseExpirationDate() {
    	return mLicenseManager.getLicenseExpirationDate();
    }
    @Override
    public boolean isLicenseExpired() {
    	// Reflects the latest check, from setLicense or playInternal.
    	return !mIsLicenseValid;
    }
    @Override
    public String getVersionDescription() {
    	return "Java Lib Version: 5.26.0";
    }
    @Override
    public void setDefaultAudioConfig (int sample_rate, int channels) {
    }
    // ***********************************************************************************************************
    // **  CHECK LICENSE METHODS - ENDS **
    // ***********************************************************************************************************

    
    @Override
    public void setMediaAnalyticsConfigUrl(String configUrl)
    {
    	mAnalyticsConfigUrl = configUrl;
    	// Each call creates a new plugin. The defaults below only fill keys not already set
    	// through setMediaAnalyticsData.
    	mAnalyticsPlugin = new AnalyticsPlugin (mContext, mAnalyticsConfigUrl);
        
    	// Default fixed parameters
    	if (mAnalyticsDimensions==null)
    		mAnalyticsDimensions = new Hashtable<String,String>();
    	
    	// Only absent keys receive defaults, so values set earlier are kept.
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
    public void setMediaAnalyticsData(String key, String value)
    {
    	if (mAnalyticsDimensions==null)
    		mAnalyticsDimensions = new Hashtable<String,String>();
    		
    	// Hashtable rejects nulls, so null keys or values are ignored; put replaces any existing
    	// value for the key.
    	if (key!=null && value!=null) {
    		if (mAnalyticsDimensions.contains(key))
    			mAnalyticsDimensions.remove(key);
    		mAnalyticsDimensions.put(key, value);
    	}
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
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.i(TAG, "VideoPlayerHardwareAdv - onMeasure. Width: " + widthMeasureSpec + " Height: " + heightMeasureSpec + " FullScreen: " + mFullscreenMode);
	     
		// getDefaultSize uses the spec size for AT_MOST and EXACTLY and the video size for
		// UNSPECIFIED.
		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
	    int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
	    
	    Log.i(TAG, "VideoPlayerHardwareAdv - onMeasure 2. Width: " + width + " Height: " + height +" mVideoWidth: " + mVideoWidth + " mVideoHeight: " + mVideoHeight);
	    
	    // Mode 2 scales the larger video dimension down to fit inside the available space.
	    if (mFullscreenMode == 2) {
		    // Keep the video aspect ratio inside the available space
		    if (mVideoWidth > 0 && mVideoHeight > 0) {
		        // Fitting by cross-multiplication: video 1280x720 in 1080x1920 gives 1280*1920 >
		        // 720*1080, so height becomes 720*1080/1280 = 607 and width stays 1080.
		        if ( mVideoWidth * height  > mVideoHeight * width ) {
		            height = mVideoHeight * width / mVideoWidth;
		        } else if ( mVideoWidth * height  < mVideoHeight * width ) {
		            width = mVideoWidth * height / mVideoHeight;
		        }
		    }
	    } else if (mFullscreenMode == 1) {
	    	// Mode 1 ignores the measure spec and uses the video size.
	    	width = mVideoWidth;
	    	height = mVideoHeight;
	    } 
	    
		setMeasuredDimension(width, height);		
		// The surface buffer follows the measured size.
		mVideoSurfaceHolder.setFixedSize(width, height);
		Log.i(TAG, "onMeasure - Setting size: " + width + "x" + height);
	}

	
    private void calculateLivePosition() {
    	
        //
        // Calculates initial date using current TS and current date (from which time is elapsed)
        //
    	PositionResult positionRes = null;
    	
        // The first tick records the reference point; while the position is 0 or less it is
        // recorded again on later ticks.
        if (mInitialLiveTime <=0) {
        	mInitialLiveTime = getTimePosition();
        	mInitialLiveDate = new Date();
        	LogManager.log(TAG, "Time - Initial time position: "+ mInitialLiveTime);	
        	LogManager.log(TAG, "Time - Initial time date: " + mInitialLiveDate);	        		
        }

        // Paused or not yet started streams keep their last reported live position.
        if (!isPlaying()) return;        

        PlayingSegmentInfo playingSegmentInfo = new PlayingSegmentInfo();        
        int res=0;
        
        if (mPlayerCodecHelper!=null)
        	mPlayerCodecHelper.getCurrentPosition(playingSegmentInfo);
        
        // The decoder's current segment path and offset are mapped to a DVR position by the HLS
        // client.
        if (res == 0)
        	positionRes = mHlsClient.getPosition(playingSegmentInfo.path, playingSegmentInfo.offset);
        
        int positionInDVR;
        Date positionAsDate;
        
        if (positionRes != null)
        {
	        positionInDVR = positionRes.getPositionInDVR();
	        positionAsDate = new Date ();
	        // The date is now minus the distance to the live edge: a DVR length of 600 s and a
	        // position of 570 s give a date 30 s before now.
	        positionAsDate.setTime (positionAsDate.getTime() - ((getDVRLength() - positionInDVR) * 1000));        	
        }
        else
        {
        	// Without a mapping, the position is taken as the live edge at the current time.
        	positionInDVR    = (int)getDVRLength();
        	positionAsDate = new Date ();
        }
        
		// Event 0 fires only when the DVR second or the second-level date changes, and not while a
		// seek is pending.
		if (positionInDVR != mPositionInDVR || !Utils.equalDatesSecondLevel(positionAsDate, mPositionAsDate)) {
			mPositionInDVR = positionInDVR;
			mPositionAsDate = positionAsDate;
			// No progress events while seeking
			if (!isSeeking())
				fireEvent(0);
		}				
    }	    
    
    private void setBitrateSwitchState(BitrateSwitchState state) {
    	mBitrateSwitchState = state;
    	// Entering SWITCH_REQUESTED fires event 6.
    	if (state == BitrateSwitchState.SWITCH_REQUESTED) {
    		fireEvent(6);
    	}
    }
    
    private BitrateSwitchState getBitrateSwitchState() {
    	return mBitrateSwitchState;
    }

    // **********************************************************************************************
    // **              IStreamPropertiesChange INTERFACE
    // **********************************************************************************************
	@Override
	public int onVideoPropertiesChange(int width, int height, int frameRate,
			int bitRate) {
		LogManager.log(TAG, "onVideoPropertiesChange java called!");
		mVideoWidth 	 = width;
		mVideoHeight 	 = height;
		mVideoFrameRate = frameRate;
		// The surface resize is posted to mPlayHandler's thread rather than done in the helper
		// callback.
		mPlayHandler.post( mVideoSize );
		// Event 12 tells listeners that the video size and frame rate have changed.
		fireEvent (12);
		return 0;
	}

	@Override
	public int onAudioPropertiesChange(int channels, int sampleRate,
			int bitRate) {
		LogManager.log(TAG, "onAudioPropertiesChange java called!");
		return 0;
	}

	@Override
	public int onStartBuffering() {
		LogManager.log(TAG, "onStartBuffering java called!");
		// Decoder-side buffering is reported as event 4, the same event a seek uses.
		fireEvent(4);
		return 0;
	}

	@Override
	public void onSegmentProgress(String segmentUrl, int segmentOffset) {
        // Passes the decoder's segment progress to segment listeners as extended event 2.
        fireExtendedEvent(2, segmentUrl, segmentOffset);
	}
	
	@Override
	public int onEndBuffering() {
		LogManager.log(TAG, "onEndBuffering java called!");
		fireEvent(5);
		return 0;
	}

	@Override
	public int onPlaybackFinished() {
		LogManager.log(TAG, "onPlaybackFinished java called!");
		// Marks the stream finished; the progress loop stops on its next tick.
		mMediaPlaybackStarted = false;
		mFinished = true;
		fireEvent(1);		
		return 0;
	}

	/**
	 * On a decoder error, falls back to the OpenMAX helper when it is loaded, otherwise stops playback.
	 */
	@Override
	public int onError() {
		
		// For video streams the position is saved (0 for live). If the native library is loaded,
		// the helper is replaced and the stream restarted; otherwise, and for audio, playback
		// stops with error code 6.
		if(!mAudioMode) {
			int position = 0;
			boolean isLive = isLive();
			if(!isLive)
				position = getTimePosition();

			// Without the native library there is no helper to fall back to.
			if(!NativeMediaPlayerHelper.IS_LOADED ) {
				stopPlayback();
			} else {
				Log.d(TAG, "onError MediaCodec: using NativeMediaPlayerHelper");
				try {
					fallbackToOpenMax();
				}catch(Exception ex) {
					Log.e(TAG, "onError: " + ex.getMessage());
					stopPlayback();
					return 0;
				}
				// Runs only when the new helper was created without an exception.
				playWithOpenMax(position, isLive);
			}
		} else {
			Log.d(TAG, "onError MediaCodec: stopping playback");
			stopPlayback();
		}

		return 0;
	}
	
	private void playWithOpenMax(int position, boolean isLive) {
		// Resets the timestamp offset so that positions are recomputed for the new helper, and
		// sets the fallback flag, which suppresses events 1, 8 and 2 during the restart.
		mSegmentTSoffset = 0;
		mOMXfallback = true;
		stop();
		if(isLive)
			playUrl(mStreamUrl);
		else {
			// On-demand streams restart 5 s after the saved second, so 42 becomes 47; live streams
			// restart at their default start.
			playUrl(mStreamUrl,position + 5);
		}
	}
	
	private void stopPlayback() {
		// Does nothing once the stream is finished. Otherwise it sets error code 6, fires event 3
		// and ends loading before calling stop, so the stop is carried out rather than parked.
		if(!mFinished) {
			mErrorCode = 6;
			fireEvent(3);
			mIsLoading = false;
			stop();
		}
	}
	
	private void fallbackToOpenMax() {
		synchronized(mLockObj) {
			// The new helper is built under mLockObj, so play, stop and teardown do not see it
			// half-initialised.
			mPlayerCodecHelper = new NativeMediaPlayerHelper();
			mPlayerCodecHelper.initEventCallbacks();
	        mPlayerCodecHelper.initNativeEngine();
	        
	        // Setting the native callbacks
	        mPlayerCodecHelper.setOnStreamPropertiesChange (this);		
		}
	}

	@Override
	public Boolean isBitrateSupported(int iBitrateIndex) {
		Boolean b;
		
		// Both checks must pass; an out-of-range index is unsupported.
		if (iBitrateIndex >= 0 && iBitrateIndex < mAvailableBandwidths.length) {
			VariantItem variant = mAvailableBandwidths[iBitrateIndex];
			b = (isBitrateResolutionSupported(variant) && isBitrateVideoCodecSupported(variant));
		} else
			b = false;
		return b;
	}
	
	private Boolean isBitrateResolutionSupported (VariantItem variant) {
		Boolean b;
		// An unknown density or variant size counts as supported.
		if (mScreenDensity != 0 && variant.getHeight() != 0 && variant.getWidth() != 0) {
			// A density of exactly 240, or a variant within 800x600, passes without a screen
			// check.
			if (mScreenDensity == 240 || !(variant.getWidth() > 800 || variant.getHeight() > 600)) {
				b = true;
			}
			else {
				int val1, val2;

				// Compares against the long and short screen sides so orientation does not matter:
				// a 720x1280 screen accepts 1280x720 but rejects 1920x1080.
				if (mMaxScreenWidth > mMaxScreenHeight) {
					val1 = mMaxScreenWidth;
					val2 = mMaxScreenHeight;
				}
				else {
					val1 = mMaxScreenHeight;
					val2 = mMaxScreenWidth;
				}
				b = (variant.getWidth() > val1 || variant.getHeight() > val2) ? false : true;
			}
		} else {
			b = true;
		}
		return b;
	}
	
	private Boolean isBitrateVideoCodecSupported (VariantItem variant) {
		// Only an empty profile or exactly Baseline is supported; for example Main is rejected.
		return (variant.getVideoProfile().length() > 0 && !"Baseline".equals(variant.getVideoProfile())) ? false : true;			
	}
	
	@Override
	public int getLastMeasuredBandwidth() {
		return mLastReportedBandwidth;
	}
	
    @Override
    public void setAvoidIncompatibleVideoProfiles(boolean bInValue) {		

    }
	
    @Override
    public void setAvoidIncompatibleVideoResolutions(boolean bInValue) {		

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
    public int getLastErrorCode() {
        return mErrorCode;
    }
    
    @Override
	public void clearRenderBuffer() {
    }

	@Override
	public void setLastErrorCode(int errorCode, int httpErrorCode) {
		
		mHttpErrorCode = httpErrorCode;
		
		// -1 maps to SDK code 4; any other value uses the HTTP mapping of getErrorCode.
		if(errorCode == -1)
    		mErrorCode = 4;
		else
			mErrorCode = getErrorCode(mHttpErrorCode);
		
		// After a stop, errors are only recorded, with no event.
		if(!mFinished) {
			fireEvent(3);
			mIsLoading = false;
			mOMXfallback = false;
		}
    }
	
	private int getErrorCode(int httpErrorCode) {
		int errorCode;
    	// 403 gives 3, other 4xx and 5xx codes give 2 (for example 404), and anything else, such
    	// as 0, gives 1.
    	if (httpErrorCode == 403)
    		errorCode = 3;
    	else if (httpErrorCode >=400 && httpErrorCode<600)
    		errorCode = 2;
    	else
    		errorCode = 1;
		return errorCode;
	}
	/**
     * Gets the time position of the player in milliseconds.
     */
    @Override
	public long getTimePositionMS() {
		// CLOCK TS - CLOCK TS OF THE FIRST BUFFER WITH DISCONTINUITY AT 1
		long timePosition = -1;	
		// Outside the playing state the position is -1.
		if (mServerState == ServerState.IS_PLAYING && mPlayerCodecHelper!=null) {
            //
            //  The Segment timestamp offset is initialized only after media has started playing, and only if it was not
            //  previously inited.
            // 
            if (mSegmentTSoffset == 0) {
                mSegmentTSoffset = mPlayerCodecHelper.getTimePosition(); // TS OF FIRST SEGMENT - CLOCK_TS_TO INIT
                // A zero decoder time leaves the offset unknown, and it is retried on the next
                // call.
                if (mSegmentTSoffset != 0) {
                    // The offset is the decoder time minus the start offset in ms: a decoder time
                    // of 12000 with a start offset of 10 s gives 2000, so a later decoder time of
                    // 15000 reports 13000.
                    mSegmentTSoffset = mSegmentTSoffset - (long)(mHlsClient.getStartPositionOffset() * 1000);
                }
            }
			// Once set, the offset stays fixed until the next play or the native-helper restart
			// resets it.
			timePosition = mPlayerCodecHelper.getTimePosition() - mSegmentTSoffset;
		}
        return timePosition;
	}
	
    /**
     * Gets the bandwidth of the current bitrate in bits/sec
     */
    @Override
	public int getBandwidth() {
    	if (mAvailableBandwidths != null && mBitrateSelector != null) {
    		// Uses the selector's current index, or its starting index while no current index is
    		// set.
    		int iBitrate = mBitrateSelector.getCurrentBitrate();
    		if (iBitrate < 0 )
    			iBitrate =  mBitrateSelector.getStartingBitrate ();
    		
    		// An index past the end of the list returns 0.
    		if (iBitrate < mAvailableBandwidths.length)
    			return mAvailableBandwidths[iBitrate].getBitrate ();
    	}
    	return 0;
	}	
	
	private int calculateBestBitrate (int clientBandwidth) {
	  //
	  // Get bitrate to play based on bandwidth measurement
	  //
      if (mAvailableBandwidths == null) // "Should never be here: mAvailableBandwidths null or empty"
          Log.e(TAG, "calculateBestBitrate - mAvailableBandwidths == null");
		
      // The loop stops at the first variant whose bitrate plus 10% reaches the bandwidth and keeps
      // the previous index. For 300000, 800000 and 1500000 with 1000000 it gives 1 (880000 <
      // 1000000, 1650000 is not); if even the first variant fails, it gives 0.
      int iBitrateIndex = 0;
      // Check the best bitrate from those in the list
      for (int i=0;i<mAvailableBandwidths.length && mAvailableBandwidths[i].getBitrate() * 1.10 < clientBandwidth;i++) 
    	  iBitrateIndex = i;
      return iBitrateIndex;
	}

	@Override
	public int[] getLocationOnScreen() {

		int[] xys;
		try {
			// If the view call throws, the method returns 0,0.
			xys = new int[2];
			super.getLocationOnScreen(xys);
		} catch (Exception ex) {
			Log.w(TAG, "getLocationOnScreen: " + ex.getMessage());
			xys = new int[2];
		}
		return xys;
	}
	
	@Override
	public void setInitialSeekingPosition(int iInNewPos) {
		// NOT IMPLEMENTED IN ANDROID		
	}
		
	@Override
	public long getLastPTS() {
		return 0;
	}
	
	@Override
	public void setForceFormatChange(boolean value) {
		mForceFormatChange = value;
	}
	
	@Override
	public void setHardwareSeekingProtection(boolean value) {
		mHardwareSeekingProtection = value;
	}
	
	@Override
	public void setAkamaiAlgorithmValue(int bitrate) {
		// Negative values are ignored.
		if(bitrate >= 0)
			mAkamaiStartingBitrate = bitrate;
	}
	
	private void delayedPlayback(String url, boolean audioOnly, int position) {
		// The latest parked play wins and cancels any parked stop.
		mDelayedUrl = url;
		mDelayedAudioOnly = audioOnly;
		mDelayedPosition = position;
		mDelayedStop = false;
	}
	
	private void delayedStop() {
		// A parked stop cancels any parked play.
		mDelayedUrl = null;
		mDelayedStop = true;
	}
	
	/**
	 * Runs the blocking master playlist load in doInBackground, off the thread that started
	 * playback.
	 */
	private class MainPlaylistLoader extends AsyncTask<String, Void, String> {

		private VideoPlayerViewHardwareAdvanced mHardwareAdv;

		public MainPlaylistLoader(VideoPlayerViewHardwareAdvanced nativeView) {
			mHardwareAdv = nativeView;
		}

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			mHardwareAdv.loadMainPlaylist(url);
			return url;		        
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}
	}
	
	@Override
	public void setForceOMXdecoding(boolean value) {
		mForceOMXdecoding = value;
	}
	
	Handler mainHandler;
	@Override
	public void setBackgroundColor(int color) {
		
		// View changes must happen on the main thread, so the call is posted to the main looper;
		// this also replaces the handler created in initialize.
		mainHandler = new Handler(Looper.getMainLooper());
		
		// Apply the color on the main thread
		Runnable myRunnable = new Runnable() {
		     @Override
		     public void run() {
		    	 VideoPlayerViewHardwareAdvanced.super.setBackgroundColor(color);
		     }
		};
		
		mainHandler.post(myRunnable);
	}
	
}
