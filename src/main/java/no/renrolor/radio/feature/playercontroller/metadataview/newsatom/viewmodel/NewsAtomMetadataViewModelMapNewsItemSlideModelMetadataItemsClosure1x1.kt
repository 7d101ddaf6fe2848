package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.CoroutineScope

import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.playback.model.MetaDataDto

// Loads the metadata of a single news item, paired with its media id; a failed lookup gives null metadata.
internal class NewsAtomMetadataViewModelMapNewsItemSlideModelMetadataItemsClosure1x1(
    private val playlistItem: PlaylistMedia.NewsAtom,
    private val viewModel: NewsAtomMetadataViewModel
) : suspend (CoroutineScope) -> Pair<String, MetaDataDto?> {
    /**
     * The media id is paired even when the lookup fails, so each item keeps its key. A
     * DataResult.Error becomes null rather than an exception.
     */
    override suspend fun invoke(scope: CoroutineScope): Pair<String, MetaDataDto?> {
        return playlistItem.mediaId to viewModel.playBackManifestRepository.getMetaDataById(playlistItem.mediaId).let {
            when (it) {
                is DataResult.Success -> it.data
                is DataResult.Error -> null
            }
        }
    }
}
