/*
 * Shows a bottom-sheet menu for an external link carried by a LinkMenuNavigation, with actions to
 * open the link or share it as plain text. LinkMenuFragment.newInstance stores the navigation
 * object in the fragment arguments. MenuSheetContent reads it back and passes it, together with
 * dismiss, to LinkMenuScreenContainer, which builds the sheet header from the link and its images.
 */
package no.renrolor.radio.feature.contentmenu.link

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import no.renrolor.radio.feature.contentmenu.BottomSheetComposableFragment
import no.renrolor.radio.feature.contentmenu.CONTEXT_MENU_BUNDLE_ID
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.style.composable.components.bottomsheet.composable.BaseBottomSheetItem
import no.renrolor.radio.style.composable.components.bottomsheet.composable.NrkBottomSheetLayout
import no.renrolor.radio.style.composable.components.bottomsheet.model.BottomSheetHeaderUI
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.view.ImageLoader

@Composable
fun LinkMenuScreenContainer(
    linkMenuNavigation: LinkMenuNavigation,
    onDismiss: () -> Unit,
) {
    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current
    // Keyed on the image list, so the loader images are rebuilt only when that list changes, not
    // on every recomposition.
    val images = remember(linkMenuNavigation.image) {
        linkMenuNavigation.image.map { ImageLoader.Image(it.url, it.width) }
    }
    NrkBottomSheetLayout(
        header = BottomSheetHeaderUI.Regular(
            images = images,
            title = stringResource(id = R.string.link),
            subTitle = linkMenuNavigation.link,
        ),
        onDismiss = onDismiss
    ) {
        BaseBottomSheetItem(
            title = stringResource(id = R.string.content_sheet_go_to_link),
            icon = { Icon(painterResource(R.drawable.ic_open_in_new), contentDescription = null) },
            onClick = {
                try {
                    // If no app can handle the link or the URI is rejected, the exception is
                    // caught and ignored, so the tap opens nothing.
                    uriHandler.openUri(linkMenuNavigation.link)
                } catch (e: ActivityNotFoundException) {
                    // Intentionally empty
                } catch (e: IllegalArgumentException) {
                    // Intentionally empty
                }
            },
        )
        BaseBottomSheetItem(
            title = stringResource(id = R.string.share),
            icon = { Icon(painterResource(R.drawable.icons_monochrome_share), contentDescription = null) },
            onClick = {
                val sendIntent: Intent = Intent().apply {
                    // The link is sent as EXTRA_TEXT with type text/plain, so any app that accepts
                    // shared text can receive it; createChooser with a null title gives the system
                    // picker.
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, linkMenuNavigation.link)
                    type = "text/plain"
                }
                context.startActivity(Intent.createChooser(sendIntent, null))
            }
        )
    }
}

/** The menu of an external link, opened by a [LinkMenuNavigation]. */
class LinkMenuFragment : BottomSheetComposableFragment() {

    @Composable
    override fun MenuSheetContent() {
        NrkComposableTheme {
            // Arguments must have been set through newInstance: requireArguments throws if there
            // are none, and the cast fails if the stored value is missing or of another type.
            LinkMenuScreenContainer(requireArguments().getSerializable(CONTEXT_MENU_BUNDLE_ID) as LinkMenuNavigation, onDismiss = ::dismiss)
        }
    }

    companion object {
        fun newInstance(linkMenuNavigation: LinkMenuNavigation) =
            LinkMenuFragment().apply { arguments = bundleOf(CONTEXT_MENU_BUNDLE_ID to linkMenuNavigation) }
    }
}
