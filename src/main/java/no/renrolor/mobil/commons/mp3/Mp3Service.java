/*
 * Streams one audio URL through a single MediaPlayer in a background service driven by PLAY and
 * STOP intent actions. A PLAY request reads the URL and display name from extras and asks for
 * audio focus. Only when focus is granted does it reset the player and start asynchronous
 * preparation. onPrepared then starts playback, moves the service to the foreground with an
 * ongoing notification, broadcasts a readiness action and takes a Wi-Fi lock. Audio focus changes
 * pause, duck, stop or resume that same player, and the stop and destroy paths release the player,
 * the Wi-Fi lock and audio focus when present.
 */
package no.renrolor.mobil.commons.mp3;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import no.renrolor.mobil.R;

public class Mp3Service extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
								MediaPlayer.OnInfoListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Label shown in the notification; initMediaPlayer passes it through setSongName, so a null or
     * empty value becomes a fixed default.
     */
    private String songName;
    private static final String TAG = "Mp3Service";
    /**
     * Applied to both channels while another app holds focus with ducking allowed, so playback
     * drops to 10% of full volume; focus gain restores it to 1.0.
     */
    public static final float DUCK_VOLUME = 0.1f;
    private AudioManager audioManager;
    /**
     * Held only from a successful prepare until stop or destroy, so the stream keeps its network
     * while the screen is off.
     */
    private WifiManager.WifiLock wifiLock;

    private MediaPlayer mMediaPlayer = null;
    
    /**
     * Used until a PLAY intent carries a "url" extra, which replaces it for later requests as
     * well.
     */
    private String mp3URL = "http://lyd.renrolor.no/nrk_radio_p3_mp3_m";
    private int NOTIFICATION_ID = 1234;
    
    
    /**
     * Actions other than PLAY and STOP are logged and ignored; START_NOT_STICKY keeps the system
     * from recreating the service after it is killed unless a new start intent arrives.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
    	String action = intent.getAction();    	
    	Log.i(TAG, "MP3 service started - action: " + action);
    	
		if (action.equals("no.renrolor.mobil.player.action.PLAY")) {
			processPlayRequest(intent);				
		} else if (action.equals("no.renrolor.mobil.player.action.STOP")) {
			processStopRequest();
		}
    	
    	return START_NOT_STICKY;
    }	


	public void onCreate() {
    	Log.i(TAG, "MP3 service created");     
    }
	
	
	public void onDestroy() {
		Log.i(TAG, "MP3 service destroyed");
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
		}

		if (wifiLock != null) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
		}
		
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
		
		stopForeground(true);
	}
	

	/**
	 * Runs only when stopService is called on this service object itself; stops sent from other
	 * contexts reach onDestroy instead.
	 */
	public boolean stopService(Intent name) {
		Log.i(TAG, "MP3 service stopped");   
		processStopRequest();
		return super.stopService(name);
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.d(TAG, this.mp3URL + "prepped and ready");
		// Playback starts before the foreground notification is posted, so the notification
		// appears only once audio is actually playing.
		mMediaPlayer.start();
		startInForeground();			

		// Lets any receiver registered for this action know that preparation has finished.
		Intent i = new Intent();
		i.setAction("no.renrolor.mobil.player.ProgressBarReceiver");
		i.setFlags(0);
		sendBroadcast(i);

		// Any lock from an earlier prepare is released first, so repeated prepares do not stack
		// held locks.
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
		WifiManager wm = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "mp3wifilock");
		wifiLock.acquire();
	}	


	@Override	
	public IBinder onBind(Intent intent) {
		return null;
	}

	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true marks the error as handled; false lets MediaPlayer go on to its
		// completion handling.
		boolean errorHandled = false;
		Log.e(TAG, "onError;" + what + ";" + extra);
		// -38 is the player's internal invalid-operation code
		if (what == -38 || what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			 errorHandled = true;
		} else {
			// For any other code, the player is stopped and released and focus is given up; the
			// field is cleared only when it refers to this player, so the next PLAY builds a fresh
			// one.
			Toast.makeText(this, "En feil oppstod under avspilling.", Toast.LENGTH_SHORT).show();
			if (mp != null) {
				mp.stop();
				mp.release();
				if (mp == mMediaPlayer) {
					mMediaPlayer = null;
				}
			}
			if (audioManager != null) {
				audioManager.abandonAudioFocus(this);
			}
		}
		return errorHandled;
	}

	
	@Override
	public void onAudioFocusChange(int focusChange) {
		switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                // Start playback
            	if (mMediaPlayer == null) {
            		initMediaPlayer(songName);
            	} else if (!mMediaPlayer.isPlaying()) {
            		mMediaPlayer.start();
            	}
                // Resets any ducked volume back to full on every focus gain.
                mMediaPlayer.setVolume(1.0f, 1.0f);
                break;

            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time: stop playback and
                // release media player
                if (mMediaPlayer.isPlaying()) mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Lost focus for a short time. But we have to pause playback.
                if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
                break;

            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // Lost focus for a short time, but it's ok to keep playing
                // at an attenuated level
                if (mMediaPlayer.isPlaying()) mMediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
                break;
        }		
	}
	

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.d(TAG, "OnInfo "+what + " " + extra );
		// True only for the unknown, buffering start/end and 703 codes; every other info code
		// reports as unhandled.
		boolean res = false;
		// 703 is the network bandwidth info code
		if (what == MediaPlayer.MEDIA_INFO_UNKNOWN ||
			what == MediaPlayer.MEDIA_INFO_BUFFERING_START ||
			what == MediaPlayer.MEDIA_INFO_BUFFERING_END ||
			what == 703) {
			
			res = true;
		}
		return res;
	}
	
	
	/**
	 * Either creates a player or stops and resets the existing one, leaving it idle; callers must
	 * still set a data source and prepare. The partial wake lock keeps the CPU running during
	 * playback.
	 */
	public void initMediaPlayer(String songName) {
		setSongName(songName);
       	if (mMediaPlayer == null) {
    		mMediaPlayer = new MediaPlayer();
    	} else {
    		mMediaPlayer.stop();
    		mMediaPlayer.reset();
    	}
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
	}

	
	/**
	 * Example: null or "" stores the default label, while "P3" is stored as given.
	 */
	private void setSongName(String songName) {
		if (songName != null && !songName.isEmpty()) {
			this.songName = songName;
		} else {
			this.songName = "NRK";
		}
	}

	
	/**
	 * The notification is removed first, then the player is reset, released and nulled so a later
	 * PLAY creates a new one; every step checks for null or a held lock, so repeat calls add
	 * nothing.
	 */
	private void processStopRequest() {
		stopForeground(true);
		
		if (mMediaPlayer != null) {
			mMediaPlayer.reset();
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		
		if (wifiLock != null) {
			if (wifiLock.isHeld()) {
				wifiLock.release();
			}
		}
		
		if (audioManager != null) {
			audioManager.abandonAudioFocus(this);
		}
	}
	
    
	private void processPlayRequest(Intent intent) {
		// Missing extras keep the previous URL and name, so a bare PLAY replays the last stream.
		if (intent.hasExtra("url")) {
			this.mp3URL = intent.getExtras().getString("url");
		}
		if (intent.hasExtra("radioChannel")) {
			this.songName = intent.getExtras().getString("radioChannel");
		}

		audioManager = ((AudioManager)getSystemService(Context.AUDIO_SERVICE));
		int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN);

		// When focus is refused, only a toast is shown and no player is touched.
		if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
			Toast.makeText(this, "Kunne ikke spille av radio, skru av andre musikk- eller radio-apper", Toast.LENGTH_SHORT).show();
		} else {
			
			initMediaPlayer(songName);
				
			try {
			// Preparation continues asynchronously in onPrepared; exceptions here are only logged,
			// which leaves the player idle and the service running without sound.
			mMediaPlayer.setDataSource(mp3URL);
			mMediaPlayer.prepareAsync();
			
			} catch (IllegalArgumentException e) {
				Log.e(TAG, "mp3-IllegalArgument", e);
			} catch (IllegalStateException e) {
				Log.e(TAG, "mp3-IllegalState", e);
			} catch (IOException e) {
				Log.e(TAG, "mp3-IOException", e);
			}

		}
	}
	

	private void startInForeground() {
		String tickerText = this.songName;
		String statusBarContent = "Du h\u00f8rer p\u00e5 " + this.songName;
		
	    // Tapping the notification reopens the app's launch activity with the current URL in
	    // "mediaurl"; FLAG_UPDATE_CURRENT makes an existing pending intent carry the newest extra.
	    Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
	    notificationIntent.putExtra("mediaurl", mp3URL);
	    PendingIntent contentIntent = PendingIntent.getActivity( getApplicationContext()
	            , 0
	            , notificationIntent
	            , PendingIntent.FLAG_UPDATE_CURRENT);

	    //build notification
	    NotificationCompat.Builder b = new NotificationCompat.Builder(getApplicationContext())
	        .setTicker(tickerText)
	        .setSmallIcon(R.drawable.player_play_selector)
	        .setContentTitle(tickerText)
	        .setContentText(statusBarContent)
	        .setContentIntent(contentIntent);
	    Notification notification = b.build();

	    //ongoing
	    notification.flags |= Notification.FLAG_ONGOING_EVENT;

	    startForeground(NOTIFICATION_ID, notification);
	}

}
