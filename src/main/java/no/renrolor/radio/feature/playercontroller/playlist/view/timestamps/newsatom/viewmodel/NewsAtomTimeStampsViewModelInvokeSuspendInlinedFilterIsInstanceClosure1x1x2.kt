package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.PlayStateActiveEvent

// Passes on only the play states of a loaded media.
class NewsAtomTimeStampsViewModelInvokeSuspendInlinedFilterIsInstanceClosure1x1x2(private val collector: FlowCollector<Any>) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        if (value is PlayStateActiveEvent) collector.emit(value)
    }
}
