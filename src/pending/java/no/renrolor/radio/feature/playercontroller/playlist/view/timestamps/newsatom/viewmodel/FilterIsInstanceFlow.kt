/*
 * A flow that, when collected, collects upstream into a FilterIsInstanceCollector wrapping the
 * given collector.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterIsInstanceFlow(
        private val upstream: Flow<*>,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Nothing upstream runs until collect is called, and each collect call starts a fresh
        // upstream collection.
        upstream.collect(FilterIsInstanceCollector(collector))
    }
}
