/*
 * Draws a section made of a title above a padded surface that holds one wide 16:9 top plug and,
 * beneath it, a row of two equal-width 16:9 plugs. The three slots are read from fixed positions
 * 0, 1 and 2 of the section's plug list, and each slot is drawn by its state. A Reference starts a
 * single loadPlug request and shows a shimmer placeholder, an Error shows retry content that calls
 * loadPlug again, and a Content shows the plug wired to click, long-press and impression
 * callbacks. The callbacks pass unchanged from AtomicSidekickLogoSection through
 * SidekickLogoComposable down to SidekickTopPlug and RowPlug.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.sidekicklogo

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicSidekickLogoSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Error
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.IncludedPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Reference
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicCommonPlugSurface
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicErrorContent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.plugSemantics
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.shimmerEffect
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LivePlugOverlay
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.SectionTitle
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme

/**
 * Holds no state of its own. It lays out the title and surface and hands the model and all four
 * callbacks to SidekickLogoComposable.
 */
@Composable
fun AtomicSidekickLogoSection(
    section: AtomicSidekickLogoSectionUiModel,
    loadPlug: (plugRef: String, action: Action) -> Unit,
    onClick: (uiModel: ClickablePlug, navigation: Navigation?) -> Unit,
    onLongPressed: (uiModel: LongPressablePlug) -> Unit,
    onItemImpression: (model: AtomicContentPlug) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionTitle(title = section.title)
        Spacer(modifier = Modifier.height(8.dp))
        // Insets the plugs horizontally by the section_horizontal dimension, so the plugs are
        // narrower than the title column by twice that value.
        Surface(
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.section_horizontal)
                )
                .fillMaxWidth(),
            color = NrkTheme.colors.medium
        ) {
            SidekickLogoComposable(
                model = section,
                loadPlug = loadPlug,
                onClick = onClick,
                onLongPressed = onLongPressed,
                onItemImpression = onItemImpression
            )
        }
    }
}

/**
 * Draws the top plug once it has loaded. The image keeps a 16:9 ratio, so a width of 320dp gives a
 * height of 180dp. For plugs that are not LongPressablePlug, onLongClick is null, so
 * combinedClickable registers no long-press for them.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SidekickTopPlug(
    topPlug: AtomicContentPlug,
    onClick: (uiModel: ClickablePlug, navigation: Navigation?) -> Unit,
    onLongPressed: (uiModel: LongPressablePlug) -> Unit,
    onItemImpression: (model: AtomicContentPlug) -> Unit
) {
    Box(contentAlignment = Alignment.TopStart) {
        NrkImage(
            webImages = topPlug.webImages,
            contentDescription = topPlug.contentDescription,
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .fillMaxSize()
                .clip(NrkTheme.shapes.large)
                .combinedClickable(
                    onLongClick = (topPlug as? LongPressablePlug)?.let {
                        {
                            // Runs only when the cast succeeded, with the plug typed as
                            // LongPressablePlug.
                            onLongPressed(it)
                        }
                    },
                    onClick = {
                        onClick(topPlug, topPlug.navigation)
                    }
                )
                .radioImpressionable {
                    // Reports the original AtomicContentPlug, not the cast value, so impressions
                    // fire for every kind of top plug.
                    onItemImpression(topPlug)
                }
        )
        // Only channel plugs get the live overlay. Its liveState comes from the model, while
        // isLive is always passed as false.
        if (topPlug is AtomicChannelPlugUiModel) {
            LivePlugOverlay(liveState = topPlug.liveState, isLive = false)
        }
    }
}

/**
 * Requires model.plugs to have at least three entries, or indexing throws
 * IndexOutOfBoundsException. Entries after index 2 are never drawn.
 */
@Composable
internal fun SidekickLogoComposable(
    model: AtomicSidekickLogoSectionUiModel,
    loadPlug: (plugRef: String, action: Action) -> Unit,
    onClick: (uiModel: ClickablePlug, navigation: Navigation?) -> Unit,
    onLongPressed: (uiModel: LongPressablePlug) -> Unit,
    onItemImpression: (model: AtomicContentPlug) -> Unit
) {
    val topPlug = model.plugs[0]
    val leftPlug = model.plugs[1]
    val rightPlug = model.plugs[2]

    Column(
        modifier = Modifier
    ) {
        // A plug that is only referenced is requested once and shown as loading meanwhile
        if (topPlug is Reference) {
            // Keyed on the plug value, so the request runs once for as long as an equal Reference
            // stays in place. A different Reference restarts it, and when the slot turns into
            // Content or Error the effect leaves composition.
            LaunchedEffect(key1 = topPlug) {
                loadPlug(topPlug.plugRef, topPlug.action)
            }
        }
        when (topPlug) {
            is Error -> {
                // Retry reuses the failed plug's plugRef and action. Error is not a Reference, so
                // tapping is the only thing that requests the plug again.
                ErrorTopPlug(onClick = { loadPlug(topPlug.plugRef, topPlug.action) })
            }

            is Content -> {
                SidekickTopPlug(
                    topPlug = topPlug.plugContent,
                    onClick = onClick,
                    onLongPressed = onLongPressed,
                    onItemImpression = onItemImpression
                )
            }

            is Reference -> {
                // Takes the same 16:9 clipped shape as the loaded image, so the layout keeps its
                // height while the plug loads.
                LoadingTopPlug()
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        SidekickPlugRow(
            leftPlug = leftPlug,
            rightPlug = rightPlug,
            loadPlug = loadPlug,
            onClick = onClick,
            onLongPressed = onLongPressed,
            onItemImpression = onItemImpression,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Each plug is given weight 1f after an 8dp spacer, so the two split the remaining width equally.
 * For example, a 328dp row gives 160dp per plug and, at 16:9, a height of 90dp.
 */
@Composable
private fun SidekickPlugRow(
    leftPlug: IncludedPlug,
    rightPlug: IncludedPlug,
    loadPlug: (plugRef: String, action: Action) -> Unit,
    onClick: (uiModel: ClickablePlug, navigation: Navigation?) -> Unit,
    onLongPressed: (uiModel: LongPressablePlug) -> Unit,
    onItemImpression: (model: AtomicContentPlug) -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top

    ) {
        RowPlug(
            plug = leftPlug,
            loadPlug = loadPlug,
            onClick = onClick,
            onLongPressed = onLongPressed,
            onItemImpression = onItemImpression,
            modifier = Modifier
                .weight(1f)

        )
        Spacer(modifier = Modifier.width(8.dp))
        RowPlug(
            plug = rightPlug,
            loadPlug = loadPlug,
            onClick = onClick,
            onLongPressed = onLongPressed,
            onItemImpression = onItemImpression,
            modifier = Modifier
                .weight(1f)
        )
    }
}

/**
 * Makes retry content match the top plug's 16:9 box, so a failure does not shift the row below it.
 */
@Composable
private fun ErrorTopPlug(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    AtomicErrorContent(
        onClick,
        modifier
            .aspectRatio(16f / 9f)
            .fillMaxSize()
    )
}

/**
 * Gives a shimmer box with the same ratio and clip as the loaded top image.
 */
@Composable
fun LoadingTopPlug() {
    Box(
        modifier = Modifier
            .aspectRatio(16f / 9f)
            .fillMaxSize()
            .clip(NrkTheme.shapes.large)
            .shimmerEffect()
    )
}

/**
 * Handles one row slot with the same three-state logic as the top slot. Unlike SidekickTopPlug, it
 * always registers a long-click, whose lambda does nothing for plugs that are not
 * LongPressablePlug. It also adds plugSemantics and draws through AtomicCommonPlugSurface.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RowPlug(
    plug: IncludedPlug,
    loadPlug: (plugRef: String, action: Action) -> Unit,
    onClick: (uiModel: ClickablePlug, navigation: Navigation?) -> Unit,
    onLongPressed: (uiModel: LongPressablePlug) -> Unit,
    onItemImpression: (model: AtomicContentPlug) -> Unit,
    modifier: Modifier = Modifier
) {
    // A plug that is only referenced is requested once and shown as loading meanwhile
    if (plug is Reference) {
        // Like the top slot, this fires once per distinct Reference value and is dropped once the
        // plug is no longer a Reference.
        LaunchedEffect(key1 = plug) {
            loadPlug(plug.plugRef, plug.action)
        }
    }
    when (plug) {
        is Error -> {
            // The caller's modifier carries the row weight, so the retry content keeps its half of
            // the row.
            ErrorSidekickPlug(
                modifier = modifier,
                onClick = { loadPlug(plug.plugRef, plug.action) }
            )
        }

        is Reference -> {
            // Has no fillMaxSize, unlike LoadingTopPlug. Its width comes from the weight in the
            // passed modifier, and its height follows from the 16:9 ratio.
            Box(
                modifier = modifier
                    .aspectRatio(16f / 9f)
                    .clip(NrkTheme.shapes.large)
                    .shimmerEffect()
            )
        }

        is Content -> {
            // Modifier order matters here. The clip comes before combinedClickable, so the press
            // ripple stays inside the rounded shape, and semantics are added last on the same node
            // chain.
            AtomicCommonPlugSurface(
                plug = plug.plugContent,
                modifier = modifier
                    .aspectRatio(16f / 9f)
                    .clip(NrkTheme.shapes.large)
                    .combinedClickable(
                        onLongClick = {
                            (plug.plugContent as? LongPressablePlug)?.let(onLongPressed)
                        },
                        onClick = {
                            onClick(plug.plugContent, plug.plugContent.navigation)
                        }
                    )
                    .radioImpressionable { onItemImpression(plug.plugContent) }
                    .plugSemantics(plug.plugContent)
            )
        }
    }
}

/**
 * Applies the caller's modifier first, so the row weight sets the width before the 16:9 ratio
 * derives the height.
 */
@Composable
private fun ErrorSidekickPlug(onClick: () -> Unit, modifier: Modifier = Modifier) {
    AtomicErrorContent(
        onClick,
        modifier
            .aspectRatio(16f / 9f)
            .fillMaxSize()
    )
}

@Preview
@Composable
private fun SidekickLogoComposablePreview() {
    NrkComposableTheme {
    }
}
