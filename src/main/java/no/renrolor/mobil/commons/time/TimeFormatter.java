/*
 * Formats counts of seconds as mm:ss, or hh:mm:ss when hours are non-zero or forced. For example,
 * 3725 gives hours 1, minutes 62 % 60 = 2 and seconds 5, which becomes "01:02:05". 65 gives
 * "01:05".
 */
package no.renrolor.mobil.commons.time;

public class TimeFormatter {

	public static String convertPosition(int position) {
		return convertSecondsToFormatedString(position, false);
	}


	public static String convertPositionAndDuration(int position, int duration) {
		// When the duration reaches an hour, the position is forced to include hours so both
		// halves match. For example, 65 and 3700 give "00:01:05/01:01:40".
		return convertSecondsToFormatedString(position, duration >= 3600)
				+ "/" + convertSecondsToFormatedString(duration, false);
	}
	
	
	public static String convertSecondsToFormatedString(
			int passedSecondsOfVideo, boolean forceHour) {
		String time = "";

		String hours = "" + (passedSecondsOfVideo / (60 * 60));
		String minutes = "" + ((passedSecondsOfVideo / 60) % 60);
		String seconds = "" + (passedSecondsOfVideo % 60);

		// Pads single digits to two; an hour value of 100 or more stays at full width.
		if (hours.length() == 1) {
			hours = "0" + hours;
		}
		if (minutes.length() == 1) {
			minutes = "0" + minutes;
		}
		if (seconds.length() == 1) {
			seconds = "0" + seconds;
		}

		time += !forceHour && hours.equals("00") ? "" : hours + ":";
		time += minutes + ":" + seconds;

		return time;
	}
}
