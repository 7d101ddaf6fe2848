/*
 * Turns a duration in milliseconds into text through string resources, showing at most two units
 * chosen by size.
 */
package no.renrolor.radio.style.util

import android.content.res.Resources
import java.util.concurrent.TimeUnit
import no.renrolor.radio.style.R

object TimeStampUtil {
    /** A duration as text with units, e.g. "1 t 5 min", "45 min" or "30 sek". */
    fun millisToTimeStampWithPostFix(resources: Resources, millis: Long): String {
        // Hours are not wrapped, so 25 hours stays 25; minutes and seconds keep only the remainder
        // within the larger unit.
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        // For example, 3,930,000 ms gives 1 h, 5 min and 30 s, so the hours-and-minutes string is
        // used and the seconds are dropped. Zero falls through to the seconds string with 0.
        return when {
            hours > 0 && minutes > 0 -> resources.getString(R.string.time_stamp_hours_minutes, hours.toInt(), minutes.toInt())
            hours > 0 -> resources.getString(R.string.time_stamp_hours, hours.toInt())
            minutes > 0 -> resources.getString(R.string.time_stamp_minutes, minutes.toInt())
            else -> resources.getString(R.string.time_stamp_seconds, seconds.toInt())
        }
    }
}
