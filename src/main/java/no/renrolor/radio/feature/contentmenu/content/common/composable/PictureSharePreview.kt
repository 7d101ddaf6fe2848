/*
 * Small Compose pieces for a share preview: a centred title, a subtitle with a fixed-size radio
 * logo under it, and a rounded, cropped picture for non-square artwork. They share no state and
 * take colours and type from NrkTheme, so callers may place them in any order within their own
 * layout.
 */
package no.renrolor.radio.feature.contentmenu.content.common.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.contentmenu.R
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader

@Composable
fun TitleSharePreview(title: String) {
    // The text fills the full width, so TextAlign.Center centres it across the screen rather than
    // within its own bounds.
    Text(
        modifier = Modifier
            .padding(vertical = 27.dp)
            .fillMaxWidth(),
        text = title,
        style = NrkTheme.typography.title1,
        color = NrkTheme.colors.contrastLight,
        textAlign = TextAlign.Center
    )
}

@Composable
fun SubtitleSharePreview(text: String) {
    // The full-width column centres both children, so the subtitle sits above a logo at a fixed
    // 144 by 44 dp.
    Column(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = text,
            style = NrkTheme.typography.subhead,
            color = NrkTheme.colors.contrastLight,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_nrk_logo_nrk_radio),
            contentDescription = null,
            modifier = Modifier
                .width(144.dp)
                .height(44.dp)
        )
    }
}
@Composable
fun NonSquarePictureSharePreview(picture: ImageLoader.Image, modifier: Modifier) {
    val painter = ImageLoader.rememberImageLoaderPainter(listOf(picture))
    // The caller's modifier comes first, then 12 dp padding and a clip to the large shape; Crop
    // fills that area and trims overflow.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(12.dp)
            .clip(NrkTheme.shapes.large),
        contentScale = ContentScale.Crop
    )
}
