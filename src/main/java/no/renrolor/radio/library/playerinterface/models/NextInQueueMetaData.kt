package no.renrolor.radio.library.playerinterface.models

/** The media queued to play after the current one. */
data class NextInQueueMetaData(
    val mediaId: String,
    val imageUrl: String,
)
