/*
 * Shows the new-episodes list as one LazyColumn: a header, the top section, at most one status
 * item, the episode rows, an optional trailing error, and the caller's footer. Paging is driven by
 * a local PagingDataPresenter that collects the view model's PagingData and republishes each
 * snapshot as Compose state. Reading an item by index through the presenter signals Paging to load
 * nearby pages. The refresh and append load states decide whether an error, empty or loading item
 * replaces the list or, for append errors, is added after it.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.ItemSnapshotList
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import no.renrolor.radio.feature.mycontent.newEpisodes.components.NewEpisodesTopSectionComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.components.PageEmptyListComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.components.PageErrorComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.content.NewEpisodeItemComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.model.NewEpisodeUi
import no.renrolor.radio.feature.mycontent.newEpisodes.paging.EpisodesPagingException
import no.renrolor.radio.feature.mycontent.newEpisodes.viewmodel.NewEpisodesViewModel
import no.renrolor.radio.style.composable.components.NrkLoaderComposable

/**
 * The new episodes of the user's favourites under their top section (favourite level, order):
 * loaded page by page as the list scrolls, with the empty and error states, both with a retry;
 * [footer] follows them.
 */
@Composable
fun NewEpisodesPageComposable(
    viewModel: NewEpisodesViewModel,
    listState: LazyListState = rememberLazyListState(),
    footer: LazyListScope.() -> Unit = {},
) {
    val topSection by viewModel.topSection.collectAsState()
    val episodes = rememberPagedEpisodes(viewModel.episodes)
    // loadStateFlow starts at null before the first PagingData arrives, hence the null-safe reads
    // of refresh and append.
    val loadStates by episodes.loadStateFlow.collectAsState()
    val refresh = loadStates?.refresh
    val append = loadStates?.append

    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        item(content = `ComposableSingletons$NewEpisodesPageComposableKt`.`lambda-1`)
        item {
            NewEpisodesTopSectionComposable(
                contentUi = topSection,
                onFavouriteLevelSelected = viewModel::onFavouriteLevelSelected,
                onEpisodesReorderClick = viewModel::onReorderClick,
            )
        }
        // A refresh error takes precedence over an append error. Errors that are not
        // EpisodesPagingException are ignored here, because PageErrorComposable takes only that
        // type.
        val failure = (refresh as? LoadState.Error ?: append as? LoadState.Error)?.error as? EpisodesPagingException
        // Branch order matters: with no items, an error beats the empty state, which beats the
        // loader. Once items exist, none of these full-list states show.
        when {
            failure != null && episodes.items.isEmpty() -> item {
                PageErrorComposable(Modifier.fillMaxWidth().padding(16.dp), failure) { episodes.refresh() }
            }
            // The list counts as empty only after a successful refresh whose append reports the
            // end; a refresh that is still running or has failed never shows the empty state.
            refresh is LoadState.NotLoading && append?.endOfPaginationReached == true && episodes.items.isEmpty() -> item {
                PageEmptyListComposable(Modifier.fillMaxWidth()) { episodes.refresh() }
            }
            refresh is LoadState.Loading && episodes.items.isEmpty() -> item { NrkLoaderComposable(Modifier.fillMaxWidth()) }
        }
        // The key is read through items[...], which does not trigger a load, and falls back to the
        // index for null placeholders so keys stay unique.
        items(count = episodes.items.size, key = { index -> episodes.items[index]?.episodeId ?: index }) { index ->
            val episode = episodes[index] ?: return@items
            NewEpisodeItemComposable(
                modifier = Modifier.padding(top = 8.dp),
                episodeUi = episode,
                onEpisodeClick = { viewModel.goTo(episode.onEpisodeClick) },
                onPlayClick = { viewModel.goTo(episode.onPlayClick) },
                onDeleteClick = { viewModel.goTo(episode.menuNavigation) },
                onEpisodeMenuClick = { viewModel.goTo(episode.onEpisodeMenuClick) },
                onLongClick = { viewModel.goTo(episode.onEpisodeLongClick) },
                onQueueClick = { viewModel.onQueueClick(episode) },
                onDownloadClick = { viewModel.onDownloadClick(episode) },
                isPlayingNowId = viewModel.isPlayingNowId,
            )
        }
        // With items already shown, a failure means a later page failed to load. retry reloads
        // only that failed page, while the empty-list error above calls refresh to start over from
        // the first page.
        if (failure != null && episodes.items.isNotEmpty()) {
            item { PageErrorComposable(Modifier.fillMaxWidth().padding(16.dp), failure) { episodes.retry() } }
        }
        footer()
    }
}

/** The pages of [flow] as the list shows them; reading an item loads the pages after it. */
private class PagedEpisodes : PagingDataPresenter<NewEpisodeUi>() {
    /**
     * The mutableStateOf backing makes each new snapshot recompose the LazyColumn; it starts as an
     * empty snapshot with no placeholders.
     */
    var items: ItemSnapshotList<NewEpisodeUi> by mutableStateOf(ItemSnapshotList(0, 0, emptyList()))

    /**
     * Any paging event (insert, drop or refresh) replaces the whole snapshot, so this class tracks
     * nothing else; the event details are ignored.
     */
    override suspend fun presentPagingDataEvent(event: PagingDataEvent<NewEpisodeUi>) {
        items = snapshot()
    }
}

@Composable
private fun rememberPagedEpisodes(flow: Flow<PagingData<NewEpisodeUi>>): PagedEpisodes {
    // A new presenter is made only when the flow instance changes. The view model exposes episodes
    // as a val, so the presenter normally lives as long as the composition.
    val episodes = remember(flow) { PagedEpisodes() }
    // collectLatest cancels the previous collectFrom, which suspends for the life of a PagingData
    // generation, so each new emission such as a new sort order or level replaces the one shown.
    LaunchedEffect(episodes) { flow.collectLatest { episodes.collectFrom(it) } }
    return episodes
}
