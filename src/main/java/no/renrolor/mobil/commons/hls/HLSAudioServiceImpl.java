/*
 * A bound Android service that plays an HLS audio stream through a player view taken from a
 * VideoPlayerContainer, and reports to a client Messenger. A client binds with an intent carrying
 * the messenger, a notification icon and an activity class, which onBind stores. After that, play,
 * pause, resume and stop send arg1 codes through the messenger while driving the player and the
 * notification. Player events are forwarded as Message.what values. Each play requests audio focus
 * first, and losing focus abandons it and stops playback.
 */
package no.renrolor.mobil.commons.hls;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.akamai.media.IPlayerEventsListener;
import com.akamai.media.VideoPlayerContainer;
import com.akamai.media.VideoPlayerView;

import java.util.Locale;

import no.renrolor.mobil.commons.hls.notification.NotificationHelper;

public class HLSAudioServiceImpl extends Service implements IPlayerEventsListener, HLSAudioService {
	private static final String TAG = "HLSAudioServiceImpl";
	/**
	 * Static, so a value given to setLicense is shared by every instance and only reaches players
	 * created by later play calls.
	 */
	private static String ANDROID_SDK_LICENSE = "YOUR_ANDROID_SDK_LICENSE";

	/**
	 * Replaced by onBind, onRebind or a non-null argument to play. It must be set before pause,
	 * resume, stop or any player event, since those send through it directly.
	 */
	private Messenger messenger;
	private VideoPlayerView mVideoPlayer;
	private VideoPlayerContainer mVideoPlayerContainer;
	private NotificationHelper notificationHelper;
	private int icon;

	private AudioManager mAudioManager;
	private ComponentName mRemoteControlReceiver;

	private Class<Activity> activityClass;

	public VideoPlayerView getVideoPlayer() {
		return mVideoPlayer;
	}

	/**
	 * Only meaningful after play has built the container. It returns 10, or 1 on the Asus branch.
	 */
	public int getRendingerMethod() {
		return mVideoPlayerContainer.getMode();
	}

	/**
	 * Setter lisens
	 * 
	 * @param license
	 */
	public void setLicense(String license) {
		ANDROID_SDK_LICENSE = license;
	}

	/**
	 * In-process binder whose getService hands clients the outer service instance.
	 */
	public class MyBinder extends Binder {

		public HLSAudioService getService() {
			Log.d(TAG, "MyBinder.getService()");
			return HLSAudioServiceImpl.this;
		}
	}

	private final IBinder mBinder = new MyBinder();

	/**
	 * Returns false with a toast and sends nothing if focus is denied. Otherwise it returns true
	 * as soon as the background task is queued, not when audio actually starts.
	 */
	public boolean play(String mediaResourceURI, String pRender, Messenger messenger) {
		if (messenger != null) {
			this.messenger = messenger;
		}

		if (!getAudioFocus()) {
			Toast.makeText(HLSAudioServiceImpl.this, "En annen app spiller allerede lyd", Toast.LENGTH_LONG).show();
			return false;
		}

		boolean started = false;
		Message msg = Message.obtain();

		msg.arg1 = 169;
		try {
			// Sent through the stored messenger even when the caller passed null, so a messenger
			// from an earlier bind is reused.
			this.messenger.send(msg);
		} catch (RemoteException e) {
			Log.w(TAG, "message remote exception", e);
		}

		// The old player is stopped before a new container is built, so two streams never overlap.
		if (mVideoPlayer != null) {
			mVideoPlayer.stop();
			mVideoPlayer = null;
		}

		mVideoPlayerContainer = new VideoPlayerContainer(this);
		mVideoPlayerContainer.setMode(10);
		Log.i(TAG, "automatic rendering");
		// Locale.UK keeps the lowercasing independent of the device locale. For example,
		// "ASUS"/"Transformer" gets mode 1, while "ASUS"/"Nexus 7" keeps mode 10.
		if (Build.MANUFACTURER.toLowerCase(Locale.UK).equals("asus") && !Build.MODEL.toLowerCase(Locale.UK).contains("nexus")) {
			// Asus-enheter (unntatt Nexus) bruker software-rendering
			mVideoPlayerContainer.setMode(1);
		}

		mVideoPlayer = mVideoPlayerContainer.getVideoPlayer();
		mVideoPlayer.setHLSStartingAlgorithm(0);
		mVideoPlayer.setLogEnabled(true);

		mVideoPlayer.setLicense(ANDROID_SDK_LICENSE);

		mVideoPlayer.setEventsListener(this);

		Log.i(TAG, "service playing " + mediaResourceURI);

		AsyncTask<String, Integer, Boolean> asyncTask = new AsyncTask<String, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
				mVideoPlayer.playAudioUrl(params[0]);
				return true;
			}
		};

		asyncTask.execute(mediaResourceURI);
		started = true;

		return started;
	}

	/**
	 * The message goes out first, and a RemoteException becomes a RuntimeException, so the player
	 * is left unpaused. The PAUSED notification is shown only if the player was playing.
	 */
	public void pause() {
		Message msg = Message.obtain();
		msg.arg1 = 99;
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			Log.w(TAG, "message remote exception", e);
			throw new RuntimeException("Dead object!");
		}
		if (mVideoPlayer.isPlaying()) {
			notificationHelper.showNotification(PlayerState.PAUSED, icon, activityClass);
			mVideoPlayer.pause();
		}
	}

	/**
	 * Shows PLAYING and resumes without checking the current state or whether play has run.
	 */
	public void resume() {
		Message msg = Message.obtain();
		msg.arg1 = 33;
		try {
			messenger.send(msg);
		} catch (RemoteException e) {
			Log.w(TAG, "message remote exception", e);
			throw new RuntimeException("Dead object!");
		}
		notificationHelper.showNotification(PlayerState.PLAYING, icon, activityClass);
		mVideoPlayer.resume();
	}

	/**
	 * Foreground status and the notification are removed even with no player. The code 11 message
	 * and player stop happen only when both player and container exist, which is what the return
	 * value reports. The player reference is kept afterwards.
	 */
	public boolean stop() {
		boolean stopped = false;
		stopForeground(true);
		notificationHelper.cancelNotification();
		if (mVideoPlayer != null && mVideoPlayerContainer != null) {
			stopped = true;
			Message msg = Message.obtain();
			msg.arg1 = 11;
			try {
				messenger.send(msg);
			} catch (RemoteException e) {
				Log.w(TAG, "message remote exception", e);
			}
			mVideoPlayer.stop();
		}
		return stopped;
	}

	public boolean isPlaying() {
		// A player that is seeking counts as not playing.
		return (mVideoPlayer != null && mVideoPlayer.isPlaying() && !mVideoPlayer.isSeeking());
	}

	@Override
	public void onCreate() {
		Log.d(TAG, "onCreate");
		notificationHelper = new NotificationHelper(this);

		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		mRemoteControlReceiver = new ComponentName(getApplication(), RemoteControlReceiver.class);
		mAudioManager.registerMediaButtonEventReceiver(mRemoteControlReceiver);

		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.d(TAG, "onStartCommand");
		// The service is not recreated after the system kills it.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(TAG, "onBind");
		Bundle extras = intent.getExtras();

		// All three keys are required. Otherwise it only logs and still returns the binder,
		// keeping whatever fields were set before.
		if (extras != null && extras.containsKey("HLS service intent messenger") && 
			extras.containsKey("HLS service intent application main activity class") && extras.containsKey("HLS service intent icon resource to use in notification")) {
			messenger = (Messenger) extras.get("HLS service intent messenger");
			icon = extras.getInt("HLS service intent icon resource to use in notification");
			activityClass = (Class) extras.getSerializable("HLS service intent application main activity class");
			Log.i(TAG, "messenger set");
		} else {
			Log.e(TAG, "Dead object");
		}
		return mBinder;
	}

	@Override
	public void onRebind(Intent intent) {
		Log.d(TAG, "onRebind");
		super.onRebind(intent);
		Bundle extras = intent.getExtras();
		// A rebind refreshes only the messenger and throws if the key is absent.
		if (extras != null && extras.containsKey("HLS service intent messenger")) {
			messenger = (Messenger) extras.get("HLS service intent messenger");
			Log.i(TAG, "messenger set");
		} else {
			throw new RuntimeException();
		}
	}

	@Override
	public void onDestroy() {
		Log.d(TAG, "onDestroy");
		mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
		notificationHelper.cancelNotification();
		super.onDestroy();
	}

	/**
	 * Lytter på evt fra videoplayeren.
	 */
	@Override
	public boolean onPlayerEvent(int iInEventType) {
		Log.w(TAG, "onPlayerEvent: " + iInEventType);
		Message msg = Message.obtain();
		// Event types travel in what, while commands use arg1, so the client can tell them apart
		// by field.
		msg.what = iInEventType;

		try {
			messenger.send(msg);
		} catch (DeadObjectException e) {
			Log.w(TAG, "Dead object exception. restarte strøm?");
		} catch (RemoteException e) {
			Log.w(TAG, "Message was not sent to activity", e);
		}

		// Logs the player's last error and HTTP error codes after every event.
		Log.i(TAG, "errorcode " + mVideoPlayer.getLastErrorCode() + ";" + mVideoPlayer.getLastHttpErrorCode());

		return true;
	}

	@Override
	public boolean onPlayerExtendedEvent(int eventType, int process, int substantialDuring) {
		Log.i(TAG, "extendedevent " + eventType + " - " + process + " - " + substantialDuring);

		// Only event type 9 is forwarded, with process and substantialDuring in arg1 and arg2. A
		// dead client here throws, unlike in onPlayerEvent.
		if(eventType == 9) {
			try {
				messenger.send(Message.obtain(null, eventType, process, substantialDuring));
			} catch (DeadObjectException e) {
				Log.w(TAG, "Dead object exception. restarte strøm?");
				throw new RuntimeException("Dead object!");
			} catch (RemoteException e) {
				Log.w(TAG, "Message was not sent to activity", e);
			}
		}
		return true;
	}

	public boolean isResumable() {
		// Live streams are never resumable, whatever their pause state.
		return mVideoPlayer != null && !mVideoPlayer.isLive() && mVideoPlayer.isPaused();
	}

	public void startForegroundServiceAndMakeNotification(PlayerState state) {
		// Posts the notification under the helper's id; stop removes it again through
		// stopForeground(true).
		startForeground(notificationHelper.getmId(), notificationHelper.makeNotification(state, icon, activityClass));
	}

	public Messenger getMessenger() {
		return messenger;
	}

    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
    	public void onAudioFocusChange(int focusChange) {
    		// Transient and permanent loss are handled alike. AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK
    		// is not matched, so playback continues in that case.
    		boolean focusLost = (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) || (focusChange == AudioManager.AUDIOFOCUS_LOSS);
    		if (focusLost) {
    			abandonAudioFocus();
    			stop();
    		}
    	}
    };

	private boolean getAudioFocus() {
		// Request audio focus for playback
		int result = mAudioManager.requestAudioFocus(audioFocusChangeListener,
			AudioManager.STREAM_MUSIC,
			AudioManager.AUDIOFOCUS_GAIN);

		if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			// Registered again on each grant because abandonAudioFocus unregisters the receiver.
			mAudioManager.registerMediaButtonEventReceiver(mRemoteControlReceiver);
			return true;
		}
		return false;
	}

	private void abandonAudioFocus() {
		mAudioManager.abandonAudioFocus(audioFocusChangeListener);
		mAudioManager.unregisterMediaButtonEventReceiver(mRemoteControlReceiver);
	}

	public NotificationHelper getNotificationHelper() {
		// Created lazily for callers that come before onCreate; onCreate assigns its own helper
		// unconditionally.
		if (notificationHelper == null) {
			notificationHelper = new NotificationHelper(this);
		}
		return notificationHelper;
	}
}
