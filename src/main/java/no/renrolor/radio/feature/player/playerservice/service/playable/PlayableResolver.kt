/*
 * Turns a media id into a Playable. It fetches the playback manifest first and then the metadata,
 * and either error is handed back unchanged. The manifest's streaming mode picks the branch:
 * "live" builds a channel and adds the programme on air from the channels repository, and anything
 * else builds an on-demand or podcast item. The HH:mm formatter is shared by all calls.
 */
package no.renrolor.radio.feature.player.playerservice.service.playable

import no.renrolor.radio.library.playerinterface.models.ContentType as PlayerContentType
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/** Looks up the stream and the metadata of a media id: a channel, an episode, a programme or a news clip. */
class PlayableResolver(
    private val playBackManifestRepository: PlayBackManifestRepository,
    private val channelsRepository: ChannelsRepository,
) {
    /**
     * Joda formatters are immutable, so one instance serves concurrent calls.
     */
    private val timeFormat = DateTimeFormat.forPattern("HH:mm")

    /**
     * The metadata is fetched only once the manifest has loaded.
     */
    suspend fun resolve(mediaId: String): DataResult<Playable> {
        val manifest = when (val result = playBackManifestRepository.getManifestById(mediaId)) {
            is DataResult.Success -> result.data
            is DataResult.Error -> return result
        }
        val metaData = when (val result = playBackManifestRepository.getMetaDataById(mediaId)) {
            is DataResult.Success -> result.data
            is DataResult.Error -> return result
        }
        // A manifest without a playable part becomes an AppError wrapping IllegalStateException.
        val playable = manifest.playable
            ?: return DataResult.Error.AppError(IllegalStateException("$mediaId is not playable"))
        val titles = metaData.preplay.titles
        // Takes the poster image with the largest pixelWidth. No poster or no images gives an
        // empty string.
        val imageUrl = metaData.preplay.poster?.images?.maxByOrNull { it.pixelWidth }?.url.orEmpty()
        // Keeps GA entries whose name, with any leading "dimension" removed, is an integer:
        // {"dimension3":"a","foo":"b"} becomes {3:"a"}. A bare "3" also maps to 3, and toMap keeps
        // the last of any duplicates.
        val gaProperties = manifest.statistics?.ga
            ?.mapNotNull { (name, value) -> name.removePrefix("dimension").toIntOrNull()?.let { it to value } }
            ?.toMap()
        val links = metaData.links

        // Only the exact string "live" takes the channel branch; any other value, null included,
        // goes to the on-demand branch.
        if (manifest.streamingMode == "live") {
            // A failed channel fetch or an unknown id gives a null entry, not an error, and the
            // fields fall back to the manifest titles or empty strings.
            val entry = channelsRepository.getLiveChannels().getOrNull()?.firstOrNull { it.id == mediaId }?.entry
            // A time span is printed only when both start and end are present, as "07:00 - 09:00",
            // and otherwise left empty.
            val timeStamp = listOfNotNull(entry?.actualStart, entry?.actualEnd)
                .takeIf { it.size == 2 }
                ?.joinToString(" - ") { timeFormat.print(DateTime.parse(it)) }
                .orEmpty()
            // The title is the programme on air, or else the metadata subtitle, and the subtitle
            // is the metadata title. The first asset's url is the stream. A missing live buffer
            // becomes 0 ms.
            return DataResult.Success(
                Playable(
                    mediaId = mediaId,
                    contentType = PlayerContentType.CHANNEL,
                    streamUrl = playable.assets.first().url,
                    title = entry?.title ?: titles.subtitle.orEmpty(),
                    subtitle = titles.title.orEmpty(),
                    imageUrl = imageUrl,
                    liveBufferMs = playable.liveBuffer?.bufferDuration?.toStandardDuration()?.millis ?: 0L,
                    seriesId = entry?.seriesId,
                    liveProgramId = entry?.programId.orEmpty(),
                    liveProgramTitle = entry?.title.orEmpty(),
                    liveProgramTimeStamp = timeStamp,
                    gaProperties = gaProperties,
                )
            )
        }
        // A podcast link makes the item a podcast. The duration stays null when the manifest has
        // none. The next id is the link's name, or else the id taken from its href.
        return DataResult.Success(
            Playable(
                mediaId = mediaId,
                contentType = if (links?.podcast != null) PlayerContentType.PODCAST else PlayerContentType.ONDEMAND,
                streamUrl = playable.assets.first().url,
                title = titles.title.orEmpty(),
                subtitle = titles.subtitle.orEmpty(),
                imageUrl = imageUrl,
                durationMs = playable.duration?.toStandardDuration()?.millis,
                seriesId = links?.series?.name,
                podcastSeriesId = links?.podcast?.name,
                gaProperties = gaProperties,
                nextMediaId = links?.next?.let { it.name ?: NavigationUtil.getIdFromUrl(it.href) },
            )
        )
    }
}
