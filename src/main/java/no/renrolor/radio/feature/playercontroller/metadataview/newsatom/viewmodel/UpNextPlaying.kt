/*
 * Closed root of the up-next states, which lets when-expressions over it be exhaustive.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

sealed class UpNextPlaying
