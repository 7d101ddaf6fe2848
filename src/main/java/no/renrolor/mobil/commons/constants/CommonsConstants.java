/*
 * Holds shared constants: integer codes for four player events, service URLs, the preferences
 * name, and action strings for radio, MP3, HLS and push-link intents. It holds no state.
 */
package no.renrolor.mobil.commons.constants;

public class CommonsConstants {

    /**
     * These four consecutive codes, 101 to 104, must stay distinct from each other.
     */
    public static final int HLS_PLAYER_EVENT_STOP=101;
    public static final int HLS_PLAYER_EVENT_PAUSE=102;
    public static final int HLS_PLAYER_EVENT_RESUME=103;
    public static final int HLS_PLAYER_EVENT_PLAY=104;

	public static final String SCORES_URL = "http://bh.mobiletech.no/tns/img?cpid=YOUR_CPID";

    public static final String HOST = "http://m.broadcaster.example";
    public static final String NRK_RADIO_STREAM_URL = "http://audio.broadcaster.example/";
	public static final String NRK_RADIO_URL = "http://radio.broadcaster.example/";


    /**
     * Name of the preferences file that code reading these preferences opens.
     */
    public static final String APP_PREFERENCES="MyAppPrefs";
    /**
     * Each action string is matched by exact text, so renaming one breaks any sender or receiver
     * still using the old value.
     */
    public static final String PLAYER_PLAY_INTENT = "no.renrolor.mobil.radio.PLAY";
    public static final String PLAYER_STOP_INTENT = "no.renrolor.mobil.radio.STOP";
    public static final String PLAYER_PAUSE_INTENT = "no.renrolor.mobil.radio.PAUSE";


    public static final String MP3_PLAY_INTENT = "no.renrolor.mobil.player.action.PLAY";
    public static final String MP3_STOP_INTENT = "no.renrolor.mobil.player.action.STOP";
    public static final String MP3_PROGRESS_INTENT = "no.renrolor.mobil.player.ProgressBarReceiver";

    public static final String PUSH_MESSAGE_LINK = "no.renrolor.mobil.app.LINK";

    public static final String HLS_PLAY_INTENT = "no.renrolor.mobil.player.action.hls.PLAY";
    public static final String HLS_STOP_INTENT = "no.renrolor.mobil.player.action.hls.STOP";
    /**
     * Unlike the dotted action names above, these three values are plain phrases; any lookup that
     * uses them must match the phrase exactly.
     */
    public static final String HLS_ACTIVITY_CLASS="HLS service intent application main activity class";
    public static final String HLS_ICON_RESOURCE="HLS service intent icon resource to use in notification";
    public static final String HLS_MESSENGER="HLS service intent messenger";
}
