/*
 * Turns the player library's sleep-timer and speed events into the sealed view models the player
 * controller uses, and picks the next playback speed in a fixed cycle. Sleep events that carry
 * remaining time go through getSleepText, which gives fixed labels for six preset durations and
 * otherwise formats a countdown with Joda-Time. The object holds no mutable state, so its methods
 * can be called in any order.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.CurrentSpeedEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerDisabledEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerEvent
import no.renrolor.radio.library.playerinterface.models.SleepTimerInactive
import no.renrolor.radio.library.playerinterface.models.SleepTimerOnEpisodeEnd
import no.renrolor.radio.library.playerinterface.models.SleepTimerRemainingEvent
import no.renrolor.radio.library.playerinterface.models.SpeedDisableEvent
import no.renrolor.radio.library.playerinterface.models.SpeedEvent
import no.renrolor.radio.style.util.LocaleConstants
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder
import timber.log.Timber

object PlayerControllerHelper {
    /**
     * Preset durations in milliseconds. getSleepText compares against them exactly, so 600000
     * gives "10 min" but 600001 falls through to the countdown format.
     */
    private const val TEN_MINUTES = 10 * 60 * 1000L
    private const val TWENTY_MINUTES = 20 * 60 * 1000L
    private const val FIFTEEN_MINUTES = 15 * 60 * 1000L
    private const val THIRTY_MINUTES = 30 * 60 * 1000L
    private const val HOUR = 60 * 60 * 1000L
    private const val TWO_HOURS = HOUR * 2

    /**
     * Remaining-time and episode-end events both become a remaining-text model. Any event type not
     * listed maps to inactive.
     */
    fun mapSleepTimerEvent(event: SleepTimerEvent): PlayerControllerSleepModel =
            when (event) {
                is SleepTimerRemainingEvent -> getSleepText(event.timeRemaining).let { PlayerControllerSleepRemaining(it) }
                is SleepTimerInactive      -> PlayerControllerSleepInactive
                is SleepTimerDisabledEvent -> PlayerControllerSleepDisabled
                is SleepTimerOnEpisodeEnd  -> getSleepText(event.timeRemaining).let{ PlayerControllerSleepRemaining(it) }
                else                       -> PlayerControllerSleepInactive
            }

    /**
     * There is no else branch, so this when must stay exhaustive over SpeedEvent. A new subtype
     * will not compile here until it is mapped.
     */
    fun mapSpeedEvent(event: SpeedEvent): PlayerControllerSpeedModel =
            when (event) {
                is CurrentSpeedEvent -> PlayerControllerCurrentSpeedModel(event.speed)
                is SpeedDisableEvent -> PlayerControllerSpeedDisabled
            }

    private fun getSleepText(duration: Long): String {
        return when (duration) {
            TEN_MINUTES     -> "10 min"
            FIFTEEN_MINUTES -> "15 min"
            TWENTY_MINUTES  -> "20 min"
            THIRTY_MINUTES  -> "30 min"
            HOUR            -> "1 time"
            TWO_HOURS       -> "2 timer"
            else            -> {
                val pattern = PeriodFormatterBuilder().apply {
                    printZeroIfSupported()
                    // Hours are printed only above one hour, because exactly one hour is caught by
                    // the HOUR label. For example, 3900000 ms prints "1:05:00" and 90000 ms prints
                    // "01:30".
                    if (duration > HOUR) {
                        appendHours()
                        appendSeparator(":")
                    }

                    // This is set after the hours field, so only minutes and seconds are padded to
                    // two digits.
                    minimumPrintedDigits(2)
                    appendMinutes()
                    appendSeparator(":")
                    appendSeconds()
                }.toFormatter().withLocale(LocaleConstants.NORWEGIAN_LOCALE)

                try {
                    // Durations above Integer.MAX_VALUE milliseconds are clamped to that value
                    // before the Period is built.
                    pattern.print(Period(if (duration > Integer.MAX_VALUE) Integer.MAX_VALUE.toLong() else duration))
                } catch (ex: Exception) {
                    // A formatting failure is logged and gives empty text instead of throwing.
                    Timber.e(ex, "Failed converting duration: $duration")
                    ""
                }
            }
        }
    }

    /**
     * Given the current playback speed, find the next speed
     *
     * @return nextSpeed from a list ["0.8", "1.0", to "2.0"] being 0.1 difference, cycling from top to bottom
     */
    fun getNextSpeed(prev: Float) = when (prev) {
        1f   -> 1.1f
        1.1f -> 1.2f
        1.2f -> 1.3f
        1.3f -> 1.4f
        1.4f -> 1.5f
        1.5f -> 1.6f
        1.6f -> 1.7f
        1.7f -> 1.8f
        1.8f -> 1.9f
        1.9f -> 2f
        // Floats are compared exactly, so only these literals advance the cycle. After 2.0 comes
        // 0.8, and 0.8 or any unlisted value such as 1.05 falls to else and returns 1.0.
        2f   -> 0.8f
        else -> 1f
    }
}
