package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

import kotlinx.coroutines.flow.Flow
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent

/** The metadata of channels. */
internal fun Flow<MetaDataContentEvent>.contentFilter(): Flow<MetaDataContentEvent> =
    LiveMetadataViewModelSpecialInlinedFilterClosure(this)

/** Positions in a live buffer while [viewModel] shows a channel. */
internal fun Flow<LivePositionEvent>.positionFilter(viewModel: LiveMetadataViewModel): Flow<LivePositionEvent> =
    LiveMetadataViewModelSpecialInlinedFilterClosure2(this, viewModel)

/** Positions for the scrub bar, while [viewModel] shows a channel. */
internal fun Flow<LivePositionEvent>.scrubFilter(viewModel: LiveMetadataViewModel): Flow<LivePositionEvent> =
    LiveMetadataViewModelSpecialInlinedFilterClosure3(this, viewModel)

/** Metadata that tells when the programme on air runs. */
internal fun Flow<MetaDataContentEvent>.programDurationFilter(): Flow<MetaDataContentEvent> =
    LiveMetadataViewModelSpecialInlinedFilterClosure4(this)

internal suspend fun playerPosMapper(event: LivePositionEvent): LiveMetadataPositionUiModel =
    LiveMetadataViewModelPlayerPosClosure2()(event)

internal suspend fun programDurationMapper(event: MetaDataContentEvent): ProgramDurationUiModel =
    LiveMetadataViewModelProgramDurationClosure2()(event)
