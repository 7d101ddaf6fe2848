package com.akamai.media.hls;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.format.Time;

import com.akamai.utils.LogManager;
import com.akamai.utils.Utils;

import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class implements the functionality of the Akamai HTTP Live Streaming
 * service. It communicates with its client via the
 * {@link android.os.Messenger} class.
 */
public class AkamaiHLSService extends Service implements MemoryBufferProcessor {

	// Possible server states
	private enum ServerState {
		IS_STOPPED, IS_MAIN_PLAY_LIST_OBTAINED, IS_WAITING_FOR_START, IS_PLAYING, IS_STOPPING,
	};

	/**
	 * Command to the service to register a client, receiving callbacks from the
	 * service. The Message's replyTo field must be a Messenger of the client
	 * where callbacks should be sent.
	 */
	static public final int MSG_REGISTER_CLIENT = 1;

	/**
	 * Command to the service to unregister a client, or stop receiving
	 * callbacks from the service.
	 */
	static public final int MSG_UNREGISTER_CLIENT = 2;

	/**
	 * Command to the service to load a playlist. {@link MSG_MAIN_PLAYLIST_IS_LOADED}
	 * will be sent as a reply, informing whether the playlist was
	 * successfully loaded.
	 */
	static public final int MSG_LOAD_MAIN_PLAYLIST = 3;

	/**
	 * Reply to the {@link MSG_LOAD_MAIN_PLAYLIST} command. The message will
	 * return the list of available bitrates or an error code, depending on whether
	 * the specified playlist was successfully loaded.
	 */
	static public final int MSG_MAIN_PLAYLIST_IS_LOADED = 4;

	/**
	 * Start playing media command. The bitrate in bits per second is included
	 * as part of the message. {@link MSG_PLAY_IS_STARTED} is sent as a reply
	 * once the RTSP server has been started.
	 */
	static public final int MSG_START_PLAY = 5;

	/**
	 * Sends either the error or success code depending on whether the media 
	 * is playing. Additionally, in case of no errors, the duration of the media
	 * is included as part of the message.
	 */
	static public final int MSG_PLAY_IS_STARTED = 6;

	/**
	 * Initiates the stop-server process. It requires no additional arguments.
	 * This command does not return any information to the client.
	 */
	static public final int MSG_STOP_SERVER = 7;

	static public final int MSG_QUEUED_SEGMENTS = 8;

	static public final int MSG_UPDATE_PLAYBACK_INFO = 9;

	static public final int MSG_PLAYER_SEEK = 10;

	/**
	 * Indicates that the seek has been performed.
	 * The seek offset is provided as part of the message.
	 */
	static public final int MSG_SEEK_SUCCEEDED = 11;
	
	static public final int MSG_PLAYER_PAUSED = 12;
	
	static public final int MSG_PLAYER_RESUMED = 13;
	
	/**
	 * Sends the bandwidth information
	 */
	static public final int MSG_BANDWIDTH_INFO = 14;
	
	/**
	 * Command to switch the bitrate 
	 */
	static public final int MSG_SWITCH_BITRATE = 15;

	static public final int MSG_GET_POSITION_REQUEST = 16;
	
	static public final int MSG_GET_POSITION_RESULT = 17;
	
	static public final int MSG_SWITCH_BITRATE_SUCCEEDED = 18;
	
	static public final int MSG_PLAYBACK_FINISHED = 19;
	
	static public final int MSG_RESUME_SUCCEEDED = 20;
	
	static public final int MSG_NETSESSION_MODE = 21;
	
	static public final int MSG_PLAYBACK_ERROR = 22;
	
	static public final int MSG_SEGMENT_DOWNLOADED = 23;

	static public final int STREAM_RESULT_IS_ERROR = -1;
	static public final int STREAM_RESULT_IS_LIVE_STREAM = 0;
	static public final int STREAM_RESULT_IS_VOD_STREAM = 1;

	public static final int NO_ERROR = 0;
	public static final int MAIN_PLAYLIST_LOAD_ERROR = 1;
	public static final int INVALID_SERVER_STATE_ERROR = 2;
	public static final int PROCESSING_BUFFER_ERROR = 3;

	public static final String HSL_SERVER_URL_KEY = "HlsServerUrl";

	public static final String CURRENT_SEGMENT_URL_KEY = "CurrentSegmentUrlKey";
	
	public static final String DVR_POSITION_KEY = "DVRPositionKey";
	
	public static final String START_POSITION_KEY = "StartPositionKey";
	
	public static final String DATE_POSITION_KEY = "DatePositionKey";
	
	public static final String STARTOFFSET_POSITION_KEY = "StartOffsetPositionKey";

	public static final String SEGMENT_DOWNLODED_URL_KEY = "SegmentDownloadedUrlKey";

	public static final String SEGMENT_DOWNLODED_DATA_KEY = "SegmentDownloadedDataKey";

	public static final String BUFFERS_TO_DOWNLOAD_POSITION_KEY = "BuffersToDownloadPositionKey";
	
	public static final String BYTES_LEN_POSITION_KEY = "BytesLenPositionKey";

	public static final String LAST_PTS_POSITION_KEY = "LastPtsPositionKey";

	public static final int RTSP_PORT = 7655;

	/**  Number of samples to be cached */
	public static final int CACHE_SIZE = 1;

	private static final String TAG = "Android SDK HW - " + "Service";

	final IncomingHandler mIncomingHandler = new IncomingHandler();

	/**
	 * Target we publish for clients to send messages to IncomingHandler.
	 */
	final Messenger mMessenger = new Messenger(mIncomingHandler);

	// Main helper class to manage the native output
	private NativeHelper mNativeHelper = new NativeHelper();

	// Main class to manage the HLS protocol streaming
	private HlsClient mHlsClient = new HlsClient(this);

	/** Messenger to send messages to the client */
	private Messenger mClient = null;

	/* Start position requested by the client */
	private int mStartPosition = -1;

	/** Number of samples currently cached */
	private int mSamplesInCache = 0;

	/** Number of processed buffers */
	private int mBuffersProcessed = 0;
	
	/** Server state flag */
	private ServerState mServerState = ServerState.IS_STOPPED;

	private SeekResult mSeekResult = null;
	
	private boolean mSeekingPending = false;

	// last http error code received, if any
	private int mLastHTTPErrorCode;
	
	private Time mPauseTime = new Time();
	
	private int mStreamDuration = 0;
	
	// number of samples after seeking operation. 0 means, that playback can be restarted. -1 
	// means, that seeking is not done. Value > 0 means, that playback should be suspended until 
	// this value will not become 0
	private int mSamplesAfterSeeking = -1;
	
	private boolean mFinishedEventSent = false;
	
	private final Lock mProcessingLog = new ReentrantLock();
	
	private int mLastClientBandwidthReported = -1;
	
	private int mNetSessionMode = 0;

	// client methods
	@Override
	public void setLastErrorCode(int errorType, int errorCode) {
		// Note the order: the HTTP code goes in arg1 and the error type in arg2.
		mLastHTTPErrorCode = errorCode;
		sendMessageToClient(MSG_PLAYBACK_ERROR, errorCode, errorType);
	}

	@Override
	public int getBuffersInQueue() {
		return mNativeHelper.getBuffersInQueue();
	}

	public int getBuffersProcessed() {
		return mBuffersProcessed;
	}

	@Override
	public boolean forceBufferProcessing() {
		// True while a seek result waits to be reported to the client.
		return mSeekResult != null;
	}
	
	public int getClientBandwidth() {
		return mHlsClient.getClientBandwidth();
	}

	/**
	 * Sends a message with two integer arguments to the client
	 */
	private boolean sendMessageToClient(int msgId, int param1, int param2) {
		// Returns true when no client is registered, so callers treat "nobody to tell" as success.
		boolean res = true;
		if (mClient != null) {
			Message msg = Message.obtain(null, msgId);
			msg.arg1 = param1;
			msg.arg2 = param2;
			try {
				mClient.send(msg);
			} catch (RemoteException exc) {
				LogManager.error(TAG, "Failed to send message to the client");
				exc.printStackTrace();
				res = false;
			}
		}

		return res;
	}

	private boolean sendMessageToClient(int msgId, String Url, byte[] data) {
		boolean res = true;

		if (mClient != null) {
			Message msg = Message.obtain(null, msgId);
			Bundle messageData = new Bundle();
			messageData.putString(SEGMENT_DOWNLODED_URL_KEY, Url);
			messageData.putByteArray(SEGMENT_DOWNLODED_DATA_KEY, data);
			msg.setData(messageData);
			try {
				mClient.send(msg);
			} catch (RemoteException exc) {
				LogManager.error(TAG, "Failed to send message to the client");
				exc.printStackTrace();
				res = false;
			}
		}
		return res;
	}

	/**
	 * Runs on the handler thread and holds the lock shared with processBuffer.
	 */
	private void seek(int time) {
		mProcessingLog.lock();

		mSeekResult = mHlsClient.seekTo(time);

		LogManager.log(TAG, "Seek result is null: " + (mSeekResult == null));

		if (mSeekResult != null) {
			mSeekingPending = true;
		} else {
			LogManager.log(TAG,
					"Error while seeking. Going to the start of the playback");
			// Seeking to the start of the playback
			if (time != 0)
				seek(0);
		}
		
		mProcessingLog.unlock();

		return;
	}

	/**
	 * Handler of incoming messages from clients.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_REGISTER_CLIENT:
				LogManager.log(TAG, "New client connected"+String.valueOf(mClient));
				mClient = msg.replyTo;
				break;

			case MSG_UNREGISTER_CLIENT:
				LogManager.log(TAG, "MSG_UNREGISTER_CLIENT");
				mClient = null;
				stop(true);
				break;
			case MSG_LOAD_MAIN_PLAYLIST: {
				// A load request in any state other than stopped first tears down the running
				// session.
				if (mServerState != ServerState.IS_STOPPED) {
					LogManager.log(TAG, "MSG_LOAD_MAIN_PLAYLIST: "
							+ "Invalid service state: "
							+ String.valueOf(mServerState));
					// Something is wrong, reset the service state
					stop(true);
				}

				String url = msg.getData().getString(HSL_SERVER_URL_KEY);
				// Bundle.getInt yields 0 when the key is absent, so the start position defaults to
				// 0, not -1.
				mStartPosition = msg.getData().getInt(START_POSITION_KEY);

				// Start AsyncTask to load the main playlist
				MainPlaylistLoader task = new MainPlaylistLoader(
						AkamaiHLSService.this);
				// The playlist is fetched off the handler thread. The result comes back through
				// onPostExecute, which sets the state.
				task.execute(url);
			}
				break;
			case MSG_START_PLAY: {
				// Start play cond.
				if (mServerState != ServerState.IS_MAIN_PLAY_LIST_OBTAINED) {
					sendMessageToClient(MSG_PLAY_IS_STARTED, STREAM_RESULT_IS_ERROR, 0);
					break;
				}

				int bandwidth = msg.arg1;
				mServerState = ServerState.IS_WAITING_FOR_START;

				// mStartPosition is used only on this first start. A bitrate switch passes -1
				// instead.
				mHlsClient.start(bandwidth, -1, -1, mStartPosition, true);

				mSamplesAfterSeeking = -1;
				mFinishedEventSent = false; 
				
				// clearing out last error code
				mLastHTTPErrorCode = 0;
				
				mSamplesInCache = 0;
				mBuffersProcessed = 0;
			}
				break;
			case MSG_STOP_SERVER:
				stop(true);
				break;
			case MSG_UPDATE_PLAYBACK_INFO: {
				// The update loop ends as soon as no client is registered, because the next
				// message is then never posted.
				if (mClient != null) {

					Message msgUpdate = obtainMessage(MSG_UPDATE_PLAYBACK_INFO);
					
					// obtain client bandwidth
					int clientBandwidth = getClientBandwidth();					
					// also propagate current client bandwidth to the client
					
					sendMessageDelayed(msgUpdate, 1000);
					notifyNumberOfPendingBuffers(
							// notifying pending samples
							getBuffersInQueue(),
							// notifying number of samples we've sent to the file descriptor
							getBuffersProcessed(),
							// notifying number of segments prepared for download
							mHlsClient.getNumberOfSegmentsInQueue());

					notifyClientBandwidth(clientBandwidth);
					
					// report playback finished if all units were sent and nothing new was downloaded
					if (mNativeHelper.isPlaybackFinished() && (mHlsClient.getNumberOfSegmentsInQueue() == 0)) 
						notifyPlaybackFinished(); 					
				}
			}
				break;
			case MSG_PLAYER_SEEK: {
				int secs = msg.arg1;
				LogManager.log(TAG, "MSG_PLAYER_SEEK: " + secs);
				seek(secs);
			}
				break;
			case MSG_PLAYER_PAUSED: {
				LogManager.log(TAG, "MSG_PLAYER_PAUSED");
				if (mServerState == ServerState.IS_PLAYING) {
					// Records the pause moment and the duration at that time.
					// MSG_GET_POSITION_REQUEST reuses the duration for live streams with no known
					// position.
					mPauseTime.setToNow();	
					mStreamDuration = mHlsClient.getDuration();
					// Live streams are paused natively only before Android 3.
					if (mHlsClient.isLive() && !Utils.isAndroid3OrAbove()) {
						LogManager.log(TAG, "Forcing pause");
						mNativeHelper.forcePause();
					}		
				}
			}
				break;
			case MSG_PLAYER_RESUMED: {
				LogManager.log(TAG, "MSG_PLAYER_RESUMED");
				Time now = new Time();
				now.setToNow();

				// The paused interval is only logged; resume is always acknowledged and playback
				// continues from the last position.
				long difference = (now.toMillis(true) - mPauseTime
						.toMillis(true)) / 1000;

				LogManager.log(TAG, "Paused during " + difference
						+ " second, less then " + mStreamDuration
						+ ". Continue from last position");

				sendMessageToClient(MSG_RESUME_SUCCEEDED, 0, 0);
				
				if (mHlsClient.isLive() && !Utils.isAndroid3OrAbove()) {
					LogManager.log(TAG, "Forcing resuming");
					mNativeHelper.forceResume();
				}
			}
				break;	
			case MSG_SWITCH_BITRATE: {
				LogManager.log(TAG, "MSG_SWITCH_BITRATE");
				PlayingSegmentInfo playInfo = new PlayingSegmentInfo(); 
				String url = mNativeHelper.getCurrentPosition(playInfo) == 0 ? playInfo.path : null;  
				LogManager.log(TAG, "Current playing path: " + url);
				int replayIndex = -1;
				if (url != null) {
					// The sequence number of the segment now playing; with replayIndex - 1 below,
					// the new bitrate restarts one segment earlier.
					replayIndex = mHlsClient.getMediaSequenceForSegment(url);
				}

				int position = -1;
				int seconds = -1;
				// For live, the DVR position is kept for the restart and the client gets -1
				// seconds. For VOD, the client gets the position in seconds (0 if unknown) and the
				// restart position is -1.
				if (mHlsClient.isLive()) {
					PositionResult position_res = getPosition();
				    position =(position_res != null)? position_res.getPositionInDVR():-1;				    
				    notifyBitrateChangeSucceeded(msg.arg1, -1);
				} else {
					// reporting the last playing position to the client
					PositionResult position_res = getPosition();
					seconds = (position_res != null)? position_res.getPositionInDVR():0;					
					notifyBitrateChangeSucceeded(msg.arg1, seconds);
				}
				
				// stop(false) resets the cache count, so after the switch one segment is cached
				// again before the server restarts in IS_WAITING_FOR_START.
				stop(false);
				mServerState = ServerState.IS_WAITING_FOR_START;
				mHlsClient.start(msg.arg1, replayIndex - 1, position, -1,
						mHlsClient.isPlayingPrimary());
				LogManager.log(TAG, "Switch command managed properly");

			}
				break;
			case MSG_GET_POSITION_REQUEST: {
				Message msgAnswer = Message
						.obtain(null, MSG_GET_POSITION_RESULT);
				Bundle bundle = new Bundle();
				PlayingSegmentInfo playInfo = new PlayingSegmentInfo(); 
				String url = mNativeHelper.getCurrentPosition(playInfo) == 0 ? playInfo.path : null;  

				if (mHlsClient.isLive()) {
					PositionResult positionRes = getPosition();
					// Without a known live position, the reply falls back to the duration recorded
					// at the last pause and the current wall-clock time.
					if (positionRes == null) {
						Date aTemp = new Date();
						bundle.putInt(DVR_POSITION_KEY,
								mStreamDuration);
						bundle.putLong(DATE_POSITION_KEY,
								aTemp.getTime());
					} else {
						Date aTemp = positionRes.getPositionAsDate();
						if (aTemp == null)
							aTemp = new Date();
						bundle.putInt(DVR_POSITION_KEY,
								positionRes.getPositionInDVR());
						bundle.putLong(DATE_POSITION_KEY,
								aTemp.getTime());
					}
				} else {
					// VOD replies carry only the start offset, with no DVR or date keys.
					int offset = getTempStartPositionOffset();
					
					bundle.putInt(STARTOFFSET_POSITION_KEY, offset);
				}
				// The URL is null when the native side could not report a position.
				bundle.putString(CURRENT_SEGMENT_URL_KEY, url);
				msgAnswer.setData(bundle);

				try {
					if (mClient != null)
						mClient.send(msgAnswer);
				} catch (RemoteException exc) {
					LogManager
							.error(TAG,
									"Failed to send MSG_GET_POSITION_RESULT message to the client");
				}
			}
				break;
			case MSG_NETSESSION_MODE:
				LogManager.log(TAG, "Changing netsession mode to: " + msg.arg1);
				mNetSessionMode = msg.arg1;				
				break;	
			default:
				super.handleMessage(msg);
			}
		}

		private void notifyBitrateChangeSucceeded(int bitrate, int seconds) {
			sendMessageToClient(MSG_SWITCH_BITRATE_SUCCEEDED,
					bitrate, seconds);
		}		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		mClient = null;
		// Pending update messages are dropped so the loop does not run after the client leaves.
		mIncomingHandler.removeMessages(MSG_UPDATE_PLAYBACK_INFO);
		stop(true);
		stopSelf();
		// Returning false means onRebind is never called; a new bind goes through onBind again.
		return false;
	}

	public void notifyNumberOfPendingBuffers(int buffers_in_queue,
			int buffers_processed, int buffers_to_be_downloaded) {		
		if (mClient != null) {
			Bundle data = new Bundle();
			Message msg = Message.obtain(null, MSG_QUEUED_SEGMENTS,
					buffers_in_queue, buffers_processed);
			data.putInt(BUFFERS_TO_DOWNLOAD_POSITION_KEY,
					buffers_to_be_downloaded);
			data.putLong(LAST_PTS_POSITION_KEY, mNativeHelper.getLastPTS());
			msg.setData(data);
			try {
				mClient.send(msg);
			} catch (Exception e) {
				LogManager.error(TAG, "Error sending messsage. sendNumberOfQueuedSegments");
				e.printStackTrace();
			}
		}
	}

	private void notifyClientBandwidth(int bandwidth) {
		// Sent only when the bandwidth is nonzero and differs from the last value reported.
		if (mClient != null && bandwidth != mLastClientBandwidthReported && bandwidth != 0) {
			Bundle data = new Bundle();
			Message msg = Message.obtain(null, MSG_BANDWIDTH_INFO, bandwidth, 0);
			// obtaining number of downloaded bytes and send it to the client
			long bytesLen = mHlsClient != null ? mHlsClient.getNumberOfBytesDownloaded():0; 
			data.putLong(BYTES_LEN_POSITION_KEY, bytesLen);
			msg.setData(data);
			try {
				mClient.send(msg);
			} catch (Exception e) {
				LogManager.error(TAG, "Error sending messsage. notifyClientBandwidth");
				e.printStackTrace();
			}
			mLastClientBandwidthReported = bandwidth;
		}
	}
	
	private void notifyPlaybackFinished() {
		if (mClient != null && !mFinishedEventSent) {
			mFinishedEventSent = true;
			sendMessageToClient(MSG_PLAYBACK_FINISHED, mLastHTTPErrorCode, 0);
		}
	}
	
    public VariantItem[] loadMainPlaylist(String url) {
		return mHlsClient.loadMainPlaylist(url);
	}

	public void sendMainPlaylistLoadedResult(VariantItem playlist[]) {
		Message msgAnswer = Message.obtain(null, MSG_MAIN_PLAYLIST_IS_LOADED);

		if (playlist != null) {
			msgAnswer.arg1 = NO_ERROR;
			Bundle bundle = new Bundle();
			bundle.putParcelableArray("Bandwidths", playlist);
			msgAnswer.setData(bundle);
			// Loading succeeds only with a non-null variant list. A failed load reports the last
			// HTTP error code in arg2.
			mServerState = ServerState.IS_MAIN_PLAY_LIST_OBTAINED;
		} else {
			msgAnswer.arg1 = MAIN_PLAYLIST_LOAD_ERROR;
			msgAnswer.arg2 = mLastHTTPErrorCode;
		}

		if (mClient != null) {
			try {
				mClient.send(msgAnswer);
			} catch (RemoteException e) {
				LogManager.error(TAG,
						"Failed to send MSG_MAIN_PLAYLIST_IS_LOADED message to the client");
				// If the client cannot be told the result, the service falls back to stopped so a
				// new load can start.
				mServerState = ServerState.IS_STOPPED;
			}
		}
	}

	@Override
	public boolean processBuffer(String Url, byte[] data, int bitrate, boolean lastSegment, boolean forceFormatChange, int segmentPosition, int segmentOffset, boolean segmentAfterSeek) {
		// Send segment URL and data to client
		boolean res = false;
		sendMessageToClient(MSG_SEGMENT_DOWNLOADED, Url, data);
		
		// if we have pending seeking - skip processing buffers until that.
		if ((mServerState == ServerState.IS_PLAYING)
				|| (mServerState == ServerState.IS_WAITING_FOR_START)) {	
						
			// The same lock is taken in seek(), so a seek from the handler thread cannot change
			// mSeekResult or mSeekingPending while this segment is being handled. Every branch
			// below must unlock before it returns.
			mProcessingLog.lock();
						
			if (mSeekResult != null) { 
				LogManager.log(TAG, "Seeking pending: " + mSeekingPending + ".  SegmentUrl: " + mSeekResult.SegmentUrl+ " . url: " + Url);
			}
			// skipping irrelevant segments
			if (mSeekingPending && mSeekResult != null &&  !mSeekResult.SegmentUrl.equalsIgnoreCase(Url)) {
				LogManager.log(TAG, "Seeking pending. No processing segment: " + Url);
				mProcessingLog.unlock();
				return true;
			}
			
			LogManager.log(TAG, "Samples in cache: " + mSamplesInCache + " Next Url: "
					+ Url + " - State: " + mServerState);
			
			LogManager.log(TAG, "Process buffer. Size: " + data.length);
			
			// processing the segment, retrying on failure
			int retries = 0;
			int success = -1;
			// Up to three attempts, 200 ms apart, so a failing segment blocks this thread for
			// about 600 ms while holding the lock.
			while (retries < 3) { 				
				success = mNativeHelper.processSegment(Url, data, mSeekingPending);				
				if (success != 0) {
					LogManager.log(TAG, "Error processing the segment! Retries: " + retries);
					retries++;
					try {
						// waiting before the next attempt
						Thread.sleep(200);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}					
				} else {
					if (retries > 0) {
						LogManager.log(TAG, "Recovered from error!");
					}
					break;
				}				
			}
			// sending error to the client
			if (success != 0) {
				LogManager.error(TAG, "Failed to process the media segment");
				setLastErrorCode(6, mLastHTTPErrorCode);
				res = false;
				mProcessingLog.unlock();
			}
			else if (mSamplesInCache < CACHE_SIZE) {				
				mBuffersProcessed++;
				mSamplesInCache++;
				res = true;
				mProcessingLog.unlock();
			} else {
				mBuffersProcessed++;
				if (mServerState == ServerState.IS_WAITING_FOR_START) {
					int duration = 0;
					int startResult = STREAM_RESULT_IS_VOD_STREAM;
					LogManager.log(TAG, String.format(
							"Starting Server. Port: %d, Duration: %d seconds",
							RTSP_PORT, mHlsClient.getDuration()));
					// Starting RTSP server!
					int result = mNativeHelper.startServer(RTSP_PORT, mHlsClient.isLive()? 0:mHlsClient.getDuration());
					res = (result == 0);
					
					if (result == 0) {
						mServerState = ServerState.IS_PLAYING;

						if (mHlsClient.isLive()) {
							startResult = STREAM_RESULT_IS_LIVE_STREAM;
							duration = mHlsClient.getDVRLength();
						} else {
							duration = mHlsClient.getDuration();
						}
					}
					else {
						startResult = STREAM_RESULT_IS_ERROR;
					}

					LogManager.log(TAG,
							"Sending start command to the media client. Result: "
									+ startResult);
					// Notifying the client about the new state
					sendMessageToClient(MSG_PLAY_IS_STARTED, startResult,
							duration);

					// Scheduling the playback info update
					Message msgUpdate = mIncomingHandler
							.obtainMessage(MSG_UPDATE_PLAYBACK_INFO);
					// Starts the once-per-second MSG_UPDATE_PLAYBACK_INFO loop, which then
					// reschedules itself.
					mIncomingHandler.sendMessageDelayed(msgUpdate, 1000);		
				} else {
					// ending the part of playback
					if (mSeekingPending) {
						// we need to have some media chunks loaded in memory before we start to play
						LogManager.log(TAG, "Seeking pending. Setting cache size: " + CACHE_SIZE);
						// The target segment sets 3 and the decrement below makes it 2 at once.
						// The seek is thus reported after the target and two more segments (3, 2,
						// 1, 0), or earlier if no segments remain queued for download.
						mSamplesAfterSeeking = 3;
						// reset seeking in native MPI only after that point
						mSeekingPending = false;
					}
					if (mSamplesAfterSeeking > 0)
						mSamplesAfterSeeking--;
					// check whether we need to emit the MSG_SEEK_SUCCEEDED event
					if ((mSeekResult != null) && ((mSamplesAfterSeeking == 0) || (mHlsClient.getNumberOfSegmentsInQueue() == 0))) {
						mSamplesAfterSeeking = -1;
						
						LogManager.log(TAG, "Restarting playback after a seeking operation");
						// mSeekResult is kept if delivery fails, so forceBufferProcessing() stays
						// true. With no client registered, the send counts as delivered.
						if (sendMessageToClient(MSG_SEEK_SUCCEEDED,
								mSeekResult.Offset, 0)) {
							mSeekResult = null;		
							mFinishedEventSent = false;
						}						
					}
					res = true;
				}
				mProcessingLog.unlock();
			}
		}
		
		return res;
	}

	@Override
	public void onDestroy() {
		mClient = null;
		mIncomingHandler.removeMessages(MSG_UPDATE_PLAYBACK_INFO);
		super.onDestroy();
	}

	// Stops the HLS client and the RTSP server and resets the counters
	private void stop(boolean isServerStopping) {
		// IS_STOPPING is visible only while the client and server shut down; the method always
		// ends in IS_STOPPED.
		mServerState = ServerState.IS_STOPPING;
		
		if (mHlsClient != null)
			mHlsClient.stop(isServerStopping);

		mNativeHelper.stopServer();

		mSamplesInCache = 0;
		mBuffersProcessed = 0;
		mServerState = ServerState.IS_STOPPED;
	}

	/**
	 * Gets the temporary start position offset
	 */
	private int getTempStartPositionOffset() {
		return mHlsClient.getTempStartPositionOffset();
	}
	
	/*	get the current playback position tied to stream version */
	private PositionResult getPosition() {
		
		PositionResult positionRes = null;

		// A position is available only while playing and when the native side returns 0; otherwise
		// the result is null.
		if (mServerState == ServerState.IS_PLAYING) {
			PlayingSegmentInfo info = new PlayingSegmentInfo();
			int res = mNativeHelper.getCurrentPosition(info);
			if (res == 0)
				positionRes = mHlsClient.getPosition(info.path, info.offset);
		}
		
		return positionRes;
	}
	/*
	 * Loads main play list in a separate thread
	 */
	private class MainPlaylistLoader extends
			AsyncTask<String, Void, VariantItem[]> {

		private AkamaiHLSService mService = null;

		public MainPlaylistLoader(AkamaiHLSService service) {
			mService = service;
		}

		@Override
		protected VariantItem[] doInBackground(String... params) {
			String url = params[0];
			return mService.loadMainPlaylist(url);
		}

		/** The system calls this to perform work in the UI thread and delivers
		  * the result from doInBackground() */
		@Override
		protected void onPostExecute(VariantItem[] result) {
			LogManager.log(TAG, "onPostExecute");
			mService.sendMainPlaylistLoadedResult(result);
			super.onPostExecute(result);
		}
	}

	@Override
	public int getNetsessionMode() {
		return mNetSessionMode;
	}

	@Override
	public int getBandwidth() {
		return 0;
	}
	
}
