/*
 * Marks the absence of on-demand metadata as a single shared instance of the sealed UI model.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

object NoOnDemandMetadataUiModel : OnDemandMetadataUiModel()
