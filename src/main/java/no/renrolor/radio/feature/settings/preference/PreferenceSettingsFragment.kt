/*
 * Shows the playback, queue and notification preferences as a Compose screen inside a fragment.
 * Four settings flows from SettingsRepository are each collected as state and handed to
 * PreferenceSettingsComposable, and each click calls the matching repository setter. The values on
 * screen come only from those flows, so the composable keeps no copy of its own. Back pops the
 * parent fragment manager's back stack.
 */
package no.renrolor.radio.feature.settings.preference

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.settings.preference.composable.PreferenceSettingsComposable
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import org.koin.android.ext.android.inject

/** The settings of playback, the queue and notifications, each kept in [SettingsRepository] when changed. */
class PreferenceSettingsFragment : Fragment() {

    /**
     * Injected lazily by Koin, so it is first resolved when the content composes.
     */
    private val settingsRepository: SettingsRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                NrkComposableTheme {
                    // collectAsState without an initial value needs a StateFlow. Each value
                    // recomposes the screen when its flow emits.
                    val skipPreference by settingsRepository.getSkipPreferenceFlow().collectAsState()
                    val playNextAutomatically by settingsRepository.getPlayNextAutomaticallyFlow().collectAsState()
                    val putBackInQueue by settingsRepository.getPutBackInQueueFlow().collectAsState()
                    val submissionsNotifications by settingsRepository.getSubmissionsNotificationsFlow().collectAsState()
                    // The setters are passed as method references, so a click hands the new value
                    // straight to the repository.
                    PreferenceSettingsComposable(
                        skipPreferenceState = skipPreference,
                        playNextAutomaticallyState = playNextAutomatically,
                        putBackInQueueState = putBackInQueue,
                        submissionsNotificationsState = submissionsNotifications,
                        onPlayNextAutomaticallyClick = settingsRepository::setPlayNextAutomatically,
                        onSetSkipPreferenceClick = settingsRepository::setSkipPreference,
                        onSetPutBackInQueueClick = settingsRepository::setPutBackInQueue,
                        onSetSubmissionsNotificationsClick = settingsRepository::setSubmissionsNotifications,
                        onNavigateBack = { parentFragmentManager.popBackStack() },
                    )
                }
            }
        }
}
