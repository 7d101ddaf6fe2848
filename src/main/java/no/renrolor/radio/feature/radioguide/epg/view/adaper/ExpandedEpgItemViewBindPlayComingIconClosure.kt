/*
 * Wraps one guide entry's image overlay in a callable object, so invoking it inside a composition
 * draws that overlay under the app theme.
 */
package no.renrolor.radio.feature.radioguide.epg.view.adaper

import androidx.compose.runtime.Composable

import no.renrolor.radio.feature.radioguide.epg.view.composable.EpgItemImageOverlay
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.style.composable.theme.NrkComposableTheme

internal class ExpandedEpgItemViewBindPlayComingIconClosure(
    private val epgItem: EpgItemEntry,
    private val togglePlayPause: (EpgEntry) -> Unit
) {

    @Composable
    operator fun invoke() {
        NrkComposableTheme {
            // A handler typed for EpgEntry fits the overlay's EpgItemEntry callback, because
            // function parameters accept a supertype.
            EpgItemImageOverlay(epgItem, togglePlayPause)
        }
    }
}
