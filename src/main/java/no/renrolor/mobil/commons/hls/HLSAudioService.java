/*
 * Contract for the bound audio service. It covers starting, pausing, resuming and stopping a
 * stream and querying its state. It also exposes the player, the client messenger and the
 * notification helper.
 */
package no.renrolor.mobil.commons.hls;

import android.os.Messenger;

import com.akamai.media.VideoPlayerView;

import no.renrolor.mobil.commons.hls.notification.NotificationHelper;

public interface HLSAudioService {
	void startForegroundServiceAndMakeNotification(PlayerState state);
	VideoPlayerView getVideoPlayer();
	Messenger getMessenger();
	int getRendingerMethod();
	boolean isResumable();
	void pause();
	void resume();
	boolean stop();
	boolean isPlaying();
	boolean play(String mediaResourceURI, String pRender, Messenger messenger);
	void setLicense(String license);
	NotificationHelper getNotificationHelper();
}
