/*
 * Turns a no-argument suspend action into an event handler that ignores the event and runs the
 * action on every call.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class ChannelsSectionProviderOnRefreshEventClosure1x3(
    private val onEvent: suspend () -> Unit
) : suspend (MetaDataContentEvent) -> Unit {
    override suspend fun invoke(event: MetaDataContentEvent) {
        onEvent()
    }
}
