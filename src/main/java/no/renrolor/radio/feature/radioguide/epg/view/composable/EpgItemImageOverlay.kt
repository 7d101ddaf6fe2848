/*
 * Lays either a centered coming icon or a bottom-end play button over an EPG entry's image. Future
 * entries get the icon, and all others get the button. Taps on the whole box and on the button
 * both go to the same onPlayClick callback.
 */
package no.renrolor.radio.feature.radioguide.epg.view.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry

@Composable
fun EpgItemImageOverlay(entry: EpgItemEntry,
                        onPlayClick: (EpgItemEntry) -> Unit) {
    // Entries that have not started yet cannot be played, so the overlay is not clickable
    Box(Modifier.clickable(enabled = !entry.epgEntryExpanded.isInTheFuture) {
        onPlayClick(entry)
    }) {
        // The same flag that disables the click also picks the content, so a coming entry never
        // shows a play button.
        if (entry.epgEntryExpanded.isInTheFuture) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                ComingIcon()
            }
        } else {
            Box(Modifier.fillMaxSize().padding(8.dp), contentAlignment = Alignment.BottomEnd) {
                PlayButton(Modifier.size(56.dp), { onPlayClick(entry) }, entry)
            }
        }
    }
}
