/*
 * Casts every emitted value to a position event, then forwards it only while the model's metadata
 * value is not NoOnDemandMetadataUiModel.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import no.renrolor.radio.library.playerinterface.models.OnDemandPositionEvent

/**
 * Forwards position events only while the view model's metadata is not [NoOnDemandMetadataUiModel].
 */
class PositionFilterCollector3<T>(private val downstream: FlowCollector<T>, private val model: OnDemandMetadataViewModel) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val position = value as OnDemandPositionEvent
        // The state is read on each emission, so events pass or drop as the metadata changes
        // between them.
        if (model.metadata.value !is NoOnDemandMetadataUiModel) {
            downstream.emit(value)
        }
    }
}
