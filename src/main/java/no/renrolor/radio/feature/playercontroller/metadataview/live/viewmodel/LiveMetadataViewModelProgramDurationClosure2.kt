/*
 * Wraps the live program timestamp of a metadata event in a ProgramDurationUiModel, passing the
 * text through as it is without parsing it.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

internal class LiveMetadataViewModelProgramDurationClosure2 : suspend (MetaDataContentEvent) -> ProgramDurationUiModel {
    override suspend fun invoke(metaDataContentEvent: MetaDataContentEvent): ProgramDurationUiModel {
        return ProgramDurationUiModel(metaDataContentEvent.liveProgramTimeStamp)
    }
}
