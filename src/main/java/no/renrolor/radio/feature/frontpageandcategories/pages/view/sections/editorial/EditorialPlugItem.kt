/*
 * Lays out one editorial plug as a card and routes its gestures. Tap and long press act on the
 * whole card, and screen-reader actions go through plugSemantics. The card only decides which plug
 * and which navigation to hand to the caller's callbacks. BottomRow receives the same callbacks,
 * so its own taps end in the same handlers.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.editorial

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.BottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.CommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.plugSemantics
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkTheme

/** A plug of an editorial section: image, tagline, title, two lines of description and the bottom row. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditorialPlugItem(
    modifier: Modifier = Modifier,
    plug: ContentPlug,
    onItemClicked: (ClickablePlug, Navigation) -> Unit,
    onPlayClick: (PlayablePlug, PlayableToggleNavigation?) -> Unit,
    onItemLongPressed: (LongPressablePlug) -> Unit,
) {
    // A long press reaches onItemLongPressed only for a LongPressablePlug and does nothing for
    // others. A tap always passes plug.navigation. The screen-reader path passes whatever
    // navigation plugSemantics gives, which is playableNavigation for its play action.
    Column(
        modifier = modifier
            .combinedClickable(
                onLongClick = { (plug as? LongPressablePlug)?.let(onItemLongPressed) },
                onClick = { onItemClicked(plug, plug.navigation) },
            )
            .plugSemantics(plug) { navigation -> onItemClicked(plug, navigation) },
    ) {
        // 16 / 9f is about 1.78, so a card 320 dp wide gets an image 180 dp tall.
        CommonPlugSurface(
            modifier = Modifier.aspectRatio(16 / 9f),
            plug = plug,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The texts sit under clearSemantics; what a screen reader says for the card is set by
        // plugSemantics on the outer column.
        Column(modifier = Modifier.clearSemantics()) {
            // A null tagline drops both the text and its 4 dp spacer, so the title moves up.
            plug.tagline?.let { tagline ->
                Text(
                    text = tagline,
                    style = NrkTheme.typography.caption1,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // A null title still takes one line, as empty text.
            Text(
                text = plug.title.orEmpty(),
                color = NrkTheme.colors.contrastLight,
                style = NrkTheme.typography.subhead,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // With minLines and maxLines both 2, the description is always two lines tall, so
            // cards with short or missing descriptions line up with the others.
            Text(
                text = plug.description.orEmpty(),
                color = NrkTheme.colors.contrastLight70,
                style = NrkTheme.typography.footnote,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 2,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Takes the inner column's leftover height, which pushes the bottom row down to the
            // bottom of the card.
            Spacer(modifier = Modifier.weight(1f))
            BottomRow(
                plug = plug,
                onClick = onItemClicked,
                onPlayClick = onPlayClick,
                onLongClick = onItemLongPressed,
            )
        }
    }
}
