/*
 * Sealed root of the live metadata UI states, so its subclasses must sit in this package and
 * module.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel

sealed class LiveMetadataUiModel
