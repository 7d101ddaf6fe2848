package no.renrolor.radio.library.playerinterface.models

/** Metadata of the media in the player. */
sealed class MetaDataEvent

/** Metadata of a media that is (about to be) played: its id and what is queued after it. */
sealed class MediaMetaDataEvent : MetaDataEvent() {
    abstract val mediaId: String
    abstract val nextInQueueMetaData: NextInQueueMetaData?
}

/** Metadata known before the content itself is loaded. */
data class MetaDataPreContentEvent(
    override val mediaId: String,
    override val nextInQueueMetaData: NextInQueueMetaData? = null,
) : MediaMetaDataEvent()

/** Metadata of the playing content. */
data class MetaDataContentEvent(
    override val mediaId: String,
    val contentType: ContentType,
    val title: Title,
    val imageUrl: String,
    val seriesId: String? = null,
    val podcastSeriesId: String? = null,
    /** Id of the program now on air, for channels. */
    val liveProgramIdPlaying: String = "",
    /** Air time of the program now on air, for channels. */
    val liveProgramTimeStamp: String = "",
    /** Selected (district) channel, for channels. */
    val channelSelector: String? = null,
    /** Google Analytics custom dimensions by index. */
    val gaProperties: Map<Int, String>? = null,
    override val nextInQueueMetaData: NextInQueueMetaData? = null,
) : MediaMetaDataEvent() {

    data class Title(
        val title: String,
        val subTitle: String,
    )

    val upNextMediaId: String
        get() = nextInQueueMetaData?.mediaId.orEmpty()

    val upNextImageUrl: String
        get() = nextInQueueMetaData?.imageUrl.orEmpty()
}

/** An ad is playing. */
data object MetaDataAdContentEvent : MetaDataEvent()

/** Nothing is loaded in the player. */
data object NoMetaDataEvent : MetaDataEvent()
