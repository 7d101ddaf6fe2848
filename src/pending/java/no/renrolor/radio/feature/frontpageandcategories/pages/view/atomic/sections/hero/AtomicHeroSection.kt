/*
 * Renders the hero section of an atomic page by turning the section's plug state into one of three
 * visuals: a retryable error box, a shimmer placeholder that also triggers a load, or the full
 * hero card once content exists. AtomicHeroSection only calls loadPlug. The change from Reference
 * to Content or Error arrives through the section model it is given on a later recomposition.
 * HeroPlug builds a rounded card with a 16:9 image, a live overlay for channel plugs, tagline,
 * title, an optional category chip and the shared bottom row. Taps, long presses and actions go to
 * caller-supplied callbacks. Previews at the end render each state with sample models.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.hero

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicHeroSectionUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastEpisodePlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicPodcastSeasonPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Category
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Error
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.IncludedPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Reference
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicBottomRow
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.AtomicErrorContent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.plugSemantics
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common.shimmerEffect
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.LivePlugOverlay
import no.renrolor.radio.library.analytics.impression.logger.radioImpressionable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.repositories.pages.atomic.Action
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.modifiers.clearSemantics
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.feature.frontpageandcategories.R

/**
 * The caller's modifier is used only in the Content branch, so the error and loading boxes ignore
 * it and keep their own fixed layout.
 */
@Composable
fun AtomicHeroSection(
    section: AtomicHeroSectionUiModel,
    onItemClicked: (AtomicContentPlug, Navigation) -> Unit,
    onLongPressed: (LongPressablePlug) -> Unit,
    onItemImpression: (AtomicContentPlug) -> Unit,
    onActionClick: (AtomicContentPlug, ActionUi) -> Unit,
    loadPlug: (String, Action) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (val heroPlug = section.heroPlug) {
        is Error -> {
            // Retry reuses the plugRef and action stored in the Error state, so a tap repeats
            // exactly the request that failed.
            ErrorPlug(
                onClick = { loadPlug(heroPlug.plugRef, heroPlug.action) },
            )
        }
        is Reference -> {
            // Keyed on heroPlug, the effect fires once when this Reference enters composition. It
            // fires again only if an unequal Reference replaces it, so ordinary recompositions do
            // not repeat the load. loadPlug is not suspending, so leaving the branch does not
            // interrupt a call already made.
            LaunchedEffect(heroPlug) {
                loadPlug(heroPlug.plugRef, heroPlug.action)
            }
            // The placeholder is 345dp tall, the same height as the error box, so switching
            // between loading and error does not change the section's height.
            LoadingPlug()
        }
        is Content -> {
            // Held in a local so the impression lambda reports this exact content object.
            val plugContent = heroPlug.plugContent
            // Impression tracking is chained onto the caller's modifier, so it covers the whole
            // card, padding included.
            HeroPlug(
                plug = plugContent,
                onItemClicked = onItemClicked,
                onActionClick = onActionClick,
                onLongPressed = onLongPressed,
                modifier = modifier.radioImpressionable(onItemImpression = { onItemImpression(plugContent) }),
            )
        }
    }
}

/**
 * A 16dp padded column holding a 345dp error box with the large corner shape; onClick is the only
 * behaviour it carries.
 */
@Composable
internal fun ErrorPlug(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AtomicErrorContent(
            onClick = onClick,
            modifier = modifier
                .fillMaxWidth()
                .height(345.dp)
                .clip(NrkTheme.shapes.large),
        )
    }
}

@Composable
fun HeroPlug(
    plug: AtomicContentPlug,
    onItemClicked: (AtomicContentPlug, Navigation) -> Unit,
    onActionClick: (AtomicContentPlug, ActionUi) -> Unit,
    onLongPressed: (LongPressablePlug) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding is applied before fillMaxWidth, so the card spans the full width minus this inset on
    // each side.
    val horizontalPadding = dimensionResource(R.dimen.section_horizontal)
    val modifier = modifier
        .padding(horizontal = horizontalPadding)
        .fillMaxWidth()
    // plugSemantics receives the plug and a Navigation-taking callback that forwards to
    // onItemClicked. The image box and text column below clear their own semantics, so this outer
    // node carries the accessible description.
    Surface(
        modifier = modifier.plugSemantics(plug) { nav -> onItemClicked(plug, nav) },
        shape = NrkTheme.shapes.large,
        color = NrkTheme.colors.dark90,
        contentColor = NrkTheme.colors.contrastLight,
    ) {
        // The outer braces are the when branch and the inner braces are the lambda. Plugs that are
        // not LongPressablePlug get null, so combinedClickable installs no long-press handling for
        // them.
        val onLongClick: (() -> Unit)? =
            when (plug) {
                is LongPressablePlug -> { { onLongPressed(plug) } }
                else -> null
            }
        // A tap anywhere on the card navigates to plug.navigation, the plug's own target. The
        // category chip in Labels passes a different destination.
        Column(
            modifier = Modifier.combinedClickable(
                onClick = { onItemClicked(plug, plug.navigation) },
                onLongClick = onLongClick,
            ),
        ) {
            // images needs to be first -> semantics -> images should "ignored" , former is handled in PlugSemantics
            Box(modifier = Modifier.clearSemantics()) {
                // The image is decorative, with a null description, and its height follows from
                // the width: a card 320dp wide gives an image 180dp tall.
                NrkImage(
                    imageUrls = plug.webImages,
                    contentDescription = null,
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                        .fillMaxSize(),
                )

                // Only channel plugs get the live overlay. matchParentSize stretches it over the
                // image without affecting the Box's measured size.
                if (plug is AtomicChannelPlugUiModel) {
                    LivePlugOverlay(plug.liveState, false, Modifier.matchParentSize())
                }
            }
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .clearSemantics(),
            ) {
                // The tagline and its 12dp spacer appear together, so a plug without a tagline
                // leaves no empty gap above the title.
                plug.tagline?.let { tagline ->
                    Text(text = tagline, style = NrkTheme.typography.title2, overflow = TextOverflow.Ellipsis)
                    Spacer(modifier = Modifier.height(12.dp))
                }
                Text(
                    text = plug.title,
                    color = NrkTheme.colors.contrastLight70,
                    style = NrkTheme.typography.body,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Labels draws nothing for plugs without a category, but the spacers on both sides
                // stay, leaving a 36dp gap (12 + 24) between the title and the bottom row.
                Labels(plug, onItemClicked)
                Spacer(modifier = Modifier.height(24.dp))
                AtomicBottomRow(plug, onLongPressed, onActionClick)
            }
        }
    }
}

/**
 * Draws a small clickable category chip under the title, taking the category only from podcast
 * episode, podcast and podcast season plugs.
 */
@Composable
private fun Labels(plug: AtomicContentPlug, onItemClicked: (AtomicContentPlug, Navigation) -> Unit) {
    // Any other plug type, including channel plugs, yields null here even if its model carries a
    // category, as the channel preview does.
    val plugCategory = when (plug) {
        is AtomicPodcastEpisodePlugUiModel -> plug.category
        is AtomicPodcastPlugUiModel -> plug.category
        is AtomicPodcastSeasonPlugUiModel -> plug.category
        else -> null
    }
    when (val category = plugCategory) {
        null -> { /* no-op */ }
        else -> {
            // A null display name becomes empty text. The chip background and padding are still
            // drawn.
            val labelResource = category.displayName.orEmpty()
            val labelModifier = Modifier
                .background(NrkTheme.colors.medium, RoundedCornerShape(3.dp))
                .padding(horizontal = 4.dp, vertical = 2.dp)
            Text(
                text = labelResource,
                modifier = labelModifier.clickable {
                    // With no categoryNavigation the click does nothing. Otherwise the caller gets
                    // this plug paired with the category's destination rather than
                    // plug.navigation.
                    category.categoryNavigation?.let { onItemClicked(plug, it) }
                },
                color = NrkTheme.colors.light,
                style = NrkTheme.typography.labelCondensed,
                letterSpacing = 0.24.sp,
            )
        }
    }
}

/**
 * A 345dp shimmer block with the large corner shape. It takes no modifier, so its size is fixed
 * wherever it is placed.
 */
@Composable
internal fun LoadingPlug() {
    Box(
        modifier = Modifier
            .clip(NrkTheme.shapes.large)
            .padding(16.dp)
            .fillMaxWidth()
            .height(345.dp)
            .shimmerEffect(),
    )
}

@Preview
@Composable
private fun LoadingPlugPreview() {
    // Previews wrap content in the app theme because the composables read colours, shapes and
    // typography from NrkTheme.
    NrkComposableTheme {
        LoadingPlug()
    }
}

@Preview
@Composable
private fun ErrorPlugPreview() {
    NrkComposableTheme {
        // The retry callback is a no-op, so only the layout of the error state is shown.
        ErrorPlug({})
    }
}

/**
 * Shows a channel plug with a scheduled live state, so the live overlay is drawn over the image.
 * Each callback ignores its arguments.
 */
@Preview
@Composable
private fun HeroPlugPreviewChannel() {
    NrkComposableTheme {
        HeroPlug(
            AtomicChannelPlugUiModel(
                title = "NRK P1",
                associatedImages = placeholderImage(),
                actions = emptyList(),
                liveState = LiveState.LiveScheduled(),
                channelStatus = availableChannelStatus(),
                category = Category(),
                tagline = "hero tagline",
                id = "ID",
                navigation = Navigation.None,
                path = "",
                allNavigation = Navigation.None,
                trackingData = null,
            ),
            { _, _ -> {} },
            { _, _ -> {} },
            { _ -> {} },
        )
    }
}

/**
 * Shows a podcast episode plug, one of the types for which Labels reads a category and draws the
 * chip.
 */
@Preview
@Composable
private fun HeroPlugPreviewEpisode() {
    NrkComposableTheme {
        HeroPlug(
            AtomicPodcastEpisodePlugUiModel(
                title = "NRK P1",
                tagline = "hero tagline",
                associatedImages = placeholderImage(),
                actions = emptyList(),
                programId = "progid",
                episodeId = "episodeid",
                seasonNumber = 1,
                episodeNumber = 1,
                availableFor = "just now",
                availability = PodcastAvailability.Available,
                progress = 0.5f,
                programSeason = "1",
                episodeTitle = "asdf",
                episodeSubtitle = "asdf",
                canFollow = true,
                isFollowed = false,
                category = Category(),
                id = "ID",
                navigation = Navigation.None,
                path = "",
                allNavigation = Navigation.None,
                trackingData = null,
            ),
            { _, _ -> {} },
            { _, _ -> {} },
            {},
        )
    }
}

/**
 * Shows a podcast plug with a longer tagline, to see how the card handles extra tagline text.
 */
@Preview
@Composable
private fun HeroPlugPreviewEpisodeFollow() {
    NrkComposableTheme {
        HeroPlug(
            AtomicPodcastPlugUiModel(
                title = "NRK P1",
                tagline = "hero tagline that needs to not be too long",
                associatedImages = placeholderImage(),
                actions = emptyList(),
                programId = "progid",
                canFollow = true,
                isFollowed = false,
                category = Category(),
                id = "ID",
                navigation = Navigation.None,
                path = "",
                allNavigation = Navigation.None,
                trackingData = null,
            ),
            { _, _ -> {} },
            { _, _ -> {} },
            {},
        )
    }
}
