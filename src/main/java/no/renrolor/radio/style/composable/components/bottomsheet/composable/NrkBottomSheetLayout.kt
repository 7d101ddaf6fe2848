/*
 * Builds the body of a bottom-sheet menu: a Surface in the medium colour holding a column of
 * header, divider, the caller's items and a closing 8dp gap. RegularHeader draws the header, with
 * optional images, title and subtitle on the left and a close button that calls onDismiss on the
 * right. When onImageClick is set, the left part becomes tappable as a whole.
 */
package no.renrolor.radio.style.composable.components.bottomsheet.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.R
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.components.bottomsheet.model.BottomSheetHeaderUI
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * The content of a bottom sheet menu: a [header] with a close button ([onDismiss]) above the menu
 * items in [content]. With [onImageClick] the header's image and title can be tapped.
 */
@Composable
fun NrkBottomSheetLayout(
    header: BottomSheetHeaderUI,
    onImageClick: (() -> Unit)? = null,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        color = NrkTheme.colors.medium,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        // navigationBarsPadding keeps the last items above the system navigation bar when the
        // sheet reaches the bottom edge.
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            // Chooses the header layout by header type; Regular is the only case handled here.
            when (header) {
                is BottomSheetHeaderUI.Regular -> RegularHeader(header, onImageClick, onDismiss)
            }
            HorizontalDivider(color = NrkTheme.colors.contrastLight10)
            content()
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

@Composable
private fun RegularHeader(header: BottomSheetHeaderUI.Regular, onImageClick: (() -> Unit)?, onDismiss: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp, end = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Without onImageClick the plain Modifier adds nothing, so the left part is neither
        // tappable nor announced as clickable.
        val clickable = if (onImageClick != null) Modifier.clickable(onClick = onImageClick) else Modifier
        // weight(1f) gives this part all the width left after the close button, so the button
        // keeps its place and long titles are cut instead. The clickable area spans that whole
        // width, blank space included.
        Row(modifier = Modifier.weight(1f).then(clickable), verticalAlignment = Alignment.CenterVertically) {
            // A null or empty image list shows neither the image nor the spacer after it, so the
            // text starts at the row's left padding.
            header.images?.takeIf { it.isNotEmpty() }?.let { images ->
                NrkImage(
                    images = images,
                    contentDescription = null,
                    modifier = Modifier
                        .height(48.dp)
                        .aspectRatio(16f / 9f)
                        .clip(NrkTheme.shapes.medium),
                    imageWidth = 300,
                )
                // The image is 48dp high and, at 16:9, about 85.3dp wide; this 12dp gap separates
                // it from the text.
                Spacer(modifier = Modifier.width(12.dp))
            }
            Column {
                Text(text = header.title, style = NrkTheme.typography.headline, maxLines = 2, overflow = TextOverflow.Ellipsis)
                header.subTitle?.let {
                    Text(
                        text = it,
                        style = NrkTheme.typography.footnote,
                        color = NrkTheme.colors.contrastLight70,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        IconButton(onClick = onDismiss) {
            Icon(
                painter = painterResource(R.drawable.ic_base_close_24),
                contentDescription = rememberStringResource(R.string.accessibility_close),
            )
        }
    }
}
