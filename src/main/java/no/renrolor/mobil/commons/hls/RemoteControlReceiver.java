/*
 * Broadcast receiver that turns media-button presses into playback actions on the already bound
 * audio service. It reaches the service by peeking its binder and chooses one action from the
 * player's state. A live stream is stopped, an on-demand one paused, a paused one resumed, or else
 * the last stream URL is replayed. The chosen action is then reported to the client messenger.
 */
package no.renrolor.mobil.commons.hls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import no.renrolor.mobil.commons.constants.CommonsConstants;

public class RemoteControlReceiver extends BroadcastReceiver {

	private static final String TAG = RemoteControlReceiver.class.getCanonicalName();
	/**
	 * Set on each media-button broadcast and read by sendPlayOrPause.
	 */
	private HLSAudioService service;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
			service = getService(context);
			KeyEvent event = (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			if (service != null && service.getVideoPlayer() != null && event.getAction() == KeyEvent.ACTION_UP) {
				// All four keys act as one toggle; the action depends on the player's state, not
				// on which key was pressed.
				if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PAUSE || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_STOP) {
					sendPlayOrPause();
				}
			} else {
				Log.d(TAG, "Ignorerer remote control");
			}
		}
	}

	/**
	 * peekService returns null when no client is bound, so the chained call throws
	 * NullPointerException, which is caught to yield null.
	 */
	private HLSAudioService getService(Context context) {
		HLSAudioService service = null;

		try {
			service = ((HLSAudioServiceImpl.MyBinder) peekService(context, new Intent(new Intent(context, HLSAudioServiceImpl.class)))).getService();
		} catch (NullPointerException e) {
			// Tjenesten er ikke bundet
		}
		return service;
	}

	private void sendPlayOrPause() {
		String streamUrl = service.getVideoPlayer().getStreamUrl();
		int rendingerMethodInt = service.getRendingerMethod();
		String renderingMethod = translateRenderingMethod(rendingerMethodInt);
		// Counts as playing only when the player reports playing and not paused.
		boolean playing = service.getVideoPlayer().isPlaying() && !service.getVideoPlayer().isPaused();
		Message message = Message.obtain();

		if (playing) {
			if (service.getVideoPlayer().isLive()) {
				Log.d(TAG, "Stopper fra remote control");
				service.stop();
				message.what = CommonsConstants.HLS_PLAYER_EVENT_STOP;
			} else {
				Log.d(TAG, "Pauser fra remote control");
				service.pause();
				message.what = CommonsConstants.HLS_PLAYER_EVENT_PAUSE;
			}
		} else {
			if (service.isResumable()) {
				Log.d(TAG, "resume fra remote control");
				service.resume();
				message.what = CommonsConstants.HLS_PLAYER_EVENT_RESUME;
			} else {
				// Replays only if a rendering mode is set; the null messenger makes the service
				// keep its stored one.
				if (streamUrl != null && rendingerMethodInt != 0) {
					Log.d(TAG, "Play fra remote control");
					service.play(streamUrl, renderingMethod, null);
					message.what = CommonsConstants.HLS_PLAYER_EVENT_PLAY;
				} else {
					Log.d(TAG, "Mangler streamURL eller renderingMethod");
				}
			}
		}
		// Sent even when no branch set what, in which case it carries 0.
		try {
			service.getMessenger().send(message);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps container modes 1, 2 and 4 to names; any other value, such as the 10 that play sets,
	 * gives auto.
	 */
	private String translateRenderingMethod(int rendingerMethodInt) {
		String method;
		switch (rendingerMethodInt) {
			case 1:
				method = "software";
				break;
			case 2:
				method = "hardware";
				break;
			case 4:
				method = "native";
				break;
			default:
				method = "auto";
				break;
		}
		return method;
	}
}
