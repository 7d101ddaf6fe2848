/*
 * Builds the media session's metadata from a Playable, plus one shared placeholder whose only
 * value is the NOTHING_PLAYING_ID media id. The app's own keys sit next to the standard
 * MediaMetadataCompat keys, and the controller callbacks read them back through these constants.
 * The content type is stored as an ordinal and the GA properties as JSON, so readers must decode
 * them the same way.
 */
package no.renrolor.radio.feature.player.playerservice.service

import android.support.v4.media.MediaMetadataCompat
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import no.renrolor.radio.feature.player.playerservice.service.playable.Playable

/** The media session's metadata keys of the app, read by the media controller callbacks. */
object MediaSessionMetadata {
    /**
     * Every custom key is this prefix joined at compile time with a fixed name, so changing the
     * prefix changes every key the readers look up.
     */
    private const val PREFIX = "no.renrolor.radio.feature.player."
    const val KEY_CONTENT_TYPE = PREFIX + "METADATA_KEY_CONTENT_TYPE"
    const val KEY_LIVE_PROGRAM_ID_PLAYING = PREFIX + "METADATA_KEY_LIVE_PROGRAM_ID_PLAYING"
    const val KEY_LIVE_PROGRAM_TITLE_PLAYING = PREFIX + "METADATA_KEY_LIVE_PROGRAM_TITLE_PLAYING"
    const val KEY_NOTIFICATION_TITLE = PREFIX + "METADATA_KEY_NOTIFICATION_TITLE"
    const val KEY_GA_PROPS = PREFIX + "METADATA_KEY_GA_PROPS"
    const val KEY_SERIES_ID_PLAYING = PREFIX + "METADATA_KEY_SERIES_ID_PLAYING"
    const val KEY_PODCAST_SERIES_ID_PLAYING = PREFIX + "METADATA_KEY_PODCAST_SERIES_ID_PLAYING"

    /** Media id of the metadata when nothing is loaded. */
    const val NOTHING_PLAYING_ID = "NOTHING_PLAYING_ID"

    /**
     * Built once and reused on every call; the boxed Integer type is needed because generic type
     * arguments cannot be primitive. Moshi writes map keys as JSON names, so {3 to "a"} becomes
     * {"3":"a"}.
     */
    private val gaPropsAdapter = Moshi.Builder().build()
        .adapter<Map<Int, String>>(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType, String::class.java))

    /**
     * One shared instance, published when no Playable is loaded.
     */
    val nothingPlaying: MediaMetadataCompat =
        MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, NOTHING_PLAYING_ID).build()

    /**
     * The duration comes in as its own argument, not from playable.durationMs. The title is
     * written twice, under the standard title key and KEY_NOTIFICATION_TITLE. The content type
     * becomes its ordinal (Live 0, OnDemand 1, Podcast 2), so reordering ContentType changes the
     * stored numbers. With no GA properties, null is stored instead of JSON.
     */
    fun of(playable: Playable, durationMs: Long): MediaMetadataCompat =
        MediaMetadataCompat.Builder()
            .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, playable.mediaId)
            .putString(MediaMetadataCompat.METADATA_KEY_TITLE, playable.title)
            .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, playable.subtitle)
            .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, playable.imageUrl)
            .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
            .putLong(KEY_CONTENT_TYPE, playable.sessionContentType.ordinal.toLong())
            .putString(KEY_LIVE_PROGRAM_ID_PLAYING, playable.liveProgramId)
            .putString(KEY_LIVE_PROGRAM_TITLE_PLAYING, playable.liveProgramTitle)
            .putString(KEY_NOTIFICATION_TITLE, playable.title)
            .putString(KEY_GA_PROPS, playable.gaProperties?.let(gaPropsAdapter::toJson))
            .putString(KEY_SERIES_ID_PLAYING, playable.seriesId)
            .putString(KEY_PODCAST_SERIES_ID_PLAYING, playable.podcastSeriesId)
            .build()
}
