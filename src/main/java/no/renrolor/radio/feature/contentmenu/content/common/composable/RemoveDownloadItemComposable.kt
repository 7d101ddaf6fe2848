/*
 * Draws the bottom-sheet item that removes a download: the remove title, a 16 dp wide icon and a
 * click action supplied by the caller.
 */
package no.renrolor.radio.feature.contentmenu.content.common.composable

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.feature.contentmenu.mycontent.RemoveDownloadIcon
import no.renrolor.radio.style.composable.components.bottomsheet.composable.BaseBottomSheetItem

/** The menu item that deletes a download. */
@Composable
fun RemoveDownloadItemComposable(onClick: () -> Unit) {
    // The item deletes nothing itself; the onClick passed in does the work.
    BaseBottomSheetItem(
        title = stringResource(id = R.string.download_remove),
        icon = { RemoveDownloadIcon(modifier = Modifier.width(16.dp)) },
        onClick = onClick,
    )
}
