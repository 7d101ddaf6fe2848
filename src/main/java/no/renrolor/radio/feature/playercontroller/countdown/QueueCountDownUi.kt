/*
 * Carries the data for one NextInQueueUi case: current and next media IDs, images, seconds left
 * and a button flag.
 */
package no.renrolor.radio.feature.playercontroller.countdown

import no.renrolor.radio.style.view.ImageLoader

data class QueueCountDownUi(
    val currentMediaId: String,
    val upNextMediaId: String,
    val images: List<ImageLoader.Image>,
    val secondsUntilPlaying: Long,
    val showQueueCountDownButton: Boolean,
) : NextInQueueUi()
