/*
 * Returns the event's nullable mediaId unchanged; no other field of the event is read.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal object ChannelsSectionProviderOnRefreshEventClosure1x2 : Function1<MetaDataContentEvent, String?> {
    override fun invoke(event: MetaDataContentEvent): String? = event.mediaId
}
