/*
 * Parses submission timestamps into Oslo-zone DateTime values and prints them as Norwegian labels
 * relative to the current date. relativeDateString picks a pattern, then decorates the printed
 * text, and both steps test today, yesterday and past week in the same order.
 */
package no.renrolor.radio.feature.mycontent.messages

import no.renrolor.radio.style.extensions.capitalizeFirst
import no.renrolor.radio.style.util.LocaleConstants
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Instant
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber
import java.util.TimeZone

object DateTimeUtil {
    /**
     * Convert the supplied [timestampString] to a DateTime instance
     *
     */
    fun parseMessageTimestamp(timestampString: String): DateTime {
        try {
            // Converts the parsed instant to Oslo time, so the hour and day printed later follow
            // that zone.
            val timezone = DateTimeZone.forTimeZone(TimeZone.getTimeZone("Europe/Oslo"))
            return Instant.parse(timestampString).toDateTime(timezone)
        } catch (e: IllegalArgumentException) {
            Timber.e("Cannot parse timestamp $timestampString for submission")
            // Logs and then rethrows, so callers still receive the IllegalArgumentException.
            throw e
        }
    }

    /**
     * Format the supplied DateTime to a time, date or date & time string
     * depending on number of days ago the datetime was
     */
    fun relativeDateString(dateTime: DateTime): String {
        val formatter: DateTimeFormatter = when {
            isToday(dateTime) || isYesterday(dateTime) ->
                DateTimeFormat.forPattern("HH:mm")
                    .withLocale(LocaleConstants.NORWEGIAN_LOCALE)
            isWithinLastWeek(dateTime) ->
                DateTimeFormat.forPattern("EEEE HH:mm")
                    .withLocale(LocaleConstants.NORWEGIAN_LOCALE)
            else ->
                DateTimeFormat.forPattern("dd. MMMM yyyy")
                    .withLocale(LocaleConstants.NORWEGIAN_LOCALE)
        }

        return when {
            isToday(dateTime) -> formatter.print(dateTime)
            isYesterday(dateTime) -> "I går ${formatter.print(dateTime)}"
            // The weekday pattern prints a Norwegian day name and a time, and that text then goes
            // through capitalizeFirst.
            isWithinLastWeek(dateTime) -> formatter.print(dateTime).capitalizeFirst()
            else -> formatter.print(dateTime)
        }
    }

    /**
     * The date must be strictly after the date seven days ago: with today on the 10th, the 4th
     * qualifies but the 3rd falls through to the full date pattern.
     */
    private fun isWithinLastWeek(time: DateTime) = LocalDate.now().minusDays(7) < LocalDate(time)

    private fun isToday(time: DateTime): Boolean {
        return LocalDate.now() == LocalDate(time)
    }

    private fun isYesterday(time: DateTime): Boolean {
        return LocalDate.now().minusDays(1) == LocalDate(time)
    }
}
