/*
 * Builds the "my content" tab as a single ComposeView: a collapsing header above either the paged
 * new episodes (logged in) or the login teaser (logged out), with the downloads section below.
 * Both view models are scoped to this fragment and drive the UI only through their StateFlows. All
 * clicks are routed to NewEpisodesViewModel.goTo, including clicks on download rows. The downloads
 * view model is resumed and paused with the fragment's lifecycle. Its one-shot events are shown as
 * a dialog until they are consumed.
 */
package no.renrolor.radio.feature.mycontent.mypage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.MyContentLoginTeaser
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.composable.DownloadMeteredSwitch
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.composable.DownloadSeriesItem
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadSeriesUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadsUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.viewmodel.DownloadsViewModel
import no.renrolor.radio.feature.mycontent.mypage.composable.MyPageHeaderComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.NewEpisodesPageComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.viewmodel.NewEpisodesViewModel
import no.renrolor.radio.feature.settings.preference.PreferenceSettingsFragment
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.style.composable.components.ExpandableStates
import no.renrolor.radio.style.composable.components.rememberExpandableState
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "my content" tab: its header (title, settings) over the new episodes of the user's
 * favourites, or the login teaser for a user who is not logged in, and the downloads under them.
 */
class MyPageFragment : Fragment() {

    /**
     * Koin supplies both view models, scoped to this fragment, so they survive configuration
     * changes but not the fragment's removal.
     */
    private val newEpisodesViewModel: NewEpisodesViewModel by viewModel()
    private val downloadsViewModel: DownloadsViewModel by viewModel()

    /**
     * The whole UI is Compose hosted in one ComposeView; no XML layout is inflated, so the
     * container and saved state are not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                NrkComposableTheme {
                    Surface(color = NrkTheme.colors.medium, contentColor = NrkTheme.colors.contrastLight) {
                        // The list state is created here rather than inside the page so the
                        // header's title tap can scroll the same list it is passed to.
                        val listState = rememberLazyListState()
                        val scope = rememberCoroutineScope()
                        // The screen switches between its two layouts whenever this flow re-emits,
                        // for example after the user logs in.
                        val userLoggedIn by newEpisodesViewModel.userLoggedIn.collectAsState()
                        Column {
                            // The header starts expanded and collapses between 168 dp and 64 dp. A
                            // title tap scrolls to item 0, which has a visible effect only in the
                            // logged-in branch, where listState is handed to the lazy list.
                            MyPageHeaderComposable(
                                title = stringResource(R.string.my_content),
                                expandableState = rememberExpandableState(64.dp, 168.dp, ExpandableStates.Expanded),
                                onSettingsClick = ::openSettings,
                                onTitleClicked = { scope.launch { listState.animateScrollToItem(0) } },
                            )
                            if (userLoggedIn) {
                                // Downloads go in as the lazy list's footer item so they scroll
                                // with the episodes; nesting another scrollable column here would
                                // clash with the lazy list.
                                NewEpisodesPageComposable(newEpisodesViewModel, listState) { item { Downloads() } }
                            } else {
                                MyContentLoginTeaser(
                                    modifier = Modifier.padding(16.dp),
                                    onLoginClick = { newEpisodesViewModel.goTo(ShowLoginTeaserNavigation(R.string.login_teaser_message)) },
                                )
                                // Without a lazy list, the downloads simply sit below the teaser
                                // in the plain Column.
                                Downloads()
                            }
                        }
                    }
                }
            }
        }

    /**
     * resume and pause are paired with the fragment's visibility, so the downloads view model only
     * does its work while the tab is on screen.
     */
    override fun onResume() {
        super.onResume()
        downloadsViewModel.resume()
    }

    override fun onPause() {
        // Pausing comes before super.onPause, mirroring onResume, where the view model resumes
        // after super.
        downloadsViewModel.pause()
        super.onPause()
    }

    /** The downloads: the "download on mobile data" switch over the downloaded series, seasons and all episodes. */
    @Composable
    private fun Downloads() {
        // For a logged-in user this composable runs inside a LazyColumn item, so the state is read
        // there; it recomposes only that item.
        val downloads by downloadsViewModel.downloadsState.collectAsState()
        val events by downloadsViewModel.eventState.collectAsState()
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The switch is shown for every downloads state, while the rows appear only for
            // DownloadsUi.Content. For an AllEpisodes row both casts in onClick yield null, and
            // goTo ignores null, so tapping it does nothing.
            DownloadMeteredSwitch(enabled = downloads.meteredDownloadEnabled, onToggle = downloadsViewModel::onSetDownloadMeteredEnabled)
            (downloads as? DownloadsUi.Content)?.seriesList?.forEach { series ->
                DownloadSeriesItem(
                    seriesUi = series,
                    onClick = { newEpisodesViewModel.goTo((series as? DownloadSeriesUi.Series)?.navigation ?: (series as? DownloadSeriesUi.Season)?.navigation) },
                    onLongClick = { newEpisodesViewModel.goTo(series.menuNavigation) },
                    onIconClick = { newEpisodesViewModel.goTo(series.menuNavigation) },
                    onStatusClick = downloadsViewModel::onDownloadStatusClick,
                )
            }
        }
        // Only the first queued event is shown. Consuming it in any way (dismiss, confirm or
        // cancel) removes it, and then the next event, if any, appears. Confirm consumes the event
        // before enabling metered downloads.
        events.firstOrNull()?.let { event ->
            AlertDialog(
                onDismissRequest = { downloadsViewModel.onEventConsumed(event) },
                text = { Text(stringResource(R.string.program_download_metered_question)) },
                confirmButton = {
                    TextButton(onClick = { downloadsViewModel.onEventConsumed(event); downloadsViewModel.onSetDownloadMeteredEnabled(true) }) {
                        Text(stringResource(R.string.program_download_confirm))
                    }
                },
                dismissButton = {
                    TextButton(onClick = { downloadsViewModel.onEventConsumed(event) }) { Text(stringResource(R.string.program_download_cancel)) }
                },
            )
        }
    }

    /**
     * replace uses this fragment's own id, which is the container it was added to, so settings
     * take over the same spot. addToBackStack lets Back bring this tab back.
     */
    private fun openSettings() {
        parentFragmentManager.commit {
            replace(id, PreferenceSettingsFragment())
            addToBackStack(null)
        }
    }
}
