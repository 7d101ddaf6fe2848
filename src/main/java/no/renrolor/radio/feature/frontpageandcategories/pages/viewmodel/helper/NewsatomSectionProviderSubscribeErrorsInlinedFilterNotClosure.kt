/*
 * Wraps an Int flow and passes every value except -1 to the collector, keeping their order.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewsatomSectionProviderSubscribeErrorsInlinedFilterNotClosure(private val flow: Flow<Int>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect of this flow collects the wrapped flow again.
        flow.collect { value ->
            if (value != -1) {
                collector.emit(value)
            }
        }
    }
}
