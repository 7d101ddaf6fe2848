package no.renrolor.mobil.commons.hls;

import android.app.Activity;

/**
 * Fremgangsmåte:
 * 
 * 1) extend denne klassen
 * 2) implementer play og stop
 */
public abstract class AbstractRadioHLSPlayer extends Activity {
	/**
	 * Start avspilling av gitt url.
	 * 
	 * @param pUrl
	 */
	public abstract void play(String pUrl);

	/**
	 * Stopper avspilling.
	 */
	public abstract void stop();
}
