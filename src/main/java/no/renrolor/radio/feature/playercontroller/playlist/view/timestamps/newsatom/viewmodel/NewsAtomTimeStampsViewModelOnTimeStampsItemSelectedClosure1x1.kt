/*
 * Waits for the first metadata content event whose media id matches the selected item, then logs
 * that event in a new coroutine on the view model's scope.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class NewsAtomTimeStampsViewModelOnTimeStampsItemSelectedClosure1x1(
    private val viewModel: NewsAtomTimeStampsViewModel,
    private val mediaId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // first suspends until a matching event arrives and stops collecting after it. If the flow
        // ends without a match, it throws NoSuchElementException.
        val event = viewModel.playerEvents.metaDataEvent
            .filterIsInstance<MetaDataContentEvent>()
            .first { it.mediaId == mediaId }

        // Logging is launched in viewModelScope, so it is tied to the view model's lifetime and
        // not to this invocation.
        viewModel.viewModelScope.launch {
            viewModel.logPlaylistItemSelected(event)
        }
    }
}
