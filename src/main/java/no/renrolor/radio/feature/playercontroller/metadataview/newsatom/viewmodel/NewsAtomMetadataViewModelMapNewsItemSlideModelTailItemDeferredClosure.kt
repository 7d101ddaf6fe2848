/*
 * A suspend function type implemented as a class: the CoroutineScope argument is ignored, and the
 * lookup goes through the view model's playBackManifestRepository, so a Success yields its data
 * and an Error collapses to null.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

import kotlinx.coroutines.CoroutineScope

import no.renrolor.radio.library.playerinterface.models.Playlist
import no.renrolor.radio.library.playerinterface.models.PlaylistMedia
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.playback.model.MetaDataDto

// Loads the metadata of the first on-demand item of the playlist, or null when there is none or the lookup fails.
internal class NewsAtomMetadataViewModelMapNewsItemSlideModelTailItemDeferredClosure(
    private val playlist: Playlist.NewsAtom,
    private val viewModel: NewsAtomMetadataViewModel
) : suspend (CoroutineScope) -> MetaDataDto? {
    override suspend fun invoke(scope: CoroutineScope): MetaDataDto? {
        // Only PlaylistMedia.OnDemand items pass the filter, so news atoms are skipped, and the
        // repository is queried at most once, never when the playlist is empty or holds no
        // on-demand item.
        return playlist.items.mapNotNull {
            when (it) {
                is PlaylistMedia.OnDemand -> it
                else -> null
            }
        }.firstOrNull()
            ?.let { tailItem ->
                when (val result = viewModel.playBackManifestRepository.getMetaDataById(tailItem.mediaId)) {
                    is DataResult.Success -> result.data
                    is DataResult.Error -> null
                }
            }
    }
}
