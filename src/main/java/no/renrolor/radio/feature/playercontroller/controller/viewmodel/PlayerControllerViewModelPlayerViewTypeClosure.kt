/*
 * Maps a metadata event to the player view to show: content events choose live or on demand, and
 * any other event gives NONE.
 */
package no.renrolor.radio.feature.playercontroller.controller.viewmodel

import no.renrolor.radio.library.playerinterface.models.ContentType
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataEvent

internal class PlayerControllerViewModelPlayerViewTypeClosure : suspend (MetaDataEvent) -> PlayerViewType {
    override suspend operator fun invoke(metaDataEvent: MetaDataEvent): PlayerViewType = when (metaDataEvent) {
        is MetaDataContentEvent -> when (metaDataEvent.contentType) {
            // Channel content alone is live; every other content type falls to ONDEMAND.
            ContentType.CHANNEL -> PlayerViewType.LIVE
            else -> PlayerViewType.ONDEMAND
        }
        else -> PlayerViewType.NONE
    }
}
