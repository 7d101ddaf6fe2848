/*
 * Builds the bottom-sheet context menus for the user's own content, downloads and listening
 * history. Each composable fills NrkBottomSheetLayout's header from the argument's header image,
 * title and subtitle. It then adds BaseBottomSheetItem rows chosen from flags on the argument.
 * Clicks go back to the caller through the callback parameters, and nothing here holds state
 * besides remembered lambdas.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.bottomsheet.composable.BaseBottomSheetItem
import no.renrolor.radio.style.composable.components.bottomsheet.composable.NrkBottomSheetLayout
import no.renrolor.radio.style.composable.components.bottomsheet.model.BottomSheetHeaderUI

/**
 * A tap on the header image navigates only when the argument has a titleNavigation; when it is
 * null, the tap does nothing.
 */
@Composable
fun MyContentContextMenuComposable(
    argument: BaseArgument.MyContentArgument,
    onFavouriteClick: () -> Unit,
    onRemoveFavouriteClick: () -> Unit,
    onHeaderClick: (navDeepLink: Navigation) -> Unit,
    onDismiss: () -> Unit,
) {
    // Each callback is wrapped in remember, keyed on that callback and for the image also on the
    // argument, so the lambda passed down stays the same instance across recompositions until a
    // key changes.
    NrkBottomSheetLayout(
        header = BottomSheetHeaderUI.Regular(
            images = argument.header.image,
            title = argument.header.title,
            subTitle = argument.header.subtitle,
        ),
        onImageClick = remember(argument, onHeaderClick) {
            { argument.titleNavigation?.let(onHeaderClick) }
        },
        onDismiss = remember(onDismiss) { { onDismiss() } },
    ) {

        // isManualFavourite picks the rows. True gives one remove row, while false gives the add
        // row followed by a second row, so the sheet shows one or two items.
        val favourite = argument.isManualFavourite
        when (favourite) {
            true -> BaseBottomSheetItem(
                title = stringResource(id = R.string.content_sheet_remove_favourite),
                icon = {
                    RemoveFromFavoritesIcon(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp)
                    )
                },
                onClick = remember(onRemoveFavouriteClick) { { onRemoveFavouriteClick() } },
            )
            // No row is added here; the non-favourite rows come from the second when below, which
            // places them after anything this block emits.
            false -> Unit
        }

        when {
            // Compared with false directly, so this branch runs only for a non-favourite and the
            // else branch adds nothing.
            favourite == false -> {
                BaseBottomSheetItem(
                    title = stringResource(id = R.string.content_menu_add_favourite),
                    icon = { AddToFavoritesIcon(modifier = Modifier.width(16.dp)) },
                    onClick = remember(onFavouriteClick) { { onFavouriteClick() } },
                )
                BaseBottomSheetItem(
                    title = stringResource(id = R.string.favorite_remove),
                    icon = { RemoveFromFavoritesIcon(modifier = Modifier.width(16.dp)) },
                    onClick = remember(onRemoveFavouriteClick) { { onRemoveFavouriteClick() } },
                )
            }
            else -> Unit
        }
    }
}

/**
 * Shows exactly one row, either download or remove download, chosen by downloadAvailable.
 */
@Composable
fun MyDownloadContextMenuComposable(
    argument: BaseArgument.MyDownloadArgument,
    onDownloadDeleteClick: () ->
    Unit, onDownloadClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    NrkBottomSheetLayout(
        header = BottomSheetHeaderUI.Regular(
            images = argument.header.image,
            title = argument.header.title,
            subTitle = argument.header.subtitle,
        ),
        onDismiss = remember(onDismiss) { { onDismiss() } },
    ) {
        when (argument.downloadAvailable) {
            // The test tag lets UI tests find the download row; it is set only on this branch, so
            // the remove row carries no tag.
            true -> BaseBottomSheetItem(
                modifier = Modifier.testTag("no.renrolor.radio.feature.contentmenu.DOWNLOAD_BUTTON"),
                title = stringResource(id = R.string.download),
                icon = {
                    DownloadIcon(
                        modifier = Modifier
                            .height(16.dp)
                            .width(16.dp)
                    )
                },
                onClick = remember(onDownloadClick) { { onDownloadClick() } },
            )
            // When downloadAvailable is false, the row offers removal and calls
            // onDownloadDeleteClick instead of onDownloadClick.
            false -> BaseBottomSheetItem(
                title = stringResource(id = R.string.download_remove),
                icon = { RemoveDownloadIcon(modifier = Modifier.width(16.dp)) },
                onClick = remember(onDownloadDeleteClick) { { onDownloadDeleteClick() } },
            )
        }
    }
}

/**
 * The history menu has a single fixed row, and it reads nothing from the argument except the
 * header.
 */
@Composable
fun MyHistoryContextMenuComposable(
    argument: BaseArgument.MyHistoryArgument,
    onRemoveFromHistoryClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    NrkBottomSheetLayout(
        header = BottomSheetHeaderUI.Regular(
            images = argument.header.image,
            title = argument.header.title,
            subTitle = argument.header.subtitle,
        ),
        onDismiss = remember(onDismiss) { { onDismiss() } },
    ) {
        BaseBottomSheetItem(
            title = stringResource(id = R.string.progress_remove),
            icon = {
                RemoveFromHistoryIcon(
                    modifier = Modifier
                        .height(16.dp)
                        .width(16.dp)
                )
            },
            onClick = remember(onRemoveFromHistoryClick) { { onRemoveFromHistoryClick() } },
        )
    }
}
