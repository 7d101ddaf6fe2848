/*
 * Shows a bottom-sheet menu for removing downloaded content, in one of four forms: a series, a
 * season, an episode, or everything. Each factory method creates the fragment and stores one
 * argument variant under a single bundle key. When the sheet renders, MenuSheetContent reads that
 * argument back and picks the matching composable. Each sheet shows a title header and closes the
 * fragment on dismiss. Its click handler gets a coroutine scope tied to the sheet's composition
 * and a reference to this fragment, which exposes downloadService.
 */
package no.renrolor.radio.feature.contentmenu.download

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.os.bundleOf
import no.renrolor.radio.feature.contentmenu.BottomSheetComposableFragment
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.feature.contentmenu.content.common.composable.RemoveDownloadItemComposable
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.radio.style.composable.components.bottomsheet.composable.BaseBottomSheetItem
import no.renrolor.radio.style.composable.components.bottomsheet.composable.NrkBottomSheetLayout
import no.renrolor.radio.style.composable.components.bottomsheet.model.BottomSheetHeaderUI
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Create instances only through the companion factories, because the sheet content needs the
 * arguments bundle that they set.
 */
class MyContentDownloadsDeleteFragment : BottomSheetComposableFragment() {
    // Resolved lazily from the dependency container on first access
    internal val downloadService: NrkDownloadService by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        MyContentDownloadsDeleteFragmentSpecialInlinedInjectDefaultClosure(this, null, null)
    )

    companion object {
        // The series sheet shows title as its header; seriesLink travels with it to the click
        // handler.
        fun makeDeleteSeriesMenu(seriesLink: String, title: String) =
            MyContentDownloadsDeleteFragment().apply {
                // The key must match the one read by myContentDownloadsArgument, or the sheet
                // cannot find its argument when it renders.
                arguments = bundleOf(
                    "CONTEXT_MENU_BUNDLE_ID" to MyContentDownloadsDeleteArgument.Series(
                        seriesLink = seriesLink,
                        title = title
                    )
                )
            }

        // Arguments are passed to Episode by position, so episodeId, episodeTitle and seriesTitle
        // must stay in the order the Episode constructor declares.
        fun makeDeleteEpisodeMenu(episodeId: String, episodeTitle: String, seriesTitle: String) =
            MyContentDownloadsDeleteFragment().apply {
                arguments = bundleOf(
                    "CONTEXT_MENU_BUNDLE_ID" to MyContentDownloadsDeleteArgument.Episode(
                        episodeId,
                        episodeTitle,
                        seriesTitle
                    )
                )
            }

        // Carries no identifying data; the sheet's title and item text both come from string
        // resources.
        fun makeDeleteAllContentMenu() =
            MyContentDownloadsDeleteFragment().apply {
                arguments = bundleOf(
                    "CONTEXT_MENU_BUNDLE_ID" to MyContentDownloadsDeleteArgument.AllContent
                )
            }

        fun makeDeleteSeasonMenu(seriesLink: String, seasonLink: String, title: String) =
            MyContentDownloadsDeleteFragment().apply {
                arguments = bundleOf(
                    "CONTEXT_MENU_BUNDLE_ID" to MyContentDownloadsDeleteArgument.Season(
                        seriesLink = seriesLink,
                        seasonLink = seasonLink,
                        title = title
                    )
                )
            }
    }

    @Composable
    override fun MenuSheetContent() {
        NrkComposableTheme {
            // remember keeps the argument for the life of this composition, so the bundle is read
            // and cast once rather than on every recomposition.
            val download = remember { myContentDownloadsArgument }
            // Each argument variant selects its own sheet, so a new variant needs a branch here to
            // show anything.
            when (download) {
                is MyContentDownloadsDeleteArgument.Series -> SeriesMenu(series = download)
                is MyContentDownloadsDeleteArgument.Season -> SeasonMenu(season = download)
                is MyContentDownloadsDeleteArgument.Episode -> EpisodeMenu(episode = download)
                is MyContentDownloadsDeleteArgument.AllContent -> AllContentMenu()
            }
        }
    }

    /**
     * Only episodeTitle appears in the header; the whole episode argument, including seriesTitle,
     * is passed to the click handler.
     */
    @Composable
    private fun EpisodeMenu(episode: MyContentDownloadsDeleteArgument.Episode) {
        NrkBottomSheetLayout(
            header = BottomSheetHeaderUI.Regular(
                title = episode.episodeTitle
            ),
            onDismiss = { dismiss() },
            content = {
                val scope = rememberCoroutineScope()
                RemoveDownloadItemComposable(
                    MyContentDownloadsDeleteFragmentEpisodeMenuClosure2x1(scope, this@MyContentDownloadsDeleteFragment, episode)
                )
            },
        )
    }

    @Composable
    private fun SeriesMenu(series: MyContentDownloadsDeleteArgument.Series) {
        NrkBottomSheetLayout(
            header = BottomSheetHeaderUI.Regular(
                title = series.title
            ),
            onDismiss = { dismiss() },
            content = {
                val scope = rememberCoroutineScope()
                RemoveDownloadItemComposable(
                    MyContentDownloadsDeleteFragmentSeriesMenuClosure2x1(scope, this@MyContentDownloadsDeleteFragment, series)
                )
            },
        )
    }

    /**
     * Same layout as the series sheet, but the handler also receives seasonLink through the season
     * argument.
     */
    @Composable
    private fun SeasonMenu(season: MyContentDownloadsDeleteArgument.Season) {
        NrkBottomSheetLayout(
            header = BottomSheetHeaderUI.Regular(
                title = season.title
            ),
            onDismiss = { dismiss() },
            content = {
                val scope = rememberCoroutineScope()
                RemoveDownloadItemComposable(
                    MyContentDownloadsDeleteFragmentSeasonMenuClosure2x1(scope, this@MyContentDownloadsDeleteFragment, season)
                )
            },
        )
    }

    /**
     * Uses a plain BaseBottomSheetItem instead of RemoveDownloadItemComposable, with
     * warning-coloured text and an empty icon slot. The handler gets only the scope and the
     * fragment, since there is no item to identify.
     */
    @Composable
    private fun AllContentMenu() {
        NrkBottomSheetLayout(
            header = BottomSheetHeaderUI.Regular(
                title = rememberStringResource(R.string.content_sheet_downloads_show_all)
            ),
            onDismiss = { dismiss() },
            content = {
                val scope = rememberCoroutineScope()
                BaseBottomSheetItem(
                    title = rememberStringResource(R.string.content_sheet_remove_all_downloads),
                    titleColor = NrkTheme.warningColors.light,
                    icon = { },
                    onClick = MyContentDownloadsDeleteFragmentAllContentMenuClosure2x1(scope, this@MyContentDownloadsDeleteFragment)
                )
            },
        )
    }

    /**
     * Reads the bundle again on every access. requireArguments throws if no arguments were set,
     * and the cast throws if the key is missing or holds another type.
     */
    private val myContentDownloadsArgument: MyContentDownloadsDeleteArgument
        get() = requireArguments().getSerializable("CONTEXT_MENU_BUNDLE_ID") as MyContentDownloadsDeleteArgument
}
