/*
 * Performs the same single fetch-and-send as ChannelsSectionProviderCreateFlowClosure1x1, but
 * takes no argument.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.channels.ProducerScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem

internal class ChannelsSectionProviderCreateFlowClosure1x2(
    private val producerScope: ProducerScope<SectionAdapterItem>,
    private val provider: ChannelsSectionProvider,
    private val placeholderSection: PlaceholderSectionAdapterItem.Channels
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Nothing is sent if the fetch throws; the exception passes to whoever invoked this.
        producerScope.send(provider.fetchChannelList(placeholderSection))
    }
}
