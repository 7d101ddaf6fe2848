/*
 * Opens a dialog listing the sleep-timer choices, passes the tapped choice to the injected
 * SleepTimer, and then logs the choice to analytics. The list is assembled when the dialog is
 * created: the duration labels from a string array come first. The "episode end" entry is added
 * only when the current position event is on-demand, and "off" always comes last. The tap handler
 * turns the tapped position back into an action by counting through those same sections.
 */
package no.renrolor.radio.feature.playercontroller.sleeptimer

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import no.renrolor.radio.feature.player.playerservice.service.sleeptimer.SleepTimer
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.library.analytics.google.FullScreenPlayerSnoozeClickedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent
import org.koin.android.ext.android.inject

/**
 * The sleep timer picker (SnoozeNavigation): stop playback in 10, 15, 20 or 30 minutes, an hour or two,
 * when the playing episode ends, or turn the timer off.
 */
class SleepTimerPickerFragment : DialogFragment() {
    private val sleepTimer: SleepTimer by inject()
    private val playerEvents: PlayerEvents by inject()
    private val analyticsTracker: NrkGoogleAnalyticsTracker by inject()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Labels are matched to DURATIONS_MS by index. The array must therefore list its labels in
        // the same order and have no more entries than DURATIONS_MS has values.
        val durations = resources.getStringArray(R.array.sleep_timer_options).toList()
        val episode = playerEvents.positionEvent.value as? OnDemandPositionEvent
        // Example: with six labels while an episode plays, there are eight options; position 6
        // means episode end and position 7 means off. With no episode playing, position 6 already
        // means off.
        val options = durations + listOfNotNull(episode?.let { getString(R.string.sleep_timer_episode_end) }) + getString(R.string.sleep_timer_off)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.sleep_timer_title)
            .setItems(options.toTypedArray()) { _, which ->
                val currentId = playerEvents.currentMediaId.orEmpty()
                when {
                    which < durations.size -> sleepTimer.start(DURATIONS_MS[which])
                    // episode is captured when the dialog is built, so remainingDuration is the
                    // value from that moment, not from the moment of the tap.
                    episode != null && which == durations.size -> sleepTimer.startUntilEpisodeEnd(episode.remainingDuration)
                    else -> sleepTimer.cancel()
                }
                // The tapped label is logged together with the current media id, which is empty
                // when nothing is playing.
                analyticsTracker.send(FullScreenPlayerSnoozeClickedEvent(options[which], currentId))
            }
            .create()
    }

    companion object {
        const val TAG = "SleepTimerPickerFragment"

        /**
         * One minute in milliseconds; for example, 10 * MINUTE is 600,000 ms.
         */
        private const val MINUTE = 60_000L
        private val DURATIONS_MS = listOf(10 * MINUTE, 15 * MINUTE, 20 * MINUTE, 30 * MINUTE, 60 * MINUTE, 120 * MINUTE)
    }
}
