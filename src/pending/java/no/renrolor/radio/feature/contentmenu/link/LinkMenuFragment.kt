package no.renrolor.radio.feature.contentmenu.link

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.style.composable.components.bottomsheet.composable.BaseBottomSheetItem
import no.renrolor.radio.style.composable.components.bottomsheet.composable.NrkBottomSheetLayout
import no.renrolor.radio.style.composable.components.bottomsheet.model.BottomSheetHeaderUI
import no.renrolor.radio.style.view.ImageLoader

@Composable
fun LinkMenuScreenContainer(
    linkMenuNavigation: LinkMenuNavigation,
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    val images = remember(linkMenuNavigation.image) {
        linkMenuNavigation.image.map { ImageLoader.Image(it.url, it.widthPx) }
    }
    NrkBottomSheetLayout(
        bottomSheetHeaderUI = BottomSheetHeaderUI.Regular(
            images = images,
            title = stringResource(id = R.string.link),
            subtitle = linkMenuNavigation.link,
        ),
        onDismiss = onDismiss
    ) {
        BaseBottomSheetItem(
            text = stringResource(id = R.string.content_sheet_go_to_link),
            icon = { SharedIcon(icon = Icons.Hyper.Link) },
            onClick = {
                try {
                    uriHandler.openUri(linkMenuNavigation.link)
                } catch (e: ActivityNotFoundException) {
                    // Intentionally empty
                }
            },
        )
        BaseBottomSheetItem(
            text = stringResource(id = R.string.share),
            icon = { SharedIcon(icon = Icons.Hyper.Export) },
            onClick = {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, linkMenuNavigation.link)
                    type = "text/plain"
                }
                context.startActivity(Intent.createChooser(sendIntent, null))
            }
        )
    }
}
