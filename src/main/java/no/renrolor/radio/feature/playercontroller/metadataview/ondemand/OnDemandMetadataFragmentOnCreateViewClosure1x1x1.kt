/*
 * Renders the queue countdown area of the on-demand metadata screen from an observed state. Each
 * recomposition reads the current NextInQueueUi and draws QueueCountDownComposable only for a
 * QueueCountDownUi whose button flag is set. Its two callbacks are wired to the fragment's
 * viewModel. Any other value, including NoUpNextCountDownUi, draws nothing.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import no.renrolor.radio.feature.playercontroller.countdown.NextInQueueUi
import no.renrolor.radio.feature.playercontroller.countdown.NoUpNextCountDownUi
import no.renrolor.radio.feature.playercontroller.countdown.QueueCountDownComposable
import no.renrolor.radio.feature.playercontroller.countdown.QueueCountDownUi

internal class OnDemandMetadataFragmentOnCreateViewClosure1x1x1(
    private val fragment: OnDemandMetadataFragment,
    private val state: State<NextInQueueUi>
) {

    @Composable
    operator fun invoke() {
        // Reading state.value inside the composable subscribes to it, so each new value triggers
        // recomposition.
        val countDownUi = state.value
        // Both the type check and the flag must hold, so a QueueCountDownUi with the flag off also
        // shows nothing.
        if (countDownUi is QueueCountDownUi && countDownUi.showQueueCountDownButton) {
            // Both callback objects are rebuilt on every recomposition from fragment.viewModel,
            // which is read at that moment.
            QueueCountDownComposable(
                countDownUi,
                OnDemandMetadataFragmentOnCreateViewClosure1x1x1x1(fragment.viewModel),
                OnDemandMetadataFragmentOnCreateViewClosure1x1x1x2(fragment.viewModel),
            )
        } else if (countDownUi == NoUpNextCountDownUi) {
            // nothing is shown when there is no next item in the queue
        }
    }
}
