/*
 * Stateless singleton LiveMetadataUiModel; only one instance exists, so every reference to it is
 * the same.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

object NoLiveMetadataUiModel : LiveMetadataUiModel()
