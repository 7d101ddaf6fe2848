/*
 * Wraps a duration as a single String; equality and copy use only that value.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

data class ProgramDurationUiModel(
    val programDuration: String,
)
