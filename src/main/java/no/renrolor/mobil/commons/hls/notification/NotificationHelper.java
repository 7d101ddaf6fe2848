package no.renrolor.mobil.commons.hls.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import androidx.core.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import no.renrolor.mobil.R;
import no.renrolor.mobil.commons.hls.PlayerState;

/**
 * Denne klassen tilbyr hjelpemetoder for standard Notifications vist i status baren
 * 
 *
 */
public class NotificationHelper {

	/**
	 * The same fixed id is used by showNotification and cancelNotification, so each new notify
	 * replaces the one already shown and cancel removes it.
	 */
	private int mId = 1337;
	
	/**
	 * The last state, icon and activity are kept so updateNotificationChannelText can rebuild the
	 * notification with only the channel text changed.
	 */
	private PlayerState mCurrentState;
	private int mCurrentIcon;
	private String mCurrentChannelText = "NRK Radio";
	private Context mContext;

	private Class<? extends Activity> mCurrentClass;
	
	public NotificationHelper(Context context) {
		this.mContext = context;
	}
	/**
	 * Oppretter en notification, som skal vises i status baren. Notification inneholder ogs om knapper kontroll p avspillingen
	 * 
	 * 
	 * @param state Gjeldende avspillerstate, som skal vises i status
	 * @param iconResource Drawable id p ikonet som skal vism
	 * @param clazz Hvilken activity det skal sendes tilbake til hvis brukeren klikker seg inn p notification
	 * @return Notification objektet
	 */
	public Notification makeNotification(PlayerState state, int iconResource, Class<? extends Activity> clazz) {
		mCurrentState = state;
		mCurrentIcon = iconResource;
		mCurrentClass = clazz;
		
		RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.custom_notification);
		NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mContext).setSmallIcon(iconResource).setContent(remoteViews);
		
		Intent resultCustomIntent = new Intent(mContext, clazz);
		resultCustomIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// All PendingIntents here use request code 0 and flags 0. They stay distinct because the
		// content intent has no action and stop, pause and play each set a different action.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultCustomIntent, 0);
		
		// Setter intent for klikk på hele varselet
		remoteViews.setOnClickPendingIntent(R.id.customNotification,resultPendingIntent);
		
		// Setter tekst for hvilken kanal det er og hva som spiller
		remoteViews.setTextViewText(R.id.kanal, mCurrentChannelText);
		// state must not be null. It is read here, in the switch and for the content title.
		remoteViews.setTextViewText(R.id.nowplaying, state.getText());
		
		remoteViews.setImageViewBitmap(R.id.logo, BitmapFactory.decodeResource(mContext.getResources(),
				iconResource));
		
		// Setter intent for klikk på stop-knappen
		Intent stopIntent = new Intent(mContext, clazz);
		stopIntent.setAction("no.renrolor.mobil.radio.STOP");
		PendingIntent stopPendingIntent = PendingIntent.getActivity(mContext, 0, stopIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.playstop, stopPendingIntent);
		remoteViews.setImageViewBitmap(R.id.playstop, BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.btn_stop));
		
		// Setter intent for klikk på pause-knappen
		switch (state) {
			case PLAYING: {
				Intent pauseIntent = new Intent(mContext, clazz);
				pauseIntent.setAction("no.renrolor.mobil.radio.PAUSE");
				PendingIntent pausePendingIntent = PendingIntent.getActivity(mContext, 0, pauseIntent, 0);
				remoteViews.setOnClickPendingIntent(R.id.pause, pausePendingIntent);
				remoteViews.setImageViewBitmap(R.id.pause, BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.btn_pause));
				remoteViews.setViewVisibility(R.id.pause, View.VISIBLE);
				break;
			}
			// When paused, the same button is shown as a play button and sends the PLAY action.
			case PAUSED: {
				Intent playIntent = new Intent(mContext, clazz);
				playIntent.setAction("no.renrolor.mobil.radio.PLAY");
				PendingIntent playPendingIntent = PendingIntent.getActivity(mContext, 0, playIntent, 0);
				remoteViews.setOnClickPendingIntent(R.id.pause, playPendingIntent);
				remoteViews.setImageViewBitmap(R.id.pause, BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.btn_play));
				remoteViews.setViewVisibility(R.id.pause, View.VISIBLE);
				break;
			}
			// During live playback the pause/play button is hidden entirely.
			case LIVE_PLAYING:
				remoteViews.setViewVisibility(R.id.pause, View.GONE);
				break;
		}
		nBuilder.setContentTitle(state.getText());
		nBuilder.setContentText(mCurrentChannelText);
		
		nBuilder.setContentIntent(resultPendingIntent);
		
		return nBuilder.build();
	}

	
	/**
	 * Viser en notification med status i status baren
	 * 
	 * @param state Gjeldende avspillerstate, som skal vises i status
	 * @param iconResource Drawable id p ikonet som skal vist
	 * @param clazz Hvilken activity det skal sendes tilbake til hvis brukeren klikker seg inn p notification
	 */
	public void showNotification(PlayerState state, int iconResource, Class<? extends Activity> clazz) {
		NotificationManager mNotificationManager =
					(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(mId, makeNotification(state,iconResource,clazz));
	}
	
	/**
	 * Kansellerer notification i status baren
	 */
	public void cancelNotification() {
		NotificationManager mNotificationManager =
				(NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(mId);
	}
	
	
	public int getmId() {
		return mId;
	}
	/**
	 * Null or empty text is ignored, so the previous text stays, at first "NRK Radio".
	 */
	public void setNotificationChannelText(String text) {
		if(text != null && !text.isEmpty())
			mCurrentChannelText = text;
	}
		
	/**
	 * Needs an earlier makeNotification or showNotification call. Before that the stored state is
	 * null and rebuilding fails.
	 */
	public void updateNotificationChannelText(String text) {
		setNotificationChannelText(text);
		showNotification(mCurrentState,mCurrentIcon,mCurrentClass);
	}

}
