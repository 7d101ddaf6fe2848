/*
 * Presents a GLSurfaceView that plays media streams by handing almost every call to a
 * PlayerRenderer created at construction. Playback requests from playUrl, playAudioUrl and the
 * feed methods all end in playUrlInternal, which holds mLock and either queues the request while
 * the renderer is still loading or re-checks the license and starts the renderer. stop takes the
 * same lock and is queued the same way. The hosting activity must forward onPause and onResume so
 * that, with auto-resume enabled, playback is stopped with its position saved and later restarted
 * from that position. In debug mode the system log is cleared before each playback, and each stop
 * sends a device report plus log lines to a configurable URL.
 */
package com.akamai.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.akamai.android.analytics.ErrorCodes;
import com.akamai.utils.LicenseManager;
import com.akamai.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.Date;

/**
 * Acts as the feed loader's listener, so playFeedFromUrl gets its result back through feedLoaded.
 */
public class VideoPlayerViewSoftware extends GLSurfaceView implements VideoPlayerView, AMPFeedLoader.AMPFeedLoaderListener {

    private Context mContext = null;
    private PlayerRenderer mPlayerRenderer;
    /**
     * A boxed Boolean, so a null passed to setDebugingActive would make the unboxing checks in
     * stop and playUrlInternal throw.
     */
    private Boolean mDebuggingActive = false;
    private String mDebugUrl;
    private String mLicense = "";
	private LicenseManager mLicenseManager;
    /**
     * Set by setLicense and set again on every playback attempt in playUrlInternal;
     * isLicenseExpired returns its negation.
     */
    private boolean mIsLicenseValid = false;

    /**
     * Last URL the renderer was actually told to play; onResume replays it.
     */
    private String mStreamUrl = "";
    private boolean mLoadWasInterruptedByPlugin = false;
    private boolean mAutomaticResume = false;
    /**
     * Set in onPause when auto-resume stops a running stream, and read by onResume to decide
     * whether to restart it.
     */
    private boolean mNeedToRestorePlayingVideo = false;
    /**
     * Playback position in seconds saved by onPause, or -1 when there is nothing to restore;
     * playUrlInternal resets it to -1 once a new playback starts.
     */
    private int mLastPlayingPosition = -1;
    private AMPFeed mAMPFeed = null;
    private boolean mResumingAfterActivityResume = false;
    /**
     * Serializes playUrlInternal and stop, so a start and a stop cannot both test the renderer's
     * loading state at the same moment.
     */
    private Object mLock = new Object();
    
    public VideoPlayerViewSoftware(Context context) {
        super(context);
        initialize(context);
    }

    public VideoPlayerViewSoftware(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);        
    }

    /**
     * Both constructors call this, so the handler, surface configuration, renderer and license
     * manager exist before any public method runs.
     */
    private void initialize(Context context) {
        mContext = context;
        // Bound to the main looper so setBackgroundColor can run its work on the UI thread from
        // any caller.
        mainHandler = new Handler(mContext.getMainLooper());
        // Asks for an RGB 5-6-5 surface with no alpha, depth or stencil; GLSurfaceView requires
        // the config chooser to be set before setRenderer. captureFrame uses the same RGB_565
        // layout.
        setEGLConfigChooser(5, 6, 5, 0, 0, 0);
        setDebugFlags(0);
        mPlayerRenderer = new PlayerRenderer(mContext);
        setRenderer(mPlayerRenderer);
        mLicenseManager = new LicenseManager(context);
    }

    public void playUrl(String sInUrl) {
        // Each play method writes the new URL into the current feed, if there is one, so the feed
        // keeps pointing at the stream actually being played.
        if (null != mAMPFeed) {
            mAMPFeed.setStreamUrl(sInUrl);
        }
        playUrlInternal(sInUrl, false, 0);
    }

    public void playUrl(String sInUrl, int position) {
        if (null != mAMPFeed) {
            mAMPFeed.setStreamUrl(sInUrl);
        }
        playUrlInternal(sInUrl, false, position);
    }

    public void playAudioUrl(String sInUrl) {
        if (null != mAMPFeed) {
            mAMPFeed.setStreamUrl(sInUrl);
        }
        playUrlInternal(sInUrl, true, 0);
    }

    public void playAudioUrl(String sInUrl, int position) {
        if (null != mAMPFeed) {
            mAMPFeed.setStreamUrl(sInUrl);
        }
        playUrlInternal(sInUrl, true, position);
    }

    public void playFeedFromUrl(String sInUrl) {
        // The loader receives this view as its listener and hands the parsed feed, or null on
        // failure, back to feedLoaded.
        AMPFeedLoader feedLoader = new AMPFeedLoader(this);
        feedLoader.execute(sInUrl);
    }

    public void feedLoaded(AMPFeed feed) {
        // On a load failure the old feed is dropped from both this view and the renderer, and
        // event 3 is fired to the listeners.
        if (feed == null) {
            //There was an error while loading the feed.
            mAMPFeed = null;
            mPlayerRenderer.setAMPFeed(null);
            mPlayerRenderer.fireEvent(3);
            return;
        }

        // A feed without a stream URL is ignored completely: it is not stored and nothing plays.
        if (feed.getStreamUrl() != null){
            mAMPFeed = feed;
            mPlayerRenderer.setAMPFeed(mAMPFeed);
            playUrl(feed.getStreamUrl());
        }
    }

    /**
     * Unlike feedLoaded, this stores the parsed feed even when it has no stream URL, and only the
     * playback step is skipped.
     */
    public void playFeedFromJson(String sJsonData) {
        AMPFeed feed = new AMPFeed();
        feed.loadFeedFromString(sJsonData);
        mAMPFeed = feed;
        if (mPlayerRenderer != null) {
            mPlayerRenderer.setAMPFeed(mAMPFeed);
        }
        
        if (feed.getStreamUrl() != null){
            playUrl(feed.getStreamUrl());
        }
    }

    @Override
    public void stop() {
        synchronized (mLock) {
            // While media is still loading, the stop is handed to the renderer to run later
            // instead of interrupting the load.
            if (mPlayerRenderer.isLoading()) {
                Log.d("Android SDK SW", "Media is loading: delaying stop");
                mPlayerRenderer.delayedStop();
            }
            else {
                mPlayerRenderer.stop();
            }
            
            // send info to server
            if (mDebuggingActive)
                postDebugData();
        }
    }

    //region Player control

    public void pause() {
        mPlayerRenderer.pause();
    }

    public void resume() {
        mPlayerRenderer.resume();
    }

    /**
     * Checks the target against the stream length before handing it to the renderer; requests
     * outside the range are dropped without notice.
     */
    public void seek(int iInNewPos, int iInRelPos) {
		Log.d("playUrl","seek:  "+iInNewPos);
        if (isLive()) {
            // For live streams the limit is the DVR window: with a 600-second window, a request
            // for 700 is ignored and a request for 120 is sent as -120.
            long iDuration = getDVRLength();
            if (iInNewPos > iDuration){
                return;
            } else {
                //Live DVR seek is managed as absolute seek from the end.
                iInNewPos = -iInNewPos;
                iInRelPos = 0;
            }
        } else {
            // For on-demand streams both the absolute target and position plus offset must stay
            // within the duration; with duration 300 and position 250, a relative seek of 60 gives
            // 310 and is rejected.
            int iDuration = getDuration();
            int position = getTimePosition();
            if ((iInNewPos > iDuration) || ((position + iInRelPos) > iDuration)) {
                Log.d("playUrl","Seeking error (" + iInNewPos + ", " + iInRelPos + "): Duration: " + iDuration + ", position: " + position);
                return;
            }
        }

        mPlayerRenderer.seekInternal(iInNewPos, iInRelPos);
    }

    public void seekToLive() {
		Log.d("playUrl","seek to live!!!");
        mPlayerRenderer.seekToLive();
    }

    public void switchBitrateUp() throws Exception {
        // Event 6 is fired only after the switch returns; if the switch throws, no event is sent.
        mPlayerRenderer.switchBitrateUp();
        mPlayerRenderer.fireEvent(6);
    }

    public void switchBitrateDown() throws Exception {
        mPlayerRenderer.switchBitrateDown();
        mPlayerRenderer.fireEvent(6);
    }

    public void setMaxBitrate(int bitrate) {
        mPlayerRenderer.setMaxBitrate(bitrate);
    }

    public void setBitrateToPlay(int bitrate) throws Exception {
        mPlayerRenderer.setBitrateToPlay(bitrate);
    }

    /**
     * Accepts the index and does nothing with it.
     */
    public void setStartingBitrateIndex(int iIndex) {
    }

    public int getBitratesCount() {
        return mPlayerRenderer.getBitratesCount();
    }

    public int getBitrateByIndex(int index) {
        return mPlayerRenderer.getBitrateByIndex(index);
    }

    public int getIndexByBitrate(int bitrate) {
        return mPlayerRenderer.getIndexByBitrate(bitrate);
    }

    //endregion

    //region Player controls status

    public boolean isPlaying() { return mPlayerRenderer.isPlaying(); }

    public boolean isPaused() { return mPlayerRenderer.isPaused(); }

    public boolean isError() { return mPlayerRenderer.isError(); }

    public boolean isFinished() { return mPlayerRenderer.isFinished(); }

    public boolean isSeeking() { return mPlayerRenderer.isSeeking(); }

    public boolean isAudioOnly() { return mPlayerRenderer.isAudioOnly(); }

    public boolean isFullScreen() { return mPlayerRenderer.isFullScreen(); }

    public boolean isLive() { return mPlayerRenderer.isLive(); }

    public boolean isResumingAfterActivityResume() { return mResumingAfterActivityResume; }

    //endregion

    //region Player controls setters

    public int getTimePosition() {
        // The renderer reports seconds as a double; the cast truncates, so 12.9 becomes 12.
        double position = mPlayerRenderer.getTimePosition();
        return (int)position;
    }

    public long getTimePositionMS() {
        // Scaled before truncating, so 12.3456 seconds gives 12345 milliseconds.
        double position = mPlayerRenderer.getTimePosition() * 1000;
        return (long) position;
    }

    public Date getTimePositionAsDate() {
        return mPlayerRenderer.getTimePositionAsDate();
    }

    /**
     * Returns the offset into the live DVR window in whole-tens-of-seconds steps, and 0 for
     * non-live streams or when no position date exists.
     */
    public int getPositionInDVR() {
        int result = 0;
        if (isLive()) {
            Date currentPosition = getTimePositionAsDate();
            if (currentPosition != null) {
                Date currentTime = new Date();
                // How far playback lags behind wall-clock time, in seconds.
                long positionInDVR = (currentTime.getTime() - currentPosition.getTime()) / 1000;
                long duration = getDVRLength();
                // Example: a 600-second window with playback 95 seconds behind gives (600 - 95) /
                // 10 = 50, times 10 = 500.
                result = (int)((duration - positionInDVR) / 10) * 10;
            }
        }

        return result;
    }

    public long getDVRLength() {
        return mPlayerRenderer.getDVRLength();
    }

    //endregion

    //region Custom streaming features

    public void setAdjustTimestamps(boolean adjust) {
        mPlayerRenderer.setAdjustTimestamps(adjust);
    }

    public void setDisableDynamicAudioFeature(boolean disable) {
        mPlayerRenderer.setDisableDynamicAudioFeature(disable);
    }

    public void setDropWrongTimestampPacketsMode(int mode) {
        mPlayerRenderer.setDropWrongTimestampPacketsMode(mode);
    }

    //endregion

    //region Player interface setters

    public void onDestroy() {        
        // Reports the application close to the analytics plugin before the renderer is destroyed,
        // because the plugin is reached through the renderer.
        if (mPlayerRenderer.mAnalyticsPlugin != null) {
        	mPlayerRenderer.mAnalyticsPlugin.handleError(ErrorCodes.Application_Close.toString());
        }
        mPlayerRenderer.onDestroy();
    }

    public String getStreamsInfo() {
        return mPlayerRenderer.getStreamsInfo();
    }

    public int getVideoWidth() {
        return mPlayerRenderer.getVideoWidth();
    }

    public int getVideoHeight() {
        return mPlayerRenderer.getVideoHeight();
    }

    public int getDuration() { return mPlayerRenderer.getDuration(); }

    public long getCurrentBitrate() {
        return mPlayerRenderer.getCurrentBitrate();
    }

    /**
     * Mode 1 selects windowed display; any other value selects full screen.
     */
    public void setFullScreenMode(int mode) {
        if (mode == 1)
            setFullScreen(false);
        else
            setFullScreen(true);
    }
    
    public void setFullScreen(boolean bInFullScreen) {
        // Toggles the renderer only when the requested state differs from the current one, so
        // repeated calls with the same value leave the display as it is.
        if (bInFullScreen == !isFullScreen()) {
            mPlayerRenderer.toggleFullscreen();
        } else if (!bInFullScreen == isFullScreen()) {
            mPlayerRenderer.toggleFullscreen();
        }	
        // The state reported to analytics is read back after the toggle, not taken from the
        // argument.
        if (mPlayerRenderer.mAnalyticsPlugin != null) {
            mPlayerRenderer.mAnalyticsPlugin.handleFullScreen(isFullScreen());
        }
    }

    //endregion

    //region Player interface getters

    public int getFullScreenMode() {
        // Always reports 0, whatever mode is in effect.
        return 0;
    }

    public int getBufferingPercentage() {
        return (int)mPlayerRenderer.getBufferingPercentage();
    }

    //endregion

    //region Advanced (debugging) features

    public void setRebufferingMode(int iInMode) {
        mPlayerRenderer.setRebufferingMode(iInMode);
    }

    public void setRebufferingSize(int iInRebufferSize) {
        mPlayerRenderer.setRebufferingSize(iInRebufferSize);
    }

    public void setEventsListener(IPlayerEventsListener oInPlayer) {
        mPlayerRenderer.setEventsListener(oInPlayer);
    }

    public void setSegmentInfoListener(ISegmentInfoListener listener) {
        // It is not supported in this FFmpeg library.
    }
    
    public int getBitratesSwitchesUp() {
        return mPlayerRenderer.getBitratesSwitchesUp();
    }
    
    public int getBitratesSwitchesDown(){
        return mPlayerRenderer.getBitratesSwitchesDown();
    }
    
    public int getRebuffers(){
        return mPlayerRenderer.getRebuffers();
    }
    
    public double getRebufferingTime(){
        return mPlayerRenderer.getRebufferingTime();
    }
    
    public long getFPS() {
        return mPlayerRenderer.getFPS();
    }
    
    public long getAvgFPS() {
        return mPlayerRenderer.getAvgFPS();
    }
    
    public double getEncodedFPS() { return mPlayerRenderer.getEncodedFPS(); }

    public String getProtocol() {
        return mPlayerRenderer.getProtocol();
    }
    
    public String getServerIp() {
        return mPlayerRenderer.getServerIp();
    }
    
    public int getServerPort() {
        return mPlayerRenderer.getServerPort();
    }
    
    public int getLastHttpErrorCode() { return mPlayerRenderer.getLastHttpErrorCode(); }
    
    public int getLastMeasuredBandwidth() {
        return mPlayerRenderer.getLastMeasuredBandwidth();
    }

    public void setDropFrames(boolean value) {
        mPlayerRenderer.setDropFrames(value);
    }
    
    public void setVideoQuality(int iInQuality) {
        mPlayerRenderer.setVideoQuality(iInQuality);
    }
    
    public void setAvoidAudioOnlyStreams(boolean bInValue) {
        mPlayerRenderer.setAvoidAudioOnlyStreams(bInValue);
    }

    public void setUseBufferingWhenStarting(boolean value) {
        mPlayerRenderer.setUseBufferingWhenStarting(value);
    }

    public void setHLSStartingAlgorithm(int mode) {
        mPlayerRenderer.setHLSStartingAlgorithm(mode);
    }

    public void setNetSessionMode(int mode) {
        mPlayerRenderer.setNetSessionMode(mode);
    }

    public void setLogEnabled(boolean value) {
        mPlayerRenderer.setLogEnabled(value);
    }

    public void setUseMultiThread(boolean value) {
        mPlayerRenderer.setUseMultiThread(value);
    }

    public void setManualSwitching(boolean bInValue) {
        mPlayerRenderer.setManualSwithing(bInValue);
    }

    public void setAvoidIncompatibleVideoProfiles(boolean bInValue) {
        // It is not supported in this FFmpeg library.
    }

    public void setAvoidIncompatibleVideoResolutions(boolean bInValue) {
        // It is not supported in this FFmpeg library.
    }

    public long getBytesLoaded() {
        // It is not supported in this FFmpeg library.
        return 0;
    }
	
	public String about() {
        return "This software uses source code of FFmpeg licensed under the LGPLv3 and its source code can be downloaded from the following url: ";
    }

    public void setDebugUrl(String value) {
        mDebugUrl = value;
    }

    public void setDebugingActive(Boolean value) {
        mDebuggingActive = value;
    }

	public void setLicense(String license) {
        // A null license is ignored and keeps the previous license and validity result.
        if (license != null){
            mLicense = license;
            mIsLicenseValid = mLicenseManager.checkLicense(license);
        }
	}

    public String getLicensePackageName() {
        return mLicenseManager.getLicensePackageName();
    }

    public Date  getLicenseExpirationDate() {
        return mLicenseManager.getLicenseExpirationDate();
    }

    public boolean isLicenseExpired() {
        // Returns the result of the most recent license check, whether that came from setLicense
        // or from playUrlInternal.
        return !mIsLicenseValid;
    }

    public String getVersionDescription() {
        return "Java Lib Version: 5.26.0 - Native Library Version: " + mPlayerRenderer.getNativeComponentVersion();
    }

    @Override
    public void setDefaultAudioConfig(int sample_rate, int channels) {
        mPlayerRenderer.setDefaultAudioConfig(sample_rate, channels);
    }


    public void setMediaAnalyticsConfigUrl(String configUrl) {
        mPlayerRenderer.setMediaAnalyticsConfigUrl(configUrl);
    }

    public void setMediaAnalyticsData(String key, String value) {
        mPlayerRenderer.setMediaAnalyticsData(key, value);
    }

    public void setMediaAnalyticsViewerDiagnosticsId(String viewerId) {
        mPlayerRenderer.setMediaAnalyticsViewerDiagnosticsId(viewerId);
    }

    public void setMediaAnalyticsViewerId(String viewerId) {
        mPlayerRenderer.setMediaAnalyticsViewerId(viewerId);
    }
    //endregion

	public Bitmap captureFrame(int iInCaptureWidth, int iInCaptureHeight) {
		// A frame can be captured only once the renderer knows the video size; otherwise null is
		// returned.
		int width = mPlayerRenderer.getVideoWidth();
		int height = mPlayerRenderer.getVideoHeight();
		Bitmap resizedBmp = null;
		if (width > 0 && height > 0) {
			Bitmap capturedBmp = Bitmap.createBitmap(width, height,Bitmap.Config.RGB_565);
			// Two bytes per pixel to match RGB_565, so a 640x360 frame needs 460800 bytes.
			ShortBuffer buff = ByteBuffer.allocateDirect(width * height * 2).asShortBuffer();
			if (null != capturedBmp && null != buff) {
				mPlayerRenderer.captureFrame(buff, width, height);
				capturedBmp.copyPixelsFromBuffer(buff);
				// The full-size capture is scaled to the caller's requested size.
				resizedBmp = getResizedBitmap(capturedBmp, iInCaptureWidth, iInCaptureHeight);
			}
		}
		return resizedBmp;
	}
	
	public boolean isPlaybackProcessInterrupted() {
	    return mLoadWasInterruptedByPlugin;
	}
	
	/**
	 * All public play methods end here, so the loading check, license check and state updates
	 * apply to every playback request.
	 */
	private void playUrlInternal(String sInUrl, boolean audioOnly, int position) {
		synchronized (mLock) {
			Log.d("AkamaiPlayer", "Android SDK 5.26.0. Url: " + sInUrl);
			Log.d("AkamaiPlayer", "Using Software Decoding Module");

			// A request made while the renderer is loading is queued with its URL, audio-only flag
			// and start position instead of starting a second load.
			if (mPlayerRenderer.isLoading()) {
				Log.d("Android SDK SW", "Media is loading: delaying playback");
				mPlayerRenderer.delayedPlayback(sInUrl, audioOnly, position);
			}
			else {
				// remove log contents
				if (mDebuggingActive)
					resetLog();

				// The stored license is checked again on every playback, so a license that fails
				// the check now blocks playback even if it passed in setLicense.
				mIsLicenseValid = mLicenseManager.checkLicense(mLicense);
				if (!mIsLicenseValid) {
					Log.d("AkamaiPlayer", "There was an error while checking the license");
					// Playback is refused with event 3, and mStreamUrl keeps its previous value.
					mPlayerRenderer.fireEvent(3);					
				} else {
					mStreamUrl = sInUrl;
					// Clears any position saved by onPause, because the new playback supersedes
					// it.
					mLastPlayingPosition = -1;
					mPlayerRenderer.playUrl(sInUrl, audioOnly, position);
					mResumingAfterActivityResume = false;
				}
			}
		}
	}
    
    /**
     * Scales width and height separately, so a target with a different aspect ratio stretches the
     * image; 640x360 to 320x240 uses factors 0.5 and about 0.667.
     */
    private Bitmap getResizedBitmap(Bitmap bm, int desiredWidth, int desiredHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleFactorW = ((float) desiredWidth) / (float) width;
        float scaleFactorH = ((float) desiredHeight) / (float) height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactorW, scaleFactorH);
        // Filtering is off, so the scaled pixels are sampled without smoothing.
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }
    
    /**
     * Assigned in initialize and used only by setBackgroundColor.
     */
    Handler mainHandler;
    private void resetLog() {
        try {
            // Runs logcat -c to clear the device log, so the later report holds only entries from
            // this session; a failure to start the command is ignored.
            Runtime.getRuntime().exec(new String[]{"logcat", "-c"});
        } catch (IOException ex) {
        }
    }

    /**
     * Sends the report from a new thread, because Android forbids network access on the main
     * thread.
     */
    private void postDebugData() {
        Thread t = new Thread() {
            public void run() {
                String sDeviceId = Utils.getDeviceId(mContext);
                // Collects device identity, build data, view size, average FPS, current URL,
                // stream info and the renderer's last error code into one text block.
                String sInfo = String.format(
                        "Id: %s\r\nDevice: %s\r\nModel: %s\r\nAndroid Os: %s\r\nCpu Abi: %s\r\nScreen: %dx%d\r\nAvg FPS: %d\r\nUrl: %s\r\nStreams:\r\n%s\r\nError: %d",
                        sDeviceId,
                        Build.DEVICE,
                        Build.MODEL,
                        Build.VERSION.RELEASE,
                        Build.CPU_ABI,
                        getWidth(),
                        getHeight(),
                        getAvgFPS(),
                        mPlayerRenderer.getUrl(),
                        getStreamsInfo(),
                        mPlayerRenderer.getLastErrorCode());

                // The report is always written to the log, even when no upload URL is set.
                Log.d("Android Player Report", sInfo);
                if (mDebugUrl != null) {
                    try {
                        String lineEnd = "\r\n";
                        String twoHyphens = "--";
                        String boundary = "*****";
                        // The URL template may contain %DEVICE, %TIME and %ERRORCODE, which are
                        // filled with the device id, current milliseconds and last error code.
                        String sUrl = mDebugUrl.replace("%DEVICE", sDeviceId);
                        sUrl = sUrl.replace("%TIME", "" + System.currentTimeMillis());
                        sUrl = sUrl.replace("%ERRORCODE", "" + mPlayerRenderer.getLastErrorCode());

                        URL url = new URL(sUrl);
                        HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                        connection.setDoInput(true);
                        connection.setDoOutput(true);
                        connection.setUseCaches(false);

                        connection.setRequestMethod("POST");

                        connection.setRequestProperty("Connection", "Keep-Alive");
                        // The body is a single multipart section whose boundary must match the one
                        // written below.
                        connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                        DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());
                        // Writes the opening boundary, a blank line, the report, then the captured
                        // log lines, and finally the closing boundary with trailing hyphens.
                        outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        outputStream.writeBytes(lineEnd);
                        outputStream.writeBytes(sInfo);
                        outputStream.writeBytes(lineEnd);
                        // send log file
                        outputStream.writeBytes("\n\n\n********* LOG **********\n");
                        outputStream.writeBytes(getLogLines());

                        outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                        outputStream.flush();

                        // Reading the response message waits for the server's reply, so the
                        // request completes before the stream is closed.
                        Log.d("Android Player Report", connection.getResponseMessage());
                        Log.d("Android Player Report", ""+connection.getResponseCode());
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
     * Returns the current device log as text, one entry per line, or whatever was read before a
     * failure; read errors are ignored.
     */
    private String getLogLines() {
        BufferedReader reader = null;
        StringBuilder log = new StringBuilder();
        try {
            // The -d option makes logcat dump the log and exit, so the read loop below ends when
            // the process output ends.
            Process mLogcatProc = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "AndroidRuntime:E AkamaiPlayer:V *:S"});
            reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));

            String separator = System.getProperty("line.separator");

            String line;
            while ((line = reader.readLine()) != null) {
                log.append(line);
                log.append(separator);
            }
        } catch (IOException e) {
        } finally {
            // The reader is closed in the finally block so the logcat output stream is released
            // even if reading fails.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return log.toString();
    }

    //region Activity lifecycle management

    public void setAutoResume(boolean enable) {
        mAutomaticResume = enable;
    }

    public void setProgressBarControl(View progressBar) {
        mPlayerRenderer.setProgressBarControl(progressBar);
    }

    public View getProgressBarControl() {
        return mPlayerRenderer.getProgressBarControl();
    }

    /**
     * The activity must call this so the GL thread resumes, and with auto-resume the stopped
     * stream restarts from its saved position.
     */
    public void onResume() {
        super.onResume();
        // Restarts only when auto-resume is on, onPause stopped a stream, and no plugin
        // interrupted the load.
        if (mAutomaticResume && mNeedToRestorePlayingVideo && ! mLoadWasInterruptedByPlugin) {
            mResumingAfterActivityResume = true;
            // A saved position of -1 means nothing to restore, so playback is not restarted.
            if (mLastPlayingPosition != -1)
                playUrl(getStreamUrl(), mLastPlayingPosition);
        }
        if (mPlayerRenderer.mAnalyticsPlugin != null) {
        	mPlayerRenderer.mAnalyticsPlugin.handleExitBackground();
        }
    }

    /**
     * The activity must call this; with auto-resume on and a stream that has not finished, the
     * position is saved and playback stopped before going to the background.
     */
    public void onPause() {
        super.onPause();
        if (mAutomaticResume && ! mLoadWasInterruptedByPlugin && !isFinished()) {
            mNeedToRestorePlayingVideo = true;
            // The position is saved before stop, because stopping would change what the renderer
            // reports.
            mLastPlayingPosition = getTimePosition();
            stop();
        } else {
            // Without auto-resume, or after a finished stream, onResume has nothing to restore.
            mLastPlayingPosition = -1;
        }
        if (mPlayerRenderer.mAnalyticsPlugin != null) {
        	mPlayerRenderer.mAnalyticsPlugin.handleEnterBackground();
        }
    }

    public String getStreamUrl() {
        return mStreamUrl;
    }

    public AMPFeed getFeed() { return mAMPFeed; }

    //endregion

    public int getLastErrorCode() {
        return mPlayerRenderer.getLastErrorCode();
    }

    public Boolean isBitrateSupported(int iBitrateIndex) {
        // Reports every index as supported without asking the renderer.
        return true;
    }

    public void setInitialSeekingPosition(int iInNewPos) {
        // It is not supported in this FFmpeg library.
    }

    public long getLastPTS() {
        // It is not supported in this FFmpeg library.
        return 0;
    }

    public void clearRenderBuffer() {
        mPlayerRenderer.clearRenderBuffer();
    }

    /**
     * Returns a new two-element x/y array instead of filling one passed in by the caller.
     */
    @Override
    public int[] getLocationOnScreen(){
        try {
            int[] iLocation = new int[2];
            super.getLocationOnScreen(iLocation);
            return iLocation;
        } catch (Exception ex){
            Log.w("", "getLocationOnScreen: " + ex.getMessage());
        }

        //In case of error, return a location at 0,0
        return new int[2];
    }

    public void onSegmentProgress(String segmentUrl, int segmentOffset) {
        // It is not supported in this FFmpeg library.
    }

    public void setForceFormatChange(boolean value) {
        // It is not supported in this FFmpeg library.
    }

    public String getCurrentSegmentUrl() {
        // It is not supported in this FFmpeg library.
        return null;
    }

    public void setHardwareSeekingProtection(boolean value) {
        // It is not supported in this FFmpeg library.
    }

    public void setAkamaiAlgorithmValue(int bitrate){
        // Negative values are ignored and the renderer keeps its current value.
        if (bitrate >= 0) {
            mPlayerRenderer.setAkamaiAlgorithmValue(bitrate);
        }
    }

    @Override
    public void setForceOMXdecoding(boolean value) {
        // It is not supported in this FFmpeg library.
    }

    /**
     * View methods must run on the UI thread, so the change is posted through the main-thread
     * handler and done later rather than inside this call.
     */
    @Override
    public void setBackgroundColor(final int color) {
        // must run on the UI thread
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches View's implementation; calling
                // setBackgroundColor here would go back into this override and post again without
                // end.
                VideoPlayerViewSoftware.super.setBackgroundColor(color);
            }
        };

        mainHandler.post(myRunnable);
    }
}
