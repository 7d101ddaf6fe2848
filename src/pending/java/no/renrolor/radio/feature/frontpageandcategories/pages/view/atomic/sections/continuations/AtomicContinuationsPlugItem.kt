/*
 * Renders one fixed-size continuation card: a square image, a one-line title, a one-line
 * description that may be prefixed by a localized badge label, and a small play button only when
 * the plug's action is Play. Taps and long presses anywhere on the row go to the caller's
 * callbacks along with the plug, while the play button reports the plug together with its action.
 * When the model carries a new-episode badge, it is drawn over the card's top-left corner. A
 * private extension maps each badge variant to a string resource, and a preview shows the card
 * with a sample model.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.continuations

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContinuationsPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ContinuationsBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicSmallPlayButton
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.NewEpisodeBadge
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkAsyncImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Holds no state of its own, and every user event leaves through the three lambdas. The outer Box
 * takes its height and width from dimension resources, so the card keeps the same size however
 * long its texts are.
 */
@Composable
fun AtomicContinuationsPlugItem(
    plug: AtomicContinuationsPlugUiModel,
    onActionClick: (AtomicContentPlug, ActionUi) -> Unit,
    onClick: (ClickablePlug, Navigation) -> Unit,
    onLongClick: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(dimensionResource(R.dimen.continuations_plug_height))
            .width(dimensionResource(R.dimen.continuations_plug_width)),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on both the callback and the plug, so the lambda is rebuilt when either one
        // changes. Without the plug key, a recomposition with a new model would still report the
        // old plug.
        val onLongClickAction = remember(onLongClick, plug) {
            {
                onLongClick(plug)
            }
        }
        val onClickAction = remember(onClick, plug) {
            {
                onClick(plug, plug.navigation)
            }
        }
        // The whole row, image and texts included, is one click target. Its background and rounded
        // shape come from the theme.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .combinedClickable(onLongClick = onLongClickAction, onClick = onClickAction)
                .clip(NrkTheme.shapes.medium)
                .background(color = NrkTheme.colors.dark),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The image is as tall as the card, and aspectRatio(1f) makes it square. It has no
            // content description.
            NrkAsyncImage(
                image = plug.webImages,
                contentDescription = null,
                modifier =
                Modifier
                    .height(dimensionResource(R.dimen.continuations_plug_height))
                    .aspectRatio(1f),
                shape = RoundedCornerShape(0),
            )
            // weight(1f) gives the text column whatever width is left after the image and the
            // optional play button, so long texts are cut with an ellipsis instead of pushing the
            // button away.
            Column(
                modifier =
                Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = plug.title,
                    style = NrkTheme.typography.subhead,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // For example, a Next badge with the description "Episode 3" produces "<next
                // label> • Episode 3". With no badge, a null description becomes an empty line.
                val description = buildString {
                    when {
                        plug.continuationsBadge != null -> {
                            append(plug.continuationsBadge.getLabelText())
                            append(" • ")
                            append(plug.description)
                        }
                        else -> {
                            append(plug.description ?: "")
                        }
                    }
                }
                Text(
                    text = description,
                    color = NrkTheme.colors.contrastLight70,
                    style = NrkTheme.typography.footnote,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The type check smart-casts the action, so playState can be read from it. For any
            // other action, no button is shown.
            if (plug.action is ActionUi.ActionNavigationUi.Play) {
                val playState = plug.action.playState
                // Keyed on the plug and the callback, just like the row's click lambdas, so a play
                // toggle always carries the current plug and action.
                val onPlayClick = remember(plug, onActionClick) {
                    {
                        onActionClick(plug, plug.action)
                    }
                }
                AtomicSmallPlayButton(
                    plug = plug,
                    playState = playState,
                    onTogglePlay = onPlayClick,
                    modifier =
                    Modifier
                        .padding(end = 12.dp),
                )
            }
        }
        // The badge is emitted after the Row inside the Box, so it is drawn on top of the card at
        // its top-left corner.
        plug.newBadge?.let {
            NewEpisodeBadge(
                modifier = Modifier.align(Alignment.TopStart),
                model = it,
            )
        }
    }
}

/**
 * Marked composable because stringResource reads the current resources. The when has no else, so
 * each badge variant needs its own label here.
 */
@Composable
private fun ContinuationsBadge.getLabelText(): String {
    return when (this) {
        ContinuationsBadge.NewBadge -> stringResource(id = R.string.continuations_badge_new)
        ContinuationsBadge.Next -> stringResource(id = R.string.continuations_badge_next)
        ContinuationsBadge.InProgress -> stringResource(id = R.string.continuations_badge_in_progress)
    }
}

/**
 * Renders the card with the shared sample model, no-op callbacks and 8 dp of padding inside the
 * app theme.
 */
@Preview
@Composable
private fun AtomicContinuationsPlugPreview() = NrkComposableTheme {
    AtomicContinuationsPlugItem(
        plug = ATOMIC_CONTINUATIONS_PLUG_PREVIEW_MODEL,
        onActionClick = { _, _ -> },
        onClick = { _, _ -> },
        onLongClick = {},
        modifier = Modifier.padding(8.dp),
    )
}
