package no.renrolor.radio.library.repositories.offlinecontent

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import no.renrolor.radio.library.repositories.offlinecontent.db.OfflineContentDb

/** The downloaded episodes, kept in the JSON file [file] so that they outlive the app. */
class OfflineContentRepository(private val file: File, moshi: Moshi) {

    private val adapter = moshi.adapter<List<OfflineContentDb>>(Types.newParameterizedType(List::class.java, OfflineContentDb::class.java))
    private val episodes = MutableStateFlow(if (file.exists()) adapter.fromJson(file.readText()).orEmpty() else emptyList())

    fun getAllEpisodesFlow(): Flow<List<OfflineContentDb>> = episodes

    fun getEpisode(mediaId: String): OfflineContentDb? = episodes.value.find { it.mediaId == mediaId }

    /** Adds the episode, or replaces the one with its media id. */
    fun save(episode: OfflineContentDb) = store { list -> list.filterNot { it.mediaId == episode.mediaId } + episode }

    fun remove(mediaId: String) = store { list -> list.filterNot { it.mediaId == mediaId } }

    @Synchronized
    private fun store(change: (List<OfflineContentDb>) -> List<OfflineContentDb>) {
        episodes.update(change)
        file.writeText(adapter.toJson(episodes.value))
    }
}
