/*
 * Singleton UpNextPlaying case that carries no media id, image or countdown.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

object NoUpNext : UpNextPlaying()
