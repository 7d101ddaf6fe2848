/*
 * Plays HLS streams with the platform MediaPlayer on a SurfaceView, while a bound local service
 * fetches the playlist and segments and serves them back over local RTSP. A play request resets
 * session state and waits until the surface has a size and the service is bound. It then asks the
 * service for the main playlist, and IncomingHandler's replies pick a starting bitrate, start the
 * stream and point MediaPlayer at the local address. Seeks, bitrate switches and live recovery
 * release the player, create a new one and ask the service to restart. Events go to the analytics
 * plugin, the spinner handler and listeners.
 */
package com.akamai.media;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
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
import com.akamai.android.analytics.PluginCallBacks;
import com.akamai.media.exceptions.BitrateNotSupportedException;
import com.akamai.media.hls.AkamaiHLSService;
import com.akamai.media.hls.BandwidthManager;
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
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * One object acts as the view, the playback engine and the feed-loader listener, and it receives
 * every MediaPlayer callback that initializeMediaPlayer registers.
 */
public class VideoPlayerViewHardware extends SurfaceView implements VideoPlayerView, SurfaceHolder.Callback, 
	MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, AMPFeedLoader.AMPFeedLoaderListener {

	private final static int MSG_LICENSE_TRIAL_EXPIRATION = 2;
	private final static int MSG_PROGRESS = 1;

  	/**
  	 * Local RTSP address that the service serves the stream on; getMediaServerPath hands it to
  	 * MediaPlayer both on first start and after each successful seek.
  	 */
  	private final static String RTSP_PATH = "rtsp://localhost:7655/hls_stream.mp4";

	private final static String TAG = "Android SDK HW - VideoPlayerView";
	
	private SurfaceHolder mVideoSurfaceHolder;
    private MediaPlayer mMediaPlayer;        
    private int mWidth = 0;
    private int mHeight = 0;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private int mMaxScreenWidth = 0;
    private int mMaxScreenHeight = 0;
    private int mScreenDensity = 0;
    /**
     * Set when a video play request arrives before the surface has a size; surfaceChanged then
     * clears it and posts the play task. Guarded by synchronized(this) in both places.
     */
    private boolean mPendingPlay = false;
    private boolean mIsVideoSizeKnown = false;       
    private boolean mIsLiveStream = false;
    /**
     * In onMeasure, 2 fits the video inside the view keeping its aspect ratio and 1 sizes the view
     * to the video's pixels; other values fill the space measured. setFullScreen switches between
     * 3 and 1.
     */
    private int mFullscreenMode = 2;
    private String mStreamUrl = "";
    private String mServerIp = "";
    private int mServerPort = 80;
    /**
     * -1 means no explicit start point; the value is passed unchanged as the start position of the
     * playlist load request.
     */
    private int mStartPosition = -1;
    /**
     * Reference to this view that the analytics callbacks use to reach the view's getters.
     */
    private VideoPlayerViewHardware mThis;
                    
    // Service connection	
    private Messenger mService = null;
    private boolean mBound = false;
    /**
     * Reply address attached to every message sent to the service, so that its answers are
     * delivered to IncomingHandler on the looper of the thread that built this view.
     */
    final Messenger mMessenger = new Messenger(new IncomingHandler());
    

    // Infoline variables
    private VariantItem[] mAvailableBandwidths;
    /**
     * Index, after sorting, of the variant that was listed first in the playlist; -1 until a
     * playlist with at least one variant is loaded. Used only when mInitialBitrateSelection is 1.
     */
    private int mFirstBitrateInPlaylist = -1;
    /**
     * Holds an index into mAvailableBandwidths, not a bitrate in bps; getCurrentBitrate turns it
     * into the bitrate.
     */
    private int mCurrentBitrate = 0;
    private int mCurrentBufferingProgress = 0;
    private boolean mQuit = false;
    private int mDuration = 0;
    private int mDVRLength = 0;    
    private boolean mRebuffering = false;
    /**
     * Count of processed segments at the moment rebuffering began; rebuffering ends once the
     * service reports more than three more processed segments than this.
     */
    private int mLastProcessedBuffers = 0;
    private Date mLastRebufferEvent;
    private int mRebuffersCount;
    /**
     * Total stall time, accumulated in whole seconds because each interval is truncated by integer
     * division before it is added.
     */
    private double mRebufferingTime = 0;
    private int mLastReportedBandwidth;
    private int mLastReportedPosition;
    /**
     * Cap in bps that manual switches must stay under; the threshold-based starting pick also
     * stops at it.
     */
    private int mMaxBitrate = 8000000;
    /**
     * -1 means no forced starting index; calculateStartingBitrate also ignores any value outside
     * the variant array.
     */
    private int mStartingBitrateIndex = -1;
    private boolean mErrors = false;
    private int mLastHttpErrorCode = 0;
    private int mLastErrorCode = 0;        
    /**
     * Player position in ms captured just before a seek releases the player; the position getters
     * report it while the seek is still pending, so the displayed time does not jump.
     */
    private long mPositionBeforeSeek = -1;
    /**
     * Offset in seconds taken from each position result the service sends, and added into both
     * position getters.
     */
    private int mStartPositionOffset = 0;
    
    private Context mContext = null;
    private ArrayList<IPlayerEventsListener> mListeners = new ArrayList<IPlayerEventsListener>();
    private ArrayList<ISegmentInfoListener> mSegmentInfoListeners = new ArrayList<ISegmentInfoListener>();
    
    /**
     * Stream time in seconds at which the current player session begins, as reported by the
     * service after a VOD seek or a bitrate switch; it is added to the player-relative time.
     */
    private int mSeekOffset = 0;
    private boolean mIsSeeking = false;
    private boolean mIsPausedOnSeeking = false;
    private boolean mIsSwitchingBitrate = false;
    private int mPositionInDVR = 0;
    private Date mPositionAsDate = null;
    private long mBytesDownloaded = 0;
    /**
     * True from the moment a player is torn down until the next data source is set. While it is
     * set, onError only logs, and onCompletion on a live stream skips recovery.
     */
    private boolean mClosingPreviousSession = false;
    private boolean mPlaybackFinished = false;
    private boolean mAudioOnlyStream = false;
    /**
     * Set when a listener returns false for load event 13; playback then waits until resume()
     * calls requestPlaybackStart.
     */
    private boolean mLoadWasInterruptedByPlugin = false;
    
    private Hashtable<String, String> mAnalyticsDimensions = null;
    private String mAnalyticsConfigUrl = null;
    /**
     * Set once analytics has recorded a play or a stop; the next playInternal then ends the old
     * analytics session and builds a fresh plugin before a new one starts.
     */
    private boolean mAnalyticsForceResume = false;
    private String mCurrentSegmentUrl = "";
    /**
     * Threshold in bps for the starting pick: calculateStartingBitrate takes the highest variant
     * whose bitrate is still below it.
     */
    private int mAkamaiStartingBitrate = 300000;
    private Boolean mDebuggingActive = false;
    private String mDebugUrl;
    
    private String mLicense = "";
    private boolean mIsLicenseValid = false;
    /**
     * Player position in whole seconds at the first position read after playback starts; -1 until
     * then. startVideoPlayback resets it, so the time base is taken again after every restart.
     */
    private int mInitialTime = -1;
    private LicenseManager mLicenseManager;
    /**
     * 1 starts at the variant listed first in the playlist when one is known; any other value uses
     * the mAkamaiStartingBitrate threshold.
     */
    private int mInitialBitrateSelection = 1;
    
    private AnalyticsPlugin mAnalyticsPlugin = null;
    /**
     * Mode forwarded to the service by sendNetSessionModeMessage.
     */
    private int mNetSessionMode = 0;
    private Boolean mBitrateProfileProtectionEnabled = false;
    private Boolean mBitrateResolutionProtectionEnabled = false;
    

    private boolean mAutomaticResume = false;
    /**
     * Together with mLastPlayingPosition, records an auto-resume stop in onPause so that onResume
     * can replay from the same second.
     */
    private boolean mNeedToRestorePlayingVideo = false;
    private int mLastPlayingPosition = -1;
    private View mProgressBar = null;
    
    private AMPFeed mAMPFeed = null;    
    
    // Bandwidth Manager
    private BandwidthManager mBandwidthManager;
    
    private SegmentTimer mSegmentTimer;
    
    Handler mainHandler;
    
    /**
     * True only while a replay started by onResume is inside playUrlInternal, so listeners that
     * handle load event 13 can tell it apart from a user request.
     */
    private boolean mResumingAfterActivityResume = false;
    
    /**
     * All three constructors share initialize, so a view inflated from XML and one built in code
     * get the same setup.
     */
    public VideoPlayerViewHardware(Context context) {
        super(context);
        initialize(context);
    }

    public VideoPlayerViewHardware(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public VideoPlayerViewHardware(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }
    
    @SuppressWarnings("deprecation")
	private void initialize(Context context) {
    	mContext = context;
        // Handler on the main looper; setBackgroundColor posts through it so that it can be called
        // from any thread.
        mainHandler = new Handler(mContext.getMainLooper());
    
        mThis = this;
        mVideoSurfaceHolder = getHolder();
        mVideoSurfaceHolder.addCallback(this);
        // Push-buffer surfaces are required for MediaPlayer video output on older platform
        // versions; newer versions ignore this deprecated setting.
        mVideoSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        mLicenseManager = new LicenseManager(mContext);        
        
        mBandwidthManager = new BandwidthManager();
        
        // Screen information
        WindowManager wndManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wndManager != null) {
        	Display display = wndManager.getDefaultDisplay();
        	if (display != null) {
        		// Raw display size in pixels; isBitrateResolutionSupported compares variant
        		// resolutions against it.
        		mMaxScreenWidth = display.getWidth();
        		mMaxScreenHeight = display.getHeight();
        		DisplayMetrics metrics = new DisplayMetrics();
        		display.getMetrics(metrics);
        		mScreenDensity = metrics.densityDpi;
        	}
        	LogManager.log(TAG, "Display dimensions " + mMaxScreenWidth + "x" + mMaxScreenHeight);
        }
        
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();                
        initializeMediaPlayer();
        
        // Binding is asynchronous: mService and mBound are set later in mConnection, which is why
        // the play task keeps polling mBound before it sends anything.
        if (!context.bindService(new Intent(context, AkamaiHLSService.class), mConnection, Context.BIND_AUTO_CREATE)) {
            LogManager.error(TAG, "Failed to bind a service");
        }
        
        mSegmentTimer = new SegmentTimer(this);
        mSegmentTimer.start("");
    }
    
    private void initializeMediaPlayer() {
    	// A released MediaPlayer cannot be reused, so every teardown for a seek, a bitrate switch
    	// or a live recovery creates a new one here and routes all its callbacks to this view.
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
    
    @Override
    public void playUrl(String sInUrl) {
    	// Keeps the loaded feed's stream URL in step with what is actually being played, because
    	// the analytics dimensions are evaluated against the feed.
    	if (mAMPFeed != null) {
    		mAMPFeed.setStreamUrl(sInUrl);
    	}
    	
    	// A start position of -1 leaves the start point to the service.
    	playUrlInternal(sInUrl, false, -1);
    }

    @Override
    public void playUrl(String sInUrl, int position) {
    	if (mAMPFeed != null) {
    		mAMPFeed.setStreamUrl(sInUrl);
    	}
    	
    	playUrlInternal(sInUrl, false, position);
    }

    @Override
    public void playAudioUrl(String sInUrl) {
    	if (mAMPFeed != null) {
    		mAMPFeed.setStreamUrl(sInUrl);
    	}
    	
        playUrlInternal(sInUrl, true, -1);
    }
    
    @Override
    public void playAudioUrl(String sInUrl, int position) {
    	if (mAMPFeed != null) {
    		mAMPFeed.setStreamUrl(sInUrl);
    	}
    	
        playUrlInternal(sInUrl, true, position);
    }
    
    @Override
    public void playFeedFromUrl(String sInUrl) {
    	// The feed loads asynchronously; the result comes back through feedLoaded.
    	AMPFeedLoader feedLoader = new AMPFeedLoader(this);
    	feedLoader.execute(sInUrl);
    }
    
    @Override
    public void feedLoaded(AMPFeed feed) {
    	// A null feed means loading failed: the feed is cleared, the error code is set to 4 and
    	// error event 3 is fired.
    	if (feed == null) {
    		mAMPFeed = null;
    		mLastErrorCode = 4;
    		fireEvent(3);
    	} else {
    		// A feed without a stream URL is neither stored nor played, and no event is fired for
    		// it.
    		if (feed.getStreamUrl() != null) {
	    		mAMPFeed = feed;
	    		playUrl(feed.getStreamUrl());
    		}
    	}
    }
    
    @Override
    public void playFeedFromJson(String sJsonData) {
    	AMPFeed feed = new AMPFeed();
    	
    	// Parsed synchronously, and the feed is stored even when it has no stream URL.
    	feed.loadFeedFromString(sJsonData);
    	mAMPFeed = feed;
    	if (feed.getStreamUrl() != null) {
    		playUrl(feed.getStreamUrl());
    	}
    }
    
    private void playUrlInternal(String sInUrl, boolean audioOnly, int startPosition) {        
    	// stop() leaves the player null, so the full setup runs again before a new session can
    	// start.
    	if (mMediaPlayer == null) {
    		initialize(mContext);
    	}
    	
        Log.d(TAG, "Android SDK 5.26.0. Url: " + sInUrl);
        Log.d(TAG, "Using Hardware Decoding Module");
        
        // Clears logcat so that a later debug report only holds lines from this session.
        if (mDebuggingActive) {
        	resetLog();
        }
        
        // Every play request checks the license; on failure only error event 3 fires and no
        // playback state is touched.
        mIsLicenseValid = mLicenseManager.checkLicense(mLicense);
        if (!mIsLicenseValid) {
        	LogManager.error("AkamaiPlayer", "There was an error while checking the license");
			fireEvent(3);
        	return;	
        }
        
        // Resets all per-session counters and flags so that statistics and positions do not carry
        // over from the previous stream.
        mStreamUrl = sInUrl;
        mStartPosition = startPosition;
        mIsVideoSizeKnown = false;
        mCurrentBufferingProgress = 0;
        mRebuffering = false;
        mRebuffersCount = 0;
        mRebufferingTime = 0;
        mErrors = false;
        mSeekOffset = 0;
        mIsSeeking = false;
        mIsSwitchingBitrate = false;
        mBytesDownloaded = 0;
        mPlaybackFinished = false;
        mLastReportedBandwidth = 0;
        mLastReportedPosition = -1;
        mFirstBitrateInPlaylist = -1;
        mLastHttpErrorCode = 0;
        mLastErrorCode = 0;
        mAudioOnlyStream = audioOnly;
        
        // Load event 13 lets listeners veto the start: fireEvent returns false as soon as any
        // listener returns false, and playback then waits for resume().
        mLoadWasInterruptedByPlugin = !fireEvent(13);
        if (!mLoadWasInterruptedByPlugin) {
        	requestPlaybackStart();
        }
        
        // Cleared at the end of the request, so the flag from onResume is only visible to code
        // that runs during this call.
        mResumingAfterActivityResume = false;
    }
    
    private void requestPlaybackStart() {
    	// Starts a fresh bandwidth estimate and fires buffering event 4, which shows the spinner
    	// and starts analytics buffering.
    	mBandwidthManager.reset();
    	fireEvent(8);
        loadServerParameters();
        
        // reset returns the player to the idle state that setDataSource requires when the service
        // later reports the play has started.
        mMediaPlayer.reset();
    	// Shares the lock with surfaceChanged so that a pending play cannot be lost between the
    	// size check and the flag update.
    	synchronized (this) {        	
        	if (!mAudioOnlyStream) {
	    		// A video stream cannot start until the surface has a size; audio-only streams
	    		// skip this wait.
	    		if (mWidth == 0 || mHeight == 0) {
	    			mPendingPlay = true;
	    		} else {
	    			mPendingPlay = false;
	     	    	mPlayHandler.postDelayed(mPlayTask, 50);
	    		}
        	} else {
        		mPendingPlay = false;
     	    	mPlayHandler.postDelayed(mPlayTask, 50);
        	}
        }
    }
    
    private void loadServerParameters() {
        // DNS lookup runs off the calling thread; the resolved address and port are only read for
        // statistics and for the analytics serverIP callback.
        Thread t = new Thread() {
            public void run() {
                try {
                	URL url = new URL(mStreamUrl);
                	String host = url.getHost();                	
                	InetAddress address = InetAddress.getByName(host);
                	mServerIp = address.getHostAddress();
                	// URL.getPort returns -1 when the URL has no explicit port, so -1 replaces the
                	// default of 80 in that case.
                	mServerPort = url.getPort();
                } catch (UnknownHostException e) {
                	e.printStackTrace();
                } catch (MalformedURLException e) {
                	e.printStackTrace();
                } catch (Exception e) {
                	e.printStackTrace();
                }
            }
        };
        t.start();
    }
    
    @Override
    public void stop() {
    	LogManager.log(TAG, "stop");
    	
    	// Marks the teardown first so that errors raised while the player stops and releases are
    	// only logged.
    	mClosingPreviousSession = true;
    	if (mMediaPlayer != null) {
	    	mMediaPlayer.stop();
	    	mMediaPlayer.release();
    	}
    	mMediaPlayer = null;
    	
    	// Unregisters from the service before unbinding so it stops sending replies to this view's
    	// messenger.
    	if (mBound) {
    		LogManager.log(TAG, "Sending MSG_UNREGISTER_CLIENT message");
    		sendMessageToService(AkamaiHLSService.MSG_UNREGISTER_CLIENT, 0, 0);
            mContext.unbindService(mConnection);
            mBound = false;
        }
    	if (mDebuggingActive) {
    		postDebugData();
    	}
        
        // Closes the analytics session and sets force-resume, so the next playInternal builds a
        // new plugin instead of reusing the ended one.
        if (mAnalyticsPlugin != null) {
        	mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Application_Close.toString());
        	mAnalyticsForceResume = true;
        }
        fireEvent(1);        
    }
    
    @Override
    public void pause() {
    	LogManager.log(TAG, "Calling pause");
    	
    	// Pausing is ignored during a seek or a bitrate switch, because the player there is a new,
    	// unprepared one.
    	if (mMediaPlayer != null && isPlaying() && (!mIsSeeking) && (!mIsSwitchingBitrate)) {
    		if (isLive()) {
    			// Live streams also tell the service that the player has paused.
    			sendMessageToService(AkamaiHLSService.MSG_PLAYER_PAUSED, 0, 0);    			
    		}
    		
    		mMediaPlayer.pause();
    		if (mAnalyticsPlugin != null) {
    			mAnalyticsPlugin.handlePause();
    		}
    		fireEvent(15);
    	} 
    	// Records whether pause was requested during a seek; startVideoPlayback then leaves the
    	// re-prepared player stopped.
    	mIsPausedOnSeeking = mIsSeeking;    	
    }
    
    @Override
    public boolean isPlaybackProcessInterrupted() {
    	return mLoadWasInterruptedByPlugin;
    }

    @Override
    public void resume() {
    	// Continues a load that a listener vetoed; otherwise it restarts a paused player, telling
    	// the service first when the stream is live.
    	if (mLoadWasInterruptedByPlugin) {
    		LogManager.log(TAG, "Calling resume after plugin paused load request. Intializing playback...");
    		mLoadWasInterruptedByPlugin = false;
    		requestPlaybackStart();
    	} else {
    		LogManager.log(TAG, "Calling resume");
    		if (mMediaPlayer != null && (!isPlaying())) {
    			if (isLive()) {
    				sendMessageToService(AkamaiHLSService.MSG_PLAYER_RESUMED, 0, 0);
    			}
    			
    			mMediaPlayer.start();
    			fireEvent(14);
    			if (mAnalyticsPlugin != null) {
    				mAnalyticsPlugin.handleResume(false);
    			}
    		}
    		mIsPausedOnSeeking = false;    		
    	}
    }
    
    @Override
    public void seek(int iInNewPos, int iInRelPos) {
    	LogManager.log(TAG, "seek");
    	
    	if (mMediaPlayer == null) {
        	LogManager.log(TAG, "seek: MediaPlayer is null");
        	return;
    	}
    	
    	// A finished VOD stream blocks seeking; a player whose duration reads 0 is exempt, so
    	// seeking is still allowed there.
    	if (isFinished() && (mMediaPlayer.getDuration() != 0)) {
    		LogManager.log(TAG, "Video is finished, seek aborted");
    		return;
    	}
    	
    	if (mIsSwitchingBitrate) {
    		LogManager.log(TAG, "Seek not allowed while switching bitrate");
    		return;
    	}
    	
    	// Remembers the pause state so that the player stays paused once the seek completes.
    	mIsPausedOnSeeking = isPaused();
    	mClosingPreviousSession = true;
    	mPlaybackFinished = false;
    	mStartPositionOffset = 0;
    	
    	if (mMediaPlayer != null) {
    		// Saved before release so that getTimePosition can keep reporting this spot until the
    		// seek finishes.
    		mPositionBeforeSeek = mMediaPlayer.getCurrentPosition();
        	mMediaPlayer.stop();
        	mMediaPlayer.release();        	
    		mMediaPlayer = null;    		
    	}
    	
    	initializeMediaPlayer();                   
        fireEvent(4);
        
        int position = iInNewPos;
        // Live positions are sent relative to the live edge: with a 3600 s DVR window, a seek to
        // 3500 sends -100, and seekToLive's 3600 sends 0.
        if (isLive()) {
        	position = (int)(position - getDVRLength());
        } else {
        	// A VOD seek to exactly the duration is moved back one second, for example 600 becomes
        	// 599.
        	if (position == getDuration()) {
        	    position--;
        	} 
        }        	        
        // mIsSeeking is set only when the message was delivered; analytics receives the target
        // position in ms.
        if (sendMessageToService(AkamaiHLSService.MSG_PLAYER_SEEK, position, 0)) {
        	mIsSeeking = true;
        	if (mAnalyticsPlugin != null) {
        		mAnalyticsPlugin.handleSeekStart(iInNewPos * 1000f);
        	} 
        }
    }
    
    @Override
    public void seekToLive() {
    	if (isLive()) {
    		seek((int)getDVRLength(), 0);
    	} 
    }

    @Override
    public void switchBitrateUp() throws Exception {        
        // Skips over an adjacent variant that has the same bitrate. With bitrates [300k, 800k,
        // 800k, 1500k] at index 1, index 2 matches, so index 3 is requested; at index 2 with no
        // higher index, nothing changes.
        if (mCurrentBitrate < mAvailableBandwidths.length - 1) {
            int newBitrate = mCurrentBitrate + 1;            
            if (getBitrateByIndex(newBitrate) == getBitrateByIndex(mCurrentBitrate)) {
            	if (newBitrate < (mAvailableBandwidths.length - 1)) {
            		setBitrateToPlay(newBitrate + 1);
            	}
            } else {
            	setBitrateToPlay(newBitrate);
            }        	            
        } else {
            LogManager.log(TAG, "Higher bitrate reached");
        }
    }
    
    @Override
    public void switchBitrateDown() throws Exception {
        // Mirror of switchBitrateUp: a lower neighbour that has the same bitrate is skipped, and
        // from index 1 a duplicate at index 0 leaves the bitrate unchanged.
        if (mCurrentBitrate > 0) {
        	int newBitrate = mCurrentBitrate - 1;
            if (getBitrateByIndex(newBitrate) == getBitrateByIndex(mCurrentBitrate)) {
            	if (newBitrate > 0) {
            		setBitrateToPlay(newBitrate - 1);
            	}      
            } else {
            	setBitrateToPlay(newBitrate);
            }            
        }
    }

    @Override
    public void setMaxBitrate(int iMaxBitrate) {        
        mMaxBitrate = iMaxBitrate;
    }
    
    @Override
    public void setBitrateToPlay(int bitrateIndex) throws Exception {    	
    	LogManager.log(TAG, "setBitrateToPlay");    	
    	
        // Indexes that are out of range, or calls made before a playlist has loaded, are ignored
        // silently.
        if (mAvailableBandwidths == null || bitrateIndex < 0 || bitrateIndex >= mAvailableBandwidths.length) {
            return;
        }            
       
        if (mIsSeeking || mIsSwitchingBitrate) {
        	LogManager.log(TAG, "Bitrate switching not allowed at this time");
        	return;
        }
        
        VariantItem variant = mAvailableBandwidths[bitrateIndex];
        // A switch to the bitrate already playing, or to one above mMaxBitrate, is refused without
        // an exception.
        if (getCurrentBitrate() == variant.getBitrate() || variant.getBitrate() > mMaxBitrate) {
            LogManager.log(TAG, "Bitrate switching not allowed. Current Bitrate: " + getCurrentBitrate() + ", bitrate: " + variant.getBitrate() + ", Max: " + mMaxBitrate);
            return;
        }
        
        // Protection failures throw, with reason 0 for an unsupported video profile and 1 for a
        // resolution larger than the screen, together with the requested index.
        if (mBitrateProfileProtectionEnabled && (!isBitrateVideoCodecSupported(variant))) {
        	LogManager.log(TAG, "Video Profile not supported. Selected bitrate profile: " + variant.getVideoProfile());
            throw new BitrateNotSupportedException("Video Profile not supported. Selected bitrate profile: " + variant.getVideoProfile(), 0, bitrateIndex);
        }
        
        if (mBitrateResolutionProtectionEnabled && (!isBitrateResolutionSupported(variant))) {
        	LogManager.log(TAG, "Bitrate selected has a resolution bigger than the screen size. Video: " + variant.getWidth() + "x" + variant.getHeight() + " Screen: " + mMaxScreenWidth + "x" + mMaxScreenHeight + ". Density: " + mScreenDensity);
            throw new BitrateNotSupportedException("Bitrate selected has a resolution bigger than the screen size. Video: " + variant.getWidth() + "x" + variant.getHeight() + " Screen: " + mMaxScreenWidth + "x" + mMaxScreenHeight + ". Density: " + mScreenDensity, 1, bitrateIndex);
        }
    	
        // Same teardown as seek: the old player is released under the closing flag and a new one
        // waits for the service to restart the stream.
        mClosingPreviousSession = true;
    	if (mMediaPlayer != null) {
        	mMediaPlayer.stop();
        	mMediaPlayer.release();
    		mMediaPlayer = null;    		
    	}
    	
    	initializeMediaPlayer();                
        fireEvent(4);
        
        // The index is updated before the service confirms, so getCurrentBitrate already reports
        // the target bitrate.
        mCurrentBitrate = bitrateIndex;
        LogManager.log(TAG, "setBitrateToPlay. Index: " + bitrateIndex + " Bitrate: " + variant.getBitrate());        
        if (sendMessageToService(AkamaiHLSService.MSG_SWITCH_BITRATE, variant.getBitrate(), 0)) {
        	mIsSwitchingBitrate = true;
        }        
        
        LogManager.log(TAG, "SetBitrateToPlay finished");
    }
    
    @Override
    public void setStartingBitrateIndex(int iIndex) {
    	mStartingBitrateIndex = iIndex;
    }
    
    @Override
    public int getBitratesCount() {
        return (mAvailableBandwidths != null ? mAvailableBandwidths.length : 0);
    }
    
    @Override
    public int getBitrateByIndex(int index) {
        return (mAvailableBandwidths != null ? mAvailableBandwidths[index].getBitrate() : 0);
    }   
    
    @Override
    public int getIndexByBitrate(int bitrate) {    	
    	// Returns the highest index whose bitrate does not exceed the given value, assuming the
    	// sorted ascending order; with [300k, 800k, 1500k], 1000000 gives 1, and anything below
    	// 300k gives 0.
    	int res = 0;
    	if (mAvailableBandwidths != null) {
    		for (int i = 0; i < mAvailableBandwidths.length; i++) {
    			if (bitrate >= mAvailableBandwidths[i].getBitrate()) {
    				res = i;
    			}
    		}
    	}        
        return res;
    }    
    
    @Override
    public boolean isPlaying() {    
    	// A player that reports playing still counts as not playing once isFinished is true.
    	return ((mMediaPlayer != null) && mMediaPlayer.isPlaying() && (!isFinished()));
    }
    
    @Override
    public boolean isPaused() {		
		// Paused only when nothing else explains the stop: not rebuffering, seeking, switching or
		// finished.
		return ((!mRebuffering) && (!mIsSeeking) && (!mIsSwitchingBitrate) && (!isFinished()) && (!isPlaying()));
    }

    @Override
    public boolean isError() {    
        return mErrors;
    }

    @Override
    public boolean isFinished() {    
    	// Finished when the service has reported the end, or when the player's position equals its
    	// duration.
    	return ((mMediaPlayer != null) && (mPlaybackFinished || (mMediaPlayer.getCurrentPosition() == mMediaPlayer.getDuration())));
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
    	return mFullscreenMode != 1;
    }
    
    @Override
    public boolean isLive() {    
        return mIsLiveStream;
    }
    
    @Override
    public boolean isResumingAfterActivityResume() {
    	return mResumingAfterActivityResume;
    }

    @Override
    public int getTimePosition() {    	
    	// Returns seconds in stream time, -1 when there is no player, and the duration once
    	// playback has finished.
    	int position = -1;    		
    	if (mMediaPlayer != null) {
    		if (mPlaybackFinished) {
    			position = getDuration();
    		} else {
    			int playerCurrentPosition;
    			if (isSeeking()) {
    				playerCurrentPosition = (int)mPositionBeforeSeek;
    			} else {
    				playerCurrentPosition = mMediaPlayer.getCurrentPosition();
    			} 
    			
				// The first read sets the time base. Example: first read at 60000 ms, later read
				// at 65000 ms, seek offset 120, start offset 0 gives 65 + 120 - 60 + 0 = 125.
				if (mInitialTime < 0) {
					mInitialTime = playerCurrentPosition/1000;
					LogManager.log(TAG, "Initial Time: " + mInitialTime);
				}    			
				
				try {
					position = (playerCurrentPosition/1000) + mSeekOffset - mInitialTime + mStartPositionOffset;
				} catch (Exception e) {
					LogManager.error(TAG, "Error trying to get current position");   
	        		e.printStackTrace();
	        		position = mLastReportedPosition;
				}
    		}
    	}
    	return position;
    }
    
    @Override
    public long getTimePositionMS() {
    	long position = -1;
    	if (mMediaPlayer != null) {
    		if (mPlaybackFinished) {
    			position = getDuration() * 1000;
    		} else {
    			int playerCurrentPosition;
    			if (isSeeking()) {
    				playerCurrentPosition = (int)mPositionBeforeSeek;
    			} else {
    				playerCurrentPosition = mMediaPlayer.getCurrentPosition();
    			} 
    			
				if (mInitialTime < 0) {
					mInitialTime = playerCurrentPosition/1000;
					LogManager.log(TAG, "Initial Time: " + mInitialTime);
				}    			
				
				try {
					position = ((mSeekOffset - mInitialTime+mStartPositionOffset)*1000)+ playerCurrentPosition;
				} catch (Exception e) {
					LogManager.error(TAG, "Error trying to get current position");   
	        		e.printStackTrace();
	        		position = mLastReportedPosition;
				}
    		}
    	}
    	return position;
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
    public String getCurrentSegmentUrl() {
    	return mCurrentSegmentUrl;
    }
    
    public void requestPositionFromService() {
    	// Asynchronous; the answer arrives as MSG_GET_POSITION_RESULT and updates the DVR
    	// position, the date position, the start offset and the segment URL.
    	sendMessageToService(AkamaiHLSService.MSG_GET_POSITION_REQUEST, 0, 0);
    }
    
    @Override
    public long getDVRLength() {
    	return mDVRLength;
    }
    
    @Override
    public void setAdjustTimestamps(boolean adjust) {
    }
    
    @Override
    public void setDisableDynamicAudioFeature(boolean disable) {
    }
    
    @Override
    public void setDropWrongTimestampPacketsMode(int mode) {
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
    	// With auto-resume on, replays the stream saved by onPause from the second it stopped at;
    	// a saved position of -1 skips the replay.
    	if (mAutomaticResume && mNeedToRestorePlayingVideo && (!mLoadWasInterruptedByPlugin)) {
    		mResumingAfterActivityResume = true;
    		if (mLastPlayingPosition != -1) {
    			playUrl(getStreamUrl(), mLastPlayingPosition);
    		}    		
    	}
    	
    	if (mAnalyticsPlugin != null) {
    		mAnalyticsPlugin.handleExitBackground();
    	}
    }
    
    @Override
    public void onPause() {
    	// With auto-resume on, an unfinished, non-vetoed session is stopped and its position
    	// saved; otherwise the saved position is cleared so onResume does nothing.
    	if (mAutomaticResume && (!mLoadWasInterruptedByPlugin) && (!isFinished())) {
    		mNeedToRestorePlayingVideo = true;
    		mLastPlayingPosition = getTimePosition();    		
    		stop();
    	} else {
    		mLastPlayingPosition = -1;
    	}
    	
    	if (mAnalyticsPlugin != null) {
    		mAnalyticsPlugin.handleEnterBackground();
    	}
    }
    
    @Override
    public void onDestroy() {    	
    }
    
    @Override
    public String getStreamsInfo() {    
        // Built from each variant's string form; empty until a playlist has loaded.
        String res = "";
        if (mAvailableBandwidths != null) {
	        for (int i = 0; i < mAvailableBandwidths.length; i++) {                            
	            res += "Bandwidth: " + mAvailableBandwidths[i] + " Kbps; ";
	        }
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
        // Guards against an index past the end, for example a forced index kept from a longer
        // playlist, by returning 0.
        return ((mAvailableBandwidths != null) && (mCurrentBitrate < mAvailableBandwidths.length)) ? mAvailableBandwidths[mCurrentBitrate].getBitrate() : 0;
    }
    
    @Override
    public void setFullScreenMode(int mode) {
    	Log.i(TAG, "Calling setFullScreen: " + mode);
    	mFullscreenMode = mode;
    	
    	// Mode 1 sizes the view to the video's pixel dimensions; every other mode makes it fill
    	// its parent, and onMeasure then refines the size.
    	if (mode == 1) {    		
    		ViewGroup.LayoutParams layout = getLayoutParams();
    		layout.width = mVideoWidth;
    		layout.height = mVideoHeight;
    		this.setLayoutParams(layout);    		
    	} else {    		
    		ViewGroup.LayoutParams layout = getLayoutParams();
    		layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
    		layout.height = ViewGroup.LayoutParams.MATCH_PARENT;    		
    		setLayoutParams(layout);    		
    	}    		
    	// Event 11 reports the new state to analytics through isFullScreen.
    	fireEvent(11);
    }
    
    @Override
    public void setFullScreen(boolean fullscreen) {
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
    	// Listeners are appended without a duplicate check, and their order matters because
    	// fireEvent stops calling the rest after the first false return.
    	mListeners.add(player);
    }
    
    @Override
    public void setSegmentInfoListener(ISegmentInfoListener segInfoListener) {
    	mSegmentInfoListeners.add(segInfoListener);
    }
    
    private void playInternal(int iWidth, int iHeight, String sInUrl, int startPosition) {    
    	// Only reached from mPlayTask once mBound is true, so mService has been set by
    	// mConnection.
    	LogManager.log(TAG, "playInternal");
    	    	    	
    	Message msg = Message.obtain(null, AkamaiHLSService.MSG_LOAD_MAIN_PLAYLIST);
        Bundle b = new Bundle();
        b.putString("HlsServerUrl", sInUrl);
        b.putInt("StartPositionKey", startPosition);
        
        msg.setData(b);
        msg.replyTo = mMessenger;
        if (mAnalyticsPlugin != null) {
        	// A previous analytics session is ended and a new plugin is built from the stored
        	// config URL before the next session starts.
        	if (mAnalyticsForceResume) {
        		mAnalyticsForceResume = false;
        		mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Play_End_Detected.toString());
        		setMediaAnalyticsConfigUrl(mAnalyticsConfigUrl);
        	}
    		mAnalyticsPlugin.handleSessionInit(mMediaAnalyticsCallbacks, false);
    	}
        
        try {
        	LogManager.log(TAG, "Sending MSG_LOAD_MAIN_PLAYLIST message");
        	mService.send(msg);
        } catch (RemoteException e) {
        	LogManager.error(TAG, "Failed to send MSG_LOAD_MAIN_PLAYLIST message to the remote server."); 
        }
        // Sends the net-session mode on every load, so a mode set while not playing takes effect
        // here.
        sendNetSessionModeMessage();               
    }
    
    private void startVideoPlayback() {
        Log.v(TAG, "startVideoPlayback");
        // Applies the known video size to the surface before starting.
        mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
        mLastProcessedBuffers = 0;
        // Resets the time base so that the next position read re-anchors mInitialTime to the new
        // player's clock.
        mInitialTime = -1;
        
        if (!mIsPausedOnSeeking) {        	
            mMediaPlayer.start();
        } 
        
        // A fresh start fires play event 2 and bitrate event 7; a restart after a seek or a switch
        // fires only buffer-end event 5.
        if ((!mIsSeeking) && (!mIsSwitchingBitrate)) {
        	fireEvent(2);
        	fireEvent(7);
        } else {
        	fireEvent(5);
        }
        
        if (mIsSeeking) {
         	// Event 10 carries the seek offset and makes analytics record the end of the seek.
         	fireExtendedEvent(10, mSeekOffset, 0);
        	mIsSeeking = false;
        }
        
        if (mIsSwitchingBitrate) {
        	fireEvent(7);
        	mIsSwitchingBitrate = false;
        }
        // Starts the 500 ms progress loop that mPlayHandler keeps running while a player exists.
        Message msg = mPlayHandler.obtainMessage(MSG_PROGRESS);
		mPlayHandler.sendMessage(msg);
    }
    
	private void calculateVideoSize() {
        // Does nothing until both dimensions are known, since a zero size must not be set on the
        // holder.
        if ((mVideoWidth != 0) && (mVideoHeight != 0)) {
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
		LogManager.error(TAG,"setVideoQuality not available in hardware decoding mode");
	}
	
	@Override
    public void setAvoidAudioOnlyStreams(boolean bInValue) {
		LogManager.error(TAG,"setAvoidAudioOnlyStreams not available in hardware decoding mode");
	}
	
	@Override
	public void setUseBufferingWhenStarting(boolean value) {
		LogManager.error(TAG,"setUseBufferingWhenStarting not available in hardware decoding mode");
	}
	
	@Override
	public void setHLSStartingAlgorithm(int mode) {
		mInitialBitrateSelection = mode;
	}
	
	@Override
	public void setNetSessionMode(int mode) {
		mNetSessionMode = mode;	
		if (isPlaying()) {
			sendNetSessionModeMessage();	
		}		
	}

	@Override
	public void setLogEnabled(boolean value) {
		LogManager.setLogEnabled(value);        
	}
	
	@Override
	public void setUseMultiThread(boolean value) {
		LogManager.error(TAG,"setUseMultiThread not available in hardware decoding mode");
	}
	
	@Override
	public void setManualSwitching(boolean bInValue) {
		LogManager.error(TAG, "setManualSwitching not available in hardware decoding mode");		
	}
	
	@Override
	public void setAvoidIncompatibleVideoProfiles(boolean bInValue) {
		mBitrateProfileProtectionEnabled = bInValue;	
	}
	
	@Override
	public void setAvoidIncompatibleVideoResolutions(boolean bInValue) {
		mBitrateResolutionProtectionEnabled = bInValue;		
	}
	
	@Override
	public long getBytesLoaded() {
		return mBytesDownloaded;
	}
	
	@Override
	public String about() {
		StringBuilder text = new StringBuilder();
		text.append("This software uses source code of FFmpeg licensed under the LGPLv3 and its "+
				"source code can be downloaded from the following url: ");
		return text.toString();
	}
	
	private void resetLog() {
		// Clears the logcat buffer; failure to run logcat is ignored.
		try {
			Runtime.getRuntime().exec(new String[] {"logcat", "-c"});	
		} catch (IOException e) {		
		}		
	}
	
	private void postDebugData() {
		// Builds a text report of device and stream details; when a debug URL is set, it posts the
		// report and the filtered log lines as a multipart body on a background thread.
		Thread t = new Thread() {        		
    		public void run() {
    			String sDeviceId = Utils.getDeviceId(mContext);
    			String sInfo = String.format("Id: %s\r\nDevice: %s\r\nModel: %s\r\nAndroid Os: %s\r\nCpu Abi: %s\r\nScreen: %dx%d\r\nAvg FPS: %d\r\nUrl: %s\r\nStreams:\r\n%s\r\nError: %d", 
    					sDeviceId, Build.DEVICE, Build.MODEL, Build.VERSION.RELEASE, Build.CPU_ABI, getWidth(), getHeight(), getAvgFPS(), mStreamUrl, getStreamsInfo(), getLastHttpErrorCode()); 
    			
    			LogManager.log("Android Player Report", sInfo);
        		if (mDebugUrl != null) {
		      		try {		      		
			      		String lineEnd = "\r\n";
			      		String twoHyphens = "--";
			      		String boundary =  "*****";			      		
		
			      		// The placeholders %DEVICE, %TIME and %ERRORCODE in the debug URL are
			      		// replaced with the device id, the current epoch ms and the last HTTP
			      		// error code.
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
			  			// The boundary declared in this header must match the one written around
			  			// the body below, or the server cannot split the parts.
			  			connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
			   
			  			DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
			  			outputStream.writeBytes(twoHyphens + boundary + lineEnd); 			   
			  			outputStream.writeBytes(lineEnd);
			  			outputStream.writeBytes(sInfo);
			  			outputStream.writeBytes(lineEnd);			   
			  			
			  			outputStream.writeBytes("\n\n\n********* LOG **********\n");
			  			outputStream.writeBytes(getLogLines());
			  			
			  			outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
			   			outputStream.flush();
			   			
			  			LogManager.log("Android Player Report", connection.getResponseMessage());
			  			LogManager.log("Android Player Report", "" + connection.getResponseCode());
			
			  			outputStream.close();
		      		} catch(MalformedURLException e){
		      			e.printStackTrace();
		      		} catch(IOException e) {
		      			e.printStackTrace();
		      		}
        		}
    		}
    	};
    	t.start();
	}
	
	private String getLogLines() {
		// Dumps the current logcat buffer and returns it as text with the platform line separator;
		// IO errors yield whatever was read so far.
		Process mLogcatProc = null;    
		BufferedReader reader = null;
		StringBuilder log = new StringBuilder();
		
		try {                       
			// The filter keeps runtime errors and the player's own tag at every level and silences
			// all other tags.
			mLogcatProc = Runtime.getRuntime().exec(new String[] {"logcat", "-d","AndroidRuntime:E AkamaiPlayer:V *:S"});
        	reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));
        	
			String line;
			String separator = System.getProperty("line.separator");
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
		// A null license is ignored and keeps the previous value and result.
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
    	// Disable touch events to video
    	return false;
    }    

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	LogManager.log(TAG, "Surface Change! Width: " + width + ", Height: " + height);
    	if (mWidth != width || mHeight != height) {
    		mWidth = width;
    		mHeight = height;
    		fireEvent(12);
    	}
    	
    	synchronized (this) {
    		if (mPendingPlay) {
    			mPendingPlay = false;
    			mPlayHandler.postDelayed(mPlayTask, 200);
    		} else {
    			LogManager.log(TAG, "Updating surface");
    		}
    	}
    }
    
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	LogManager.log(TAG, "Surface created");
    }
    
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	LogManager.log(TAG, "Surface destroyed");
    	if (mMediaPlayer != null && (!mAudioOnlyStream)) {
    		stop();
    	}
    }
    
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    	LogManager.log(TAG, "onVideoSizeChanged called: width(" + width + "), height(" + height + ")");
    	if (width != 0 && height != 0) {
    		calculateVideoSize();
    		Log.i(TAG, "Video Widht: " + width + " Video Height: " + height);
    		mIsVideoSizeKnown = true;
    		mVideoWidth = width;
    		mVideoHeight = height;
    		setFullScreenMode(mFullscreenMode);
    	} else {
    		LogManager.error(TAG, "invalid video width(" + width + ") or height(" + height + ")");
    	}
    }
    
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
    	LogManager.log(TAG, "onPrepared called");
    	mVideoWidth = mMediaPlayer.getVideoWidth();
    	mVideoHeight = mMediaPlayer.getVideoHeight();
    	if (mVideoWidth != 0 && mVideoHeight != 0) {
    		mVideoSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
    	}
    	LogManager.log(TAG, "Starting video from onPrepared - " + mIsVideoSizeKnown);
    	startVideoPlayback();
    }
    
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
    	mErrors = true;
    	boolean handled = true;
    	if (mClosingPreviousSession) {
    		LogManager.error(TAG, "Error while closing the previous session");
    	} else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
    		String sInfo;
    		switch (what) {
    			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
    				sInfo = "Unknown media error";
    				break;
    			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
    				sInfo = "Server died";
    				break;
    			case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
    				sInfo = "Media not valid for progressive playback";
    				break;
    			default:
    				sInfo = "Unknown";
    				break;
    		}
    		fireEvent(3);
    		LogManager.error(TAG, "Error while playing. Error code: " + sInfo);
    		handled = false;
    	} else if (mMediaPlayer != null) {
    		fireEvent(3);
    		LogManager.error(TAG, "Error before playback started. Error code: " + what);
    	} else {
    		LogManager.error(TAG, "Error - Session already stopped");
    	}
    	return handled;
    }
    
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
    	String sInfo;
    	switch (what) {
    		case MediaPlayer.MEDIA_INFO_UNKNOWN:
    			return true;
    		case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
    			sInfo = "Video track lagging";
    			break;
    		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
    			LogManager.log(TAG, "Rebuffering start event received");
    			sInfo = "Start Buffering";
    			break;
    		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
    			fireEvent(5);
    			sInfo = "End Buffering";
    			break;
    		case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
    			sInfo = "Bad interleaving";
    			break;
    		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
    			sInfo = "Media not seekable";
    			break;
    		case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
    			sInfo = "Metadata update";
    			break;
    		default:
    			sInfo = "Unknown";
    			break;
    	}
    	LogManager.error(TAG, "Media Info: " + sInfo + " Code: " + what);
    	return false;
    }
    
    @Override
    public void onCompletion(MediaPlayer mp) {
    	if (isLive()) {
    		LogManager.error(TAG, "OnCompletion received for a live stream!");
    		if ((!mClosingPreviousSession) && mMediaPlayer != null) {
    			LogManager.log(TAG, "Trying to recover...");
    			recoverPlayback();
    		}
    	} else {
    		mClosingPreviousSession = false;
    		if (mMediaPlayer != null && mPlaybackFinished) {
    			LogManager.log(TAG, "OnCompletion");
    			fireEvent(1);
    		} else {
    			LogManager.log(TAG, "OnCompleting called but ignored");
    		}
    	}
    }
    
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    	mCurrentBufferingProgress = percent;
    }

	@SuppressLint("HandlerLeak")
	class IncomingHandler extends Handler {
	    @Override
	    public void handleMessage(Message msg) {	        
	        switch (msg.what) {
	        case AkamaiHLSService.MSG_MAIN_PLAYLIST_IS_LOADED:
	        	LogManager.log(TAG, "Playlist received");
	        	// arg1 of 0 means the playlist loaded; any other value makes arg2 the HTTP status
	        	// and fires error event 3.
	        	if (msg.arg1 == 0) {
	        		int iFirstBitrate = -1;
		        	mAvailableBandwidths = (VariantItem[])msg.getData().getParcelableArray("Bandwidths");
		        	if (mAvailableBandwidths.length > 0) {
		        		iFirstBitrate = mAvailableBandwidths[0].getBitrate();		        		
		        	}		        		
		        	// Sorted by the variants' natural order; all later index stepping and
		        	// threshold searches treat the array as ascending by bitrate.
		        	Arrays.sort(mAvailableBandwidths);
		        	for (int i = 0; i < mAvailableBandwidths.length; i++) {
		        		// Finds where the first-listed variant ended up after sorting, by matching
		        		// its bitrate.
		        		if (iFirstBitrate == mAvailableBandwidths[i].getBitrate()) {
		        			mFirstBitrateInPlaylist = i;
		        			break;
		        		}
		        	}
		        	LogManager.log(TAG, "Number of bitrates: " + mAvailableBandwidths.length);
		        	mCurrentBitrate = calculateStartingBitrate();
		        	LogManager.log(TAG, "Playing bitrate: " + mAvailableBandwidths[mCurrentBitrate]);
		        	sendMessageToService(AkamaiHLSService.MSG_START_PLAY, 
		        			mAvailableBandwidths[mCurrentBitrate].getBitrate(),
		        			0);
	        	} else {	        		
	        		mLastHttpErrorCode = msg.arg2;
	        		mLastErrorCode = getErrorCode(mLastHttpErrorCode);
	        		fireEvent(3);
	        	}
	        	break;
	            
	       case AkamaiHLSService.MSG_PLAY_IS_STARTED:	                
	    	   LogManager.log(TAG, "Media service ready. Result: " + msg.arg1);	                	   
	    	   // arg1 of -1 means the start failed; a failure carrying HTTP 0, 200 or 206 is not
	    	   // an HTTP fault, so it gets code 4 instead of a mapped one.
	    	   if (msg.arg1 == -1) {
	    		   mLastHttpErrorCode = msg.arg2;
	    		   if (mLastHttpErrorCode == 0 || mLastHttpErrorCode == HttpURLConnection.HTTP_OK || mLastHttpErrorCode == HttpURLConnection.HTTP_PARTIAL) {
	    			   mLastErrorCode = 4;
	    		   } else {
	    			   mLastErrorCode = getErrorCode(mLastHttpErrorCode);
	    		   }	    		   
	    		   fireEvent(3);
	    		   LogManager.error(TAG, "Failed to launch service");	    		   
	    	   } else {
	    		   LogManager.log(TAG, "Service is started successfully. Calling play method");
	    		   mLastErrorCode = 0;
	    		   
	    		   // arg1 of 0 marks a live stream, with arg2 as the DVR window length; any other
	    		   // value marks VOD, with arg2 as the duration.
	    		   if (msg.arg1 == 0) {
	    			   mIsLiveStream = true;
	                   mDuration = 0;
	                   mDVRLength = msg.arg2;
	    		   } else {
	    			   mIsLiveStream = false;
	                   mDuration = msg.arg2;
	                   mDVRLength = 0;
	    		   }
	    		   
	    		   try {
	    			   LogManager.log(TAG, "Starting playback");
	    			   mClosingPreviousSession = false;
	    			   // The player is idle after requestPlaybackStart's reset, so the local
	    			   // address can be set here; preparation finishes in onPrepared.
	    			   mMediaPlayer.setDataSource(getMediaServerPath());
	    			   if (mAudioOnlyStream) {
	    				   mMediaPlayer.setDisplay(null);
	    			   } else {
	    				   mMediaPlayer.setDisplay(mVideoSurfaceHolder);
	    			   }
	    			   mMediaPlayer.setScreenOnWhilePlaying(true);
	    			   mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
	    			   mMediaPlayer.prepareAsync();
	    		   } catch (Exception e) {
	    			   LogManager.error(TAG, "error: " + e.getMessage());
	    			   mLastErrorCode = 5;
	    			   fireEvent(3);
	    		   }
	    	   }
	    	   break;
	    	   
			case AkamaiHLSService.MSG_QUEUED_SEGMENTS:
				// Segment counts are ignored during a seek or a switch, because the player then is
				// new and not yet prepared.
				if ((!mIsSeeking) && (!mIsSwitchingBitrate)) {
					int buffersInMemory = msg.arg1;
				    int buffersProcessed = msg.arg2;
				    int buffersToDownload = msg.getData().getInt("BuffersToDownloadPositionKey");
				    long lastPts = msg.getData().getLong("LastPtsPositionKey");
				    
				    if (mRebuffering) {
				    	LogManager.log(TAG, "NotifyNumberOfPendingBuffers. In Memory: " + buffersInMemory + ". Processed: " + buffersProcessed + " (" + (buffersProcessed - mLastProcessedBuffers) + "). Total to download: " + buffersToDownload);
				    }
				    
				    if ((!mRebuffering) && isPlaying() && (buffersInMemory == 0)) {
				    	// The last PTS is in 90 kHz ticks, so dividing by 90000 gives seconds;
				    	// with a seek offset of 100 and a PTS of 900000, lPts is 110.
				    	long lPts = mSeekOffset + (lastPts/90000);				    	        	
			            // A stall with an empty buffer counts as rebuffering on VOD only if
			            // segments remain to download, and on live only if the buffered end is
			            // less than 15 s ahead of the playhead.
			            if (((!isLive()) && (buffersToDownload > 0)) || (isLive() && (lPts - getTimePosition() < 15) /*More or less...*/)) {
			            	mLastRebufferEvent = new Date();
			            	mRebuffering = true;
			            	mLastProcessedBuffers = buffersProcessed;
			            	mRebuffersCount++;
			            	mMediaPlayer.pause();
			            	fireEvent(4);
			            	LogManager.log(TAG, "Rebuffering starts. Buffers in Memory: " + buffersInMemory + ". Processed: " + buffersProcessed + ". Total to download: " + buffersToDownload);
			            	sendMessageToService(AkamaiHLSService.MSG_PLAYER_PAUSED, 0, 0);		            	
			            }
				    } else if (mRebuffering && (buffersProcessed - mLastProcessedBuffers > 3)) {
				    	LogManager.log(TAG, "Finishing rebuffering situation");
				    	sendMessageToService(AkamaiHLSService.MSG_PLAYER_RESUMED, 0, 0);
				    	Date mStopEvent = new Date();
			        	// Stall time is truncated to whole seconds: 2500 ms adds 2.
			        	mRebufferingTime += ((mStopEvent.getTime() - mLastRebufferEvent.getTime())/1000);
				    	mRebuffering = false;		    	
				    	mMediaPlayer.start();
				    	fireEvent(5);			    	
				    }
				} 				   
			    break;
				
			case AkamaiHLSService.MSG_SEEK_SUCCEEDED:				
				LogManager.log(TAG, "Seeking Result: " + msg.arg1);
				// Live streams keep their offset at zero, and an arg1 of -1 keeps the current
				// offset.
				if (!isLive() && (msg.arg1 != -1)) {
					mSeekOffset = msg.arg1;
				}
				
				try {
					// Resets the player, which was created fresh by seek(), so that it can take
					// the data source again.
					mMediaPlayer.reset();
					mClosingPreviousSession = false;
					mMediaPlayer.setDataSource(getMediaServerPath());
					if (mAudioOnlyStream) {
						mMediaPlayer.setDisplay(null);
		    		} else {
		    			mMediaPlayer.setDisplay(mVideoSurfaceHolder);
		    		}
					mMediaPlayer.setScreenOnWhilePlaying(true);		    			   	
					mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					mMediaPlayer.prepareAsync();						
				} catch (IllegalArgumentException e) {
					e.printStackTrace();					
				} catch (IllegalStateException e) {
					e.printStackTrace();					
				} catch (IOException e) {
					e.printStackTrace();
				}		        			       
		    	break;  
		    	
			case AkamaiHLSService.MSG_SWITCH_BITRATE_SUCCEEDED:
				LogManager.log(TAG, "Bitrate changed successfully. New bitrate: " + (msg.arg1/1000) + " kbps. Time Offset: " + msg.arg2);
				// A negative offset from the service keeps the current one.
				if (msg.arg2 >= 0) {
					mSeekOffset = msg.arg2;		
				}				
				break;
				
			case AkamaiHLSService.MSG_BANDWIDTH_INFO:
				mBandwidthManager.addMeasurement(msg.arg1);				
				// The estimated bandwidth is smoothed by BandwidthManager rather than taken from
				// this single sample; listeners get it with the recommended index through event 9.
				mLastReportedBandwidth = mBandwidthManager.getEstimatedBandwidth();				
				int recommendedBitrateIndex = calculateBestBitrate(mLastReportedBandwidth);
				
				LogManager.log(TAG, "Client Bandwidth: " + mLastReportedBandwidth + " bps. Recommended Index: " + recommendedBitrateIndex);
				LogManager.log(TAG, "Instant Bandwidth measure: " + msg.arg1);				
				mBytesDownloaded = msg.getData().getLong("BytesLenPositionKey");
				fireExtendedEvent(9, mLastReportedBandwidth, recommendedBitrateIndex);	
				break;
				
			case AkamaiHLSService.MSG_GET_POSITION_RESULT:
				if (isLive()) {
					int iPosition = msg.getData().getInt("DVRPositionKey");
					Date datePosition = new Date(msg.getData().getLong("DatePositionKey"));
					// DVR and date positions update, and event 0 fires, only while playing and
					// only when the position changed, with dates compared to the second.
					if (mMediaPlayer != null && mMediaPlayer.isPlaying() &&
					   ((iPosition != mPositionInDVR) || !Utils.equalDatesSecondLevel(datePosition, mPositionAsDate))) {
						mPositionInDVR = iPosition;
						mPositionAsDate = datePosition;
						fireEvent(0);					            	    
					}
				}
				// These two values are applied for VOD too, not only for live streams.
				mStartPositionOffset=msg.getData().getInt("StartOffsetPositionKey");
				mCurrentSegmentUrl=msg.getData().getString("CurrentSegmentUrlKey");
				Log.d("--- Test", String.valueOf(mStartPositionOffset));
				break;
				
			case AkamaiHLSService.MSG_PLAYBACK_FINISHED:
				LogManager.log(TAG, "Playback finished event received");
				mPlaybackFinished = true;
				int httpError = msg.arg1;
				mLastHttpErrorCode = httpError;
				// The end event is fired here only when Utils.isAndroid3OrAbove() is true;
				// otherwise it comes from onCompletion.
				if (Utils.isAndroid3OrAbove()) {
					fireEvent(1);
				}
				break;
				
			case AkamaiHLSService.MSG_RESUME_SUCCEEDED:
				break;

			case AkamaiHLSService.MSG_PLAYBACK_ERROR:
				mLastHttpErrorCode = msg.arg1;
				// Error code 4 is set for arg2 -1. For arg2 6 the previous error code is kept and
				// the session is not stopped; every other case maps the HTTP status and stops.
				if (msg.arg2 == /*HTTPSourceManager.STR_CONN_TIMEOUT*/-1) {						
					mLastErrorCode = 4;
				} else {
					if (msg.arg2 != /*HLSIOHttpStream.TYPE404_ERROR_CODE*/ 6) {
						mLastErrorCode = getErrorCode(mLastHttpErrorCode);
					}						
				}
				LogManager.log(TAG, "Playback error message detected. Error: " + mLastErrorCode + ". Http error code: " + mLastHttpErrorCode);
				fireEvent(3);
				if (msg.arg2 != /*HLSIOHttpStream.TYPE404_ERROR_CODE*/ 6) {
					stop();
				}
				break;

			case AkamaiHLSService.MSG_SEGMENT_DOWNLOADED:
				// Segment bytes and URL go only to the segment-info listeners, as extended event
				// 1.
				byte[] segmentData = msg.getData().getByteArray("SegmentDownloadedDataKey");
				String segmentUrl = msg.getData().getString("SegmentDownloadedUrlKey");
				fireExtendedEvent(1, segmentUrl, segmentData);
				break;
				
	        default:
	        	super.handleMessage(msg);
	            break;
	        }                
	    }
	}
	
	@Override
	public void setForceFormatChange(boolean value) {
	}

	@Override
	public void onSegmentProgress(String segmentUrl, int segmentOffset) {		
		fireExtendedEvent(2, segmentUrl, segmentOffset);
	}

	@Override
	public void setHardwareSeekingProtection(boolean value) {
	}
	
	@Override
	public void setAkamaiAlgorithmValue(int bitrate){
		if(bitrate >= 0)
			mAkamaiStartingBitrate = bitrate;
		return;
	}
	
	@Override
	public void setForceOMXdecoding(boolean value){
	}

	@Override
	public void clearRenderBuffer() {
	}
	
	@Override
    public long getLastPTS() {
    	return 0;
    }
	
	private int calculateStartingBitrate() {
    	// A valid forced index wins; otherwise the first-listed variant or the threshold search.
    	// Threshold example: [200k, 250k, 500k] with 300000 gives index 1, and 0 when even the
    	// lowest reaches it.
    	int iBitrateIndex = 0;
    	    	
    	if ((mStartingBitrateIndex >= 0) && (mStartingBitrateIndex < mAvailableBandwidths.length)) {
    		iBitrateIndex = mStartingBitrateIndex;
    	} else {
    		if ((mInitialBitrateSelection == 1) && (mFirstBitrateInPlaylist != -1)) {
    			// The first bitrate of the playlist is used without the protection checks
    			iBitrateIndex = mFirstBitrateInPlaylist;
    			return iBitrateIndex;
    		} else {
    			for (int i = 0; i < mAvailableBandwidths.length; i++) {    				
	    			if ((mAvailableBandwidths[i].getBitrate() >= mAkamaiStartingBitrate) || mAvailableBandwidths[i].getBitrate() >= mMaxBitrate) {    				
	    				break;   				
	    			} else {
	    				iBitrateIndex = i;
	    			}	 			
    			}
    		}    		
    	} 
    	
    	// Walks down from the chosen index to the first variant that passes the enabled checks; if
    	// none passes, the original index is kept.
    	if (mBitrateProfileProtectionEnabled || mBitrateResolutionProtectionEnabled) {
    		for (int j = iBitrateIndex; j >= 0; j--) {
    			VariantItem variant = mAvailableBandwidths[j];
    			boolean bProtectionTriggered = false;
        		
    			if (mBitrateProfileProtectionEnabled && (!isBitrateVideoCodecSupported(variant))) {
    				LogManager.log(TAG, "Video Profile of the starting bitrate (bitrate: " + variant.getBitrate() + ") not supported. Selected bitrate profile: " + variant.getVideoProfile());    		        
    				bProtectionTriggered = true;
    			} else if (mBitrateResolutionProtectionEnabled && (!isBitrateResolutionSupported(variant))) {
    				LogManager.log(TAG, "Bitrate of the starting bitrate (bitrate: " + variant.getBitrate() + ") has a resolution bigger than the screen size. Video: " + variant.getWidth() + "x" + variant.getHeight() + " Screen: " + mMaxScreenWidth + "x" + mMaxScreenHeight + ". Density: " + mScreenDensity);   
    				bProtectionTriggered = true;
    			}
        		
    			if (!bProtectionTriggered) {
    				// No protection triggered
    				iBitrateIndex = j;
    				break;
    			}
    		}        		
    	}        	        	
    	return iBitrateIndex;
    }
    
	private int calculateBestBitrate(int clientBandwidth) {
    	// Returns the highest index whose bitrate is below the measured bandwidth: [300k, 800k,
    	// 1500k] with 1000000 gives 1, and 0 when the bandwidth is at or below the lowest.
    	int iBitrateIndex = 0;
    	
    	if (mAvailableBandwidths == null) {
    		Log.e(TAG, "calculateBestBitrate - mAvailableBandwidths == null");
    	}
    	
    	for (int i = 0; i < mAvailableBandwidths.length; i++) {    		
    		if (mAvailableBandwidths[i].getBitrate() >= clientBandwidth) {
    			break;
    		} else {
    			iBitrateIndex = i;
    		}    			
    	}
    	return iBitrateIndex;
    }
    
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mFullscreenMode == 2) {
            if ((mVideoWidth > 0) && (mVideoHeight > 0)) {
                if ( mVideoWidth * height  > width * mVideoHeight ) {
                    height = width * mVideoHeight / mVideoWidth;
                }
                else if (mVideoWidth * height  < width * mVideoHeight) {
                	width = height * mVideoWidth / mVideoHeight;                
                }
            }
        } else if (mFullscreenMode == 1) {
        	width = mVideoWidth;
        	height = mVideoHeight;
        }
        Log.i(TAG, "Setting size: " + width + "x" + height);
        setMeasuredDimension(width, height);
        
        // The surface buffer is sized to the measured view, so it follows every layout pass.
        mVideoSurfaceHolder.setFixedSize(width, height);
        Log.i(TAG, "Setting size: " + width + "x" + height);
    }
    
    /**
     * Dispatches an event code to analytics, to the spinner handler when a progress bar is set,
     * and to the listeners, returning false if any listener rejected it.
     */
    private boolean fireEvent(int iEventType) {
    	if (mAnalyticsPlugin != null) {
    		switch (iEventType) {
	    		case 4:	    			
	    			mAnalyticsPlugin.handleBufferStart();
	    			break;
	    		case 5:
	    			mAnalyticsPlugin.handleBufferEnd();
	    			break;
	    		case 2:	    			
	    			// Play event 2 starts the analytics view only on a fresh start; restarts after
	    			// a seek or a switch also fire 2 only when both flags are clear.
	    			if ((!mIsSeeking) && (!mIsSwitchingBitrate)) {    				
	    				// Application dimensions are sent first, then the config dimensions, whose
	    				// values are evaluated against the current feed, so a config key with the
	    				// same name overwrites the application's.
	    				if (mAnalyticsDimensions != null) {
	    					Iterator<Map.Entry<String, String>> it = mAnalyticsDimensions.entrySet().iterator();
	        				while (it.hasNext()) {
	        				    Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();	        				    	        				    
	        				    mAnalyticsPlugin.setData(entry.getKey().toString(), entry.getValue().toString());
	        				}
	        				
	        				Hashtable<String, String> configDimensions = ConfigModel.getInstance().getMediaAnalyticsDimensions();
	        				if (configDimensions != null) {	        					
	        					it = configDimensions.entrySet().iterator();
	        					while (it.hasNext()) {
	        					    Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
	        					    String value = ConfigModel.getInstance().evaluateVariable(mContext, mAMPFeed, entry.getValue().toString());
	        					    
	        					    mAnalyticsPlugin.setData(entry.getKey().toString(), value);
	        					}
	        				}
	    				}
			    		mAnalyticsPlugin.setData("deliveryType", isLive() ? "L" : "O");			    					    		
	    				mAnalyticsPlugin.handlePlay();
	    				mAnalyticsForceResume = true;
	    			}
	    			break;
	    		case 7:
	    			mAnalyticsPlugin.handleSwitchedTo((int)getCurrentBitrate());
	    			break;
	    		case 3:
	    			mAnalyticsPlugin.handleError("SDK:" + String.valueOf(mLastErrorCode) + " HTTP:" + String.valueOf(mLastHttpErrorCode));
	    			break;
	    		case 1:
	    			mAnalyticsPlugin.handlePlayEnd(EndReasonCodes.Play_End_Detected.toString());
	    			break;	    	
	    		case 11:
	    			mAnalyticsPlugin.handleFullScreen(isFullScreen());
	    	}
    	}
    	
    	if (mProgressBar != null) {
    		mUIEventsHandler.sendEmptyMessage(iEventType);
    	}
    	
    	boolean bRes = true;
        for (int i = 0; i < mListeners.size(); i++) {
        	// Once one listener returns false, the short-circuit skips all later listeners.
        	if ((!bRes) || (!mListeners.get(i).onPlayerEvent(iEventType))) {
        		bRes = false;
        	} 
        }
        return bRes;
    }
    
    private boolean fireExtendedEvent(int iEventType, int value1, int value2) {
    	// Event 10 is the seek-end notice; analytics gets the offset converted to ms.
    	if (iEventType == 10) {
    		if (mAnalyticsPlugin != null) {
    			mAnalyticsPlugin.handleSeekEnd(value1*1000f);
    		}
    	}
    	
    	boolean bRes = true;
        for (int i = 0; i < mListeners.size(); i++) {
        	if ((!bRes) || (!mListeners.get(i).onPlayerExtendedEvent(iEventType, value1, value2))) {
        		bRes = false;
        	} 
        }
        return bRes;
    }
    
    private boolean fireExtendedEvent(int iEventType, String url, byte[] data) {
    	// Segment-data events go only to the segment-info listeners, which stop at the first false
    	// return just like the others.
    	boolean bRes = true;
        for (int i = 0; i < mSegmentInfoListeners.size(); i++) {
        	if ((!bRes) || (!mSegmentInfoListeners.get(i).onPlayerExtendedEvent(iEventType, url, data))) {
        		bRes = false;
        	}
        }
        return bRes;
    }
    
    private boolean fireExtendedEvent(int iEventType, String url, int offset) {
    	boolean bRes = true;
        for (int i = 0; i < mSegmentInfoListeners.size(); i++) {
        	if ((!bRes) || (!mSegmentInfoListeners.get(i).onPlayerExtendedEvent(iEventType, url, offset))) {
        		bRes = false;
        	} 
        }
        return bRes;
    }
    
    private void sendNetSessionModeMessage() {
    	// Skipped until the service is connected; playInternal sends it again on every load.
    	if (mService != null) {
    		sendMessageToService(AkamaiHLSService.MSG_NETSESSION_MODE, mNetSessionMode, 0);
    	}
    }
    
    private boolean sendMessageToService(int msgType, int arg1, int arg2) {
    	// Returns false only when the send throws RemoteException; callers use that result to
    	// decide whether to enter the seeking or switching state.
    	boolean bRes = true;
    	Message msgOwn = Message.obtain(null, msgType);
    	msgOwn.arg1 = arg1;
    	msgOwn.arg2 = arg2;
    	msgOwn.replyTo = mMessenger;
    	
        try {
        	mService.send(msgOwn);  
        } catch (RemoteException e) {
        	e.printStackTrace();
        	bRes = false;
        }
        return bRes;
    }
    
    private String getMediaServerPath() {        
        return String.format(RTSP_PATH);
    }
        
    /**
     * Maps event codes to spinner visibility: 4 shows it and 2, 3 and 5 hide it; 13 shows it
     * unless a listener vetoed the load, and 14 hides it unless a seek is running.
     */
    private Handler mUIEventsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i(TAG, "SPINNER handleMessage: " + msg.what);
			Log.i(TAG, "SPINNER isSeeking: " + isSeeking());
			switch (msg.what) {
				case 2:					
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.GONE);
					}
					break;
				case 3:					
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.GONE);
					}
					break;
				case 4:					
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case 5:					
					if (mProgressBar != null) {
						mProgressBar.setVisibility(View.GONE);
					}
					break;	
				case 13:
					if (mProgressBar != null && (!mLoadWasInterruptedByPlugin)) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
					break;
				case 14:
					if (mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE && (!isSeeking())) {		
						mProgressBar.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
			Log.i(TAG, "SPINNER mProgressBar.getVisibility: " + (mProgressBar != null ? mProgressBar.getVisibility() : "null"));
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Registers this view's messenger as soon as the binding completes; losing the connection
	 * clears mService and mBound, which holds back further play tasks.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {        	
        	LogManager.log(TAG, "onServiceConnected");
            mService = new Messenger(service);
            mBound = true;
            
	        // Create and send a message to the service, using a supported 'what' value
            LogManager.log(TAG, "Sending MSG_REGISTER_CLIENT message");
            sendMessageToService(AkamaiHLSService.MSG_REGISTER_CLIENT, 0, 0);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {        	
        	LogManager.log(TAG, "onServiceDisconnected");
            mService = null;
            mBound = false;
        }
    };
    
    /**
     * Waits for the service binding by re-posting itself every 300 ms; a detached view stops the
     * loop through mQuit.
     */
    private Runnable mPlayTask = new Runnable() {
		@Override
		public void run() {
			if (!mQuit) {
				if (mBound) {
					LogManager.log(TAG, "Playing!!!");
					playInternal(mWidth, mHeight, mStreamUrl, mStartPosition);
				} else {
					mPlayHandler.postDelayed(this, 300);
				}
			}				
		}
    };
    
    private Handler mPlayHandler = new Handler() {
    	@Override
	    public void handleMessage(Message message) {
	        switch (message.what) {
            // Every 500 ms while a player exists: asks the service for its position, fires event 0
            // on VOD when the second changes, and ends a rebuffer once the player is playing
            // again.
            case MSG_PROGRESS:
                if (mMediaPlayer != null) {
                    if (isPlaying()) {                	
                    	requestPositionFromService();
                    	if (!isLive()) {
                    		if (mLastReportedPosition != getTimePosition()){
                    			mLastReportedPosition = getTimePosition();
                    			fireEvent(0);
                        	}
                    	}
                                        		
	                    if (mRebuffering) {
	                        Date mStopEvent = new Date();
	                        mRebufferingTime += ((mStopEvent.getTime() - mLastRebufferEvent.getTime())/1000);
	                        mRebuffering = false;
	                        fireEvent(5);
	                        LogManager.log(TAG, "Out of rebuffering. Is this ok?");
	                    }
                    }
                    // Re-posts itself only while a player exists, so stop() ends the loop by
                    // nulling the player.
                    sendMessageDelayed(obtainMessage(MSG_PROGRESS), 500);
                }                
                break;
            // Message 2 fires error event 3 and stops the session.
            case 2:
                if (mMediaPlayer != null) {                        
	            	fireEvent(3);
	            	LogManager.error(TAG, "There was an error while playing the stream. Closing...");
	            	stop();
                }                    
                break;
            default:
                break;
        }
		}
	};
    
	/**
	 * Live values the analytics plugin polls; durations and positions are converted from seconds
	 * to ms.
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
		public boolean isPlaying() {
			return mThis.isPlaying();
		}
		
		@Override
		public String streamURL() {			
			return mStreamUrl;
		}
		
		@Override
		public float streamLength() {
			return mThis.getDuration() * 1000f;			
		}
		
		@Override
		public float streamHeadPosition() {
			return mThis.getTimePosition() * 1000f;			
		}
		
		@Override
		public String serverIP() {
			String serverIp = mThis.getServerIp();
			return (serverIp != "" ? serverIp + ":" + mThis.getServerPort() : "");
		}
		
		@Override
		public float playBackRate() {
			return (float)mThis.getCurrentBitrate();
		}
		
		@Override
		public boolean isLive() {
			return mIsLiveStream;
		}
		
		@Override
		public float getFps() {
			// There is not way to calculate this. Ignored for this implementation
			return 25.0f;
		}
		
		@Override
		public int droppedFrames() {
			// There is not way to calculate this. Ignored for this implementation
			return 0;
		}
		
		@Override
		public long bytesLoaded() {
			return mThis.getBytesLoaded();			
		}
	};
	
	@Override
	public void setMediaAnalyticsConfigUrl(String configUrl) {
		mAnalyticsConfigUrl = configUrl;		
		mAnalyticsPlugin = new AnalyticsPlugin(mContext, mAnalyticsConfigUrl);
		if (mAnalyticsDimensions == null) {
			mAnalyticsDimensions = new Hashtable<String, String>();
		}
		if (!mAnalyticsDimensions.containsKey("device")) {
			mAnalyticsDimensions.put("device","Android SDK");
		}	
		if (!mAnalyticsDimensions.containsKey("format")) {
			mAnalyticsDimensions.put("format","L");
		}
		if (!mAnalyticsDimensions.containsKey("os")) {
			mAnalyticsDimensions.put("os", "Android");
		}
		if (!mAnalyticsDimensions.containsKey("playerId")){
			mAnalyticsDimensions.put("playerId", "Akamai Android SDK 5.26.0 player");
		}
	}	
	
	@Override
	public void setMediaAnalyticsData(String key, String value) {
		// Null keys or values are dropped, since Hashtable rejects them.
		if (mAnalyticsDimensions == null) {
			mAnalyticsDimensions = new Hashtable<String, String>();
		}
		if ((key != null) && (value != null)) {
			if (mAnalyticsDimensions.contains(key)) {
				mAnalyticsDimensions.remove(key);
			}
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
		// Not needed for hardware decoding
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
		return mLastErrorCode;
	}
	
	private void recoverPlayback() {
		// Restarts a live stream in place: tears down the player and asks the service to switch to
		// the current bitrate, which puts the view into switching state until playback starts
		// again.
		mClosingPreviousSession = true;
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		initializeMediaPlayer();
		fireEvent(4);
		if (sendMessageToService(AkamaiHLSService.MSG_SWITCH_BITRATE, (int)getCurrentBitrate(), 0)) {
			mIsSwitchingBitrate = true;
		}
	}
	
	private int getErrorCode(int httpErrorCode) {
		// 403 gives 3, any other status from 400 to 599 gives 2, and everything else, including 0
		// and 200, gives 1; for example 404 gives 2.
		int errorCode;		
		if (httpErrorCode == HttpURLConnection.HTTP_FORBIDDEN) {
			errorCode = 3;
		} else if (httpErrorCode >= HttpURLConnection.HTTP_BAD_REQUEST && httpErrorCode < 600) {
			errorCode = 2;
		} else {
			errorCode = 1;
		}        		
		return errorCode; 
	}
	
	@Override
	public void setInitialSeekingPosition(int iInNewPos) {
		// Ignored in this implementation
	}
	
	@Override
	public Boolean isBitrateSupported(int iBitrateIndex) {
		Boolean b;
		if (iBitrateIndex < 0 || iBitrateIndex >= mAvailableBandwidths.length) {
			b = false;
		} else {
			VariantItem variant = mAvailableBandwidths[iBitrateIndex];
			b = isBitrateVideoCodecSupported(variant) && isBitrateResolutionSupported(variant) ? true : false;
		}
		return b;
	}
	
	/**
	 * Passes when information is missing, on high-density screens, or at 800x600 or less.
	 * Otherwise the sides are matched by orientation: on a 1080x1920 screen the limits are 1920 by
	 * 1080, so 1280x720 passes.
	 */
	private Boolean isBitrateResolutionSupported(VariantItem variant) {
		Boolean b;
		if (mScreenDensity == 0 || variant.getHeight() == 0 || variant.getWidth() == 0) {
			// No information available. Unable to make decisions.
			b = true;
		} else if (mScreenDensity == DisplayMetrics.DENSITY_HIGH || (variant.getWidth() <= 800 && variant.getHeight() <= 600)){
			// Do not check the resolution in these cases (HDPI or 800x600 or lower)
			b = true;
		} else {
			int val1, val2;
    		
			if (mMaxScreenWidth > mMaxScreenHeight) {
				val1 = mMaxScreenWidth;
				val2 = mMaxScreenHeight;
			} else {
				val1 = mMaxScreenHeight;
				val2 = mMaxScreenWidth;
			}
    		
			b = variant.getWidth() <= val1 && variant.getHeight() <= val2 ? true : false;
		}
		return b;
	}
	
	private Boolean isBitrateVideoCodecSupported(VariantItem variant) {
		// Only an empty profile or exactly "Baseline" counts as supported.
		return (variant.getVideoProfile().length() > 0 && (!variant.getVideoProfile().equals("Baseline"))) ? false : true;
	}

	@Override
	public int[] getLocationOnScreen() {
		 int[] location;
		 try {
			 location = new int[2];
			 super.getLocationOnScreen(location);
		 } catch(Exception ex) {
			 Log.w(TAG, "getLocationOnScreen: " + ex.getMessage());
			 location = new int[2];
		 }
		 return location;
	}

	@Override
	public void setBackgroundColor(final int color) {
		Runnable myRunnable = new Runnable() {
			@Override
	         public void run() {	         
	        	 VideoPlayerViewHardware.super.setBackgroundColor(color);	        	 
	        }
		};
		mainHandler.post(myRunnable);
	}
}
