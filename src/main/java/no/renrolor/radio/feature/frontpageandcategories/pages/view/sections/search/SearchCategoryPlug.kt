/*
 * Draws a search category card: a 16:9 image above a one-line title strip, inside a rounded
 * surface with a shadow. Taps, long presses and accessibility actions all go to the caller's
 * callbacks. Taps always use the plug's own navigation, while the accessibility path passes on
 * whatever Navigation plugSemantics supplies.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.search

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun SearchCategoryPlug(
        modifier: Modifier = Modifier,
        plug: ContentPlug,
        onClick: (ClickablePlug, Navigation) -> Unit,
        onLongClick: (LongPressablePlug) -> Unit
) {
    // Long presses do nothing unless the plug also implements LongPressablePlug, and the type
    // check lets the plug be passed as that type.
    val onLongClickAction: () -> Unit = {
        if (plug is LongPressablePlug) {
            onLongClick(plug)
        }
    }

    // Passing plug where a ClickablePlug is expected compiles only because ContentPlug is one, so
    // no check is needed here.
    val onClickAction: () -> Unit = {
        onClick(plug, plug.navigation)
    }

    // The caller's modifier comes first, so its size and padding wrap the click area rather than
    // sitting inside it.
    val clickableModifier = modifier.combinedClickable(onClick = onClickAction, onLongClick = onLongClickAction)

    // The lambda receives a Navigation from plugSemantics and forwards it with the same plug, so
    // this route may navigate somewhere other than plug.navigation.
    val semanticsModifier = clickableModifier.plugSemantics(plug) {
        onClick(plug, it)
    }

    Surface(
            modifier = semanticsModifier,
            shape = NrkTheme.shapes.medium,
            shadowElevation = 8.dp
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The aspect ratio sets the height from the width: a card 320dp wide gets an image
            // 180dp high.
            Surface(modifier = Modifier.aspectRatio(16f / 9f)) {
                NrkImage(
                        plug.webImages,
                        plug.contentDescription,
                        Modifier.fillMaxSize(),
                        imageWidth = 300
                )
            }

            Column(verticalArrangement = Arrangement.Top, horizontalAlignment =  Alignment.Start) {
                Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = NrkTheme.colors.mediumLight10,
                        contentColor = NrkTheme.colors.contrastLight
                ) {
                    // The local val lets title be smart-cast from nullable. With no title, the
                    // strip still draws as an empty coloured surface.
                    val title = plug.title
                    if (title != null) {
                        // The explicit fontSize and lineHeight take precedence over the footnote
                        // style, and one line with an ellipsis keeps long titles to a single row.
                        Text(
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                                text = title,
                                fontSize = 16.sp,
                                lineHeight = 24.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                style = NrkTheme.typography.footnote
                        )
                    }
                }
            }
        }
    }
}
