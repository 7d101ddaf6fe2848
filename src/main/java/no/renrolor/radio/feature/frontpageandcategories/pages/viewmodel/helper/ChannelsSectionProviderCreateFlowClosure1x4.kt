/*
 * Re-sends the channel list every four minutes after an initial wait, until the running coroutine
 * is cancelled.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ProducerScope
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlaceholderSectionAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionAdapterItem

internal class ChannelsSectionProviderCreateFlowClosure1x4(
    private val producerScope: ProducerScope<SectionAdapterItem>,
    private val provider: ChannelsSectionProvider,
    private val placeholderSection: PlaceholderSectionAdapterItem.Channels
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Refreshes the channel list every four minutes
        delay(240000L)
        // The loop never exits on its own; cancellation ends it at delay or send, for example
        // cancelling at 5 minutes leaves one send done.
        while (true) {
            producerScope.send(provider.fetchChannelList(placeholderSection))
            // The wait starts only after the send completes, so sends drift by fetch and send
            // time.
            delay(240000L)
        }
    }
}
