/*
 * Turns each section refresh request into values sent on a shared producer channel. The provider
 * does the fetch, and the same content item is passed to every fetch. The collector of the channel
 * sees the optional loading status first and then the fetched list.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.channels.ProducerScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionStatus
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.SectionRefreshRequest

// On each refresh request: optionally emit a loading status, then emit the fetched my content list.
internal class MyContentSectionProviderCreateMyContentFlowClosure1x3(
    private val scope: ProducerScope<SectionAdapterItem?>,
    private val provider: MyContentSectionProvider,
    private val content: PlaceholderSectionAdapterItem.MyContent,
) : suspend (SectionRefreshRequest) -> Unit {
    override suspend fun invoke(request: SectionRefreshRequest) {
        // Both sends run in order within one call, so for a given request the loading status
        // reaches the channel before that request's fetched list.
        if (request.showLoading) scope.send(SectionStatus.myContentLoading)
        val items = provider.fetchMyContentList(content)
        scope.send(items)
    }
}
