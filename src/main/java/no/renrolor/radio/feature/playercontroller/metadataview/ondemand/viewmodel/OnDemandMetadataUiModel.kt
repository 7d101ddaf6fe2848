/*
 * Sealed, so its subtypes must share this module and package, which lets a when over it be
 * exhaustive.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

sealed class OnDemandMetadataUiModel
