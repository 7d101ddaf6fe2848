package no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel

import no.renrolor.radio.style.view.ImageLoader

/** What the mini player shows of the media in the player. */
data class MiniPlayerMetaModel(
    val title: String?,
    val subtitle: String?,
    val image: MiniPlayerImage?,
    val hasVideo: Boolean,
    val pollUi: PollUi,
)

sealed class MiniPlayerImage

/** A channel: its logo. */
data class MiniPlayerLiveImage(val mediaId: String) : MiniPlayerImage()

data class MiniPlayerOnDemandImage(val images: List<ImageLoader.Image>) : MiniPlayerImage()

/** The poll badge. */
sealed class PollUi {
    data class Active(val isVisible: Boolean) : PollUi()

    object None : PollUi()
}

/** Where the sound goes, as the mini player's icon shows it. */
enum class AudioDeviceUiMode {
    CHROMECAST,
    BLUETOOTH,
    SPEAKERS,
}
