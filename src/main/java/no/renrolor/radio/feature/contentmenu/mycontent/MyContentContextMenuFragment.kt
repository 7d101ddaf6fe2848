/*
 * Shows a bottom-sheet menu for a favourite series or a downloaded episode. A companion factory
 * packs a BaseArgument into the fragment's arguments, and MenuSheetContent reads it back and picks
 * the matching composable. That composable's clicks call the Koin-provided view model. The
 * fragment observes the view model's feedback from onCreate: success closes the sheet, and a
 * failed favourite change shows a toast.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.contentmenu.BottomSheetComposableFragment
import no.renrolor.radio.feature.contentmenu.CONTEXT_MENU_BUNDLE_ID
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.feature.contentmenu.mycontent.MyContentContextMenuViewModel.FeedBackType
import no.renrolor.radio.library.navigation.DownloadedPodcastEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.view.ImageLoader
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** The menu of a favourite or of a download, whose actions [MyContentContextMenuViewModel] carries out; it closes once one is done, and tells a refused favourite change. */
class MyContentContextMenuFragment : BottomSheetComposableFragment() {

    /**
     * Koin scopes the view model to this fragment, so it outlives configuration changes.
     */
    private val viewModel: MyContentContextMenuViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment itself as owner, so updates arrive from onCreate through
        // onDestroy, independent of the view's lifecycle. Feedback types other than the three
        // listed are ignored.
        viewModel.liveDataFeedback.observe(this) {
            when (it) {
                FeedBackType.Success -> dismiss()
                FeedBackType.DeleteFavouriteFailed -> Toast.makeText(requireContext(), R.string.error_removing_favorite, Toast.LENGTH_SHORT).show()
                FeedBackType.AddFavouriteFailed -> Toast.makeText(requireContext(), R.string.error_adding_favorite, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }
    }

    @Composable
    override fun MenuSheetContent() {
        NrkComposableTheme {
            // requireArguments throws if the fragment has no arguments, and the cast fails unless
            // newInstance stored a BaseArgument. Removing a favourite passes the id parsed from
            // the favourite link along with the delete link. The download runs in the view model's
            // scope, which ends when the view model is cleared. A history argument draws nothing.
            when (val argument = requireArguments().getSerializable(CONTEXT_MENU_BUNDLE_ID) as BaseArgument) {
                is BaseArgument.MyContentArgument -> MyContentContextMenuComposable(
                    argument = argument,
                    onFavouriteClick = { viewModel.addFavorite(argument.favouriteLink) },
                    onRemoveFavouriteClick = {
                        viewModel.deleteFavorite(NavigationUtil.getIdFromUrl(argument.favouriteLink), argument.deleteFavouriteLink)
                    },
                    onHeaderClick = viewModel::onTitleClicked,
                    onDismiss = ::dismiss,
                )
                is BaseArgument.MyDownloadArgument -> MyDownloadContextMenuComposable(
                    argument = argument,
                    onDownloadDeleteClick = { viewModel.deleteDownload(argument.downloadId) },
                    onDownloadClick = { viewModel.viewModelScope.launch { viewModel.download(argument.downloadId) } },
                    onDismiss = ::dismiss,
                )
                is BaseArgument.MyHistoryArgument -> Unit
            }
        }
    }

    /**
     * Being a KoinComponent lets the download factory get OfflineContentRepository before any
     * fragment exists.
     */
    companion object : KoinComponent {
        /**
         * The argument is stored in the bundle under CONTEXT_MENU_BUNDLE_ID, so it survives
         * fragment recreation; it must be Serializable, since it is read back with
         * getSerializable.
         */
        private fun newInstance(argument: BaseArgument) =
            MyContentContextMenuFragment().apply { arguments = bundleOf(CONTEXT_MENU_BUNDLE_ID to argument) }

        /**
         * A missing delete link becomes an empty string. Series images are mapped to url and
         * width, the header has no subtitle, and there is no title navigation.
         */
        fun newInstance(navigation: FavouriteMenuNavigation) = newInstance(
            BaseArgument.MyContentArgument(
                header = BaseArgument.MyContentMenuHeader(navigation.seriesName, null, navigation.seriesImage.map { ImageLoader.Image(it.url, it.width) }),
                favouriteLink = navigation.favouriteLink,
                deleteFavouriteLink = navigation.deleteFavouriteLink.orEmpty(),
                isManualFavourite = navigation.isFavourite,
                titleNavigation = null,
            ),
        )

        /**
         * The repository is checked once, when the menu is created, so download availability
         * reflects that moment. The header has titles but no image.
         */
        fun newInstance(navigation: DownloadedPodcastEpisodeMenuNavigation) = newInstance(
            BaseArgument.MyDownloadArgument(
                header = BaseArgument.MyContentMenuHeader(navigation.episodeTitle, navigation.seriesTitle, null),
                downloadId = navigation.episodeId,
                downloadAvailable = get<OfflineContentRepository>().getEpisode(navigation.episodeId) == null, // not yet downloaded
            ),
        )
    }
}
