/*
 * Wraps a metadata event flow and passes on only CHANNEL events, in their original order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

class ChannelsSectionProviderOnRefreshEventInvokeSuspendInlinedFilterClosure1x1(
    private val upstream: Flow<MetaDataContentEvent>
) : Flow<MetaDataContentEvent> {
    /**
     * Each collect call collects upstream again, and the downstream emit runs inside upstream's
     * emit, so any slowness downstream holds up upstream.
     */
    override suspend fun collect(collector: FlowCollector<MetaDataContentEvent>) {
        // Only passes on events for channel content
        upstream.collect(object : FlowCollector<MetaDataContentEvent> {
            override suspend fun emit(value: MetaDataContentEvent) {
                // Events of any other type are dropped without notice.
                if (value.contentType == ContentType.CHANNEL) {
                    collector.emit(value)
                }
            }
        })
    }
}
