/*
 * Builds the top card of a program screen: a dark, rounded, slightly raised surface that stacks a
 * full-width image, an optional button back to the series, and two caller-supplied slots. The
 * caller supplies all content through parameters. Clicking the button hands the series' navigation
 * target back through the callback instead of navigating here.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.v2.model.ProgramSeries
import no.renrolor.radio.library.navigation.BaseProgramNavigation
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader

/**
 * The modifier only reaches the outer Surface. The inner layout uses its own fixed modifiers.
 */
@Composable
fun ProgramTopCard(
    modifier: Modifier = Modifier,
    image: List<ImageLoader.Image>,
    series: ProgramSeries?,
    onBackToSeriesClick: (BaseProgramNavigation) -> Unit,
    description: @Composable () -> Unit,
    bottomActions: @Composable () -> Unit,
) {
    // The contentColor becomes the default for the Icon and Text below, so they draw light on the
    // dark background.
    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.large,
        color = NrkTheme.colors.dark,
        contentColor = NrkTheme.colors.contrastLight,
        shadowElevation = 2.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Height follows width at 16:9; for example, a card 360dp wide gets an image 202.5dp
            // tall.
            NrkImage(
                images = image,
                contentDescription = rememberStringResource(id = R.string.program_accessibility_program_image),
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f),
            )

            // The button appears only when a series is given. The null check lets the click lambda
            // read series without further checks.
            if (series != null) {
                NrkRaisedButton(
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    contentPadding = PaddingValues(horizontal = 10.dp, vertical = 7.dp),
                    onClick = { onBackToSeriesClick(series.seriesNavigation) },
                ) {
                    // No content description is set because the series title text beside the icon
                    // already labels the button.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back_24dp),
                        contentDescription = null
                    )
                    Spacer(Modifier.width(16.dp))
                    Text(text = series.seriesTitle, overflow = TextOverflow.Ellipsis)
                }
            }

            // Both slots come after the image and button, in this order. No padding is added here,
            // so each slot must supply its own.
            description()
            bottomActions()
        }
    }
}
