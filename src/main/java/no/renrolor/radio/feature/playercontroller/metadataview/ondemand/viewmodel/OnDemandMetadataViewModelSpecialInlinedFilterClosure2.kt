package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

/**
 * Position events of [upstream], passed on only while the view model's metadata is not [NoOnDemandMetadataUiModel].
 */
class OnDemandMetadataViewModelSpecialInlinedFilterClosure2(private val upstream: Flow<OnDemandPositionEvent>, private val model: OnDemandMetadataViewModel) : Flow<OnDemandPositionEvent> {
    /**
     * The view model is read on every emission rather than once, so the gate tracks the metadata
     * as it changes.
     */
    override suspend fun collect(collector: FlowCollector<OnDemandPositionEvent>) {
        upstream.collect(PositionFilterCollector2(collector, model))
    }
}
