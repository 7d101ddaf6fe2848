/*
 * Singleton function object that maps each metadata event to its media id, keeping no state
 * between calls.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal object LiveMetadataViewModelChannelClosure2 : (MetaDataContentEvent) -> String {
    override fun invoke(metaData: MetaDataContentEvent): String = metaData.mediaId
}
