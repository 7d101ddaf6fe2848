package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filters meta data content related events.
 * Only MetaDataContentEvent events are passed downstream.
 */
class ChannelsSectionProviderOnRefreshEventInvokeSuspendInlinedFilterIsInstanceClosure1x1(private val upstream: Flow<*>) : Flow<Any?> {

    /**
     * Every collect call collects upstream again through a new filter, so the collector only
     * receives MetaDataContentEvent values.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        with(MetaDataContentFilterCollector<Any?>(collector)){
            upstream.collect(this)
        }
    }
}
