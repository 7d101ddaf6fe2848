/*
 * Answers a section refresh request by optionally sending a loading status and then sending the
 * refetched channel section.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.channels.ProducerScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.SectionRefreshRequest

internal class ChannelsSectionProviderCreateFlowClosure1x3(
    private val producerScope: ProducerScope<SectionAdapterItem>,
    private val provider: ChannelsSectionProvider,
    private val placeholderSection: PlaceholderSectionAdapterItem.Channels
) : suspend (SectionRefreshRequest) -> Unit {
    override suspend fun invoke(request: SectionRefreshRequest) {
        // The loading status goes out before the fetch starts, so collectors see channelLoading
        // first; when showLoading is false, only the list is sent.
        if (request.showLoading) producerScope.send(SectionStatus.channelLoading)
        // Always sent, whatever showLoading is, so every request yields a fresh list.
        producerScope.send(provider.fetchChannelList(placeholderSection))
    }
}
