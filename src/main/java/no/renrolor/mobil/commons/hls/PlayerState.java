/*
 * Player states passed to the notification helper, each with a display label.
 */
package no.renrolor.mobil.commons.hls;

public enum PlayerState {
	PLAYING("Spiller"), LIVE_PLAYING("Spiller"), PAUSED("Pauset");

	private String text;

	PlayerState(String text) {
		this.text = text;
	}

	public String getText() {
		return this.text;
	}
}
