/*
 * Draws a tappable card for a cross-domain plug in Jetpack Compose: a 16:9 image with an "open in"
 * badge, the title, an optional description, text labels and a favourite star.
 * AtomicCrossDomainPlugItem takes the plug model out of its Content and hands it to the private
 * composables that draw each part. Colours come from strings in the model and fall back to theme
 * colours when parsing fails. isFavorite combines the model's cached flag with the newer
 * FavoriteStateUI updates. Both the star button and the accessibility action use it, so they
 * always show the same state. Two previews build sample plugs, one with valid colour strings and
 * one with malformed ones.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.crossdomain

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.Content
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain.CrossDomainPlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader

/**
 * Tapping anywhere on the card calls onOpenInExternalClick. The favourite callbacks are wired
 * twice: to the visible star and to a custom accessibility action. The favorites list is the
 * source of live favourite updates that can override the plug's cached flag.
 */
@Composable
fun AtomicCrossDomainPlugItem(
    content: Content,
    onOpenInExternalClick: (ClickablePlug, Navigation) -> Unit,
    onCrossDomainFavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    onCrossDomainUnfavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    favorites: List<FavoriteStateUI>,
    modifier: Modifier = Modifier
) {
    // This is an unchecked cast, so content.plugContent must be an AtomicCrossDomainPlugUiModel or
    // composition throws ClassCastException.
    val model = (content.plugContent as AtomicCrossDomainPlugUiModel)

    val cardColor = parseColor(model.cardBackgroundColor, NrkTheme.colors.medium)
    val titleTextColor = parseColor(model.titleColor, NrkTheme.colors.contrastLight)
    val bodyTextColor = parseColor(model.textColor, NrkTheme.colors.contrastLight70)
    // This text is only the accessibility click label. Radio targets get no dedicated string here,
    // while the badge further down treats them like TV.
    val externalLinkText = when (model.targetSourceMedium) {
        TargetSourceMedium.Nrkno -> stringResource(id = R.string.open_in_nrkno)
        TargetSourceMedium.Tv -> stringResource(id = R.string.open_in_nrktv)
        TargetSourceMedium.Radio -> ""
    }

    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.large,
        color = cardColor,
    ) {
        // The model itself is passed as the ClickablePlug together with its own navigation target.
        val onClick = { onOpenInExternalClick(model, model.navigation) }
        // The card's semantics are replaced wholesale further down, so screen readers see one node
        // with the plug's description and a favourite action instead of the inner texts and star
        // button.
        Column(
            modifier = Modifier.clickable(onClickLabel = externalLinkText, onClick = onClick)
                .crossDomainPlugSemantics(model, favorites, onCrossDomainFavoriteClick, onCrossDomainUnfavoriteClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Box stacks its children, so the badge is drawn over the image's top-end corner.
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                NrkImage(
                    model = model.webImages,
                    contentScale = null,
                    modifier = Modifier.aspectRatio(ratio = 16F / 9F)
                )
                CrossDomainOpenButton(model = model, modifier = Modifier.align(Alignment.TopEnd))
            }
            Column(
                modifier = Modifier.padding(all = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Long titles are cut at two lines with an ellipsis. The description is cut at
                // three.
                Text(
                    text = model.title,
                    color = titleTextColor,
                    style = NrkTheme.typography.headline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // The spacer sits inside the let, so a null description leaves no 4dp gap.
                model.description?.let { description ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = description,
                        color = bodyTextColor,
                        style = NrkTheme.typography.callout,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }

                // In a card with bounded height, such as the 360dp in the previews, the weighted
                // spacer takes the leftover height and pushes the label row to the bottom. The
                // fixed 16dp spacer after it keeps a minimum gap when there is no leftover space.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Labels(model = model)
                    FavoriteButton(
                        model = model,
                        onFavoriteClick = onCrossDomainFavoriteClick,
                        onUnfavoriteClick = onCrossDomainUnfavoriteClick,
                        favorites = favorites
                    )
                }
            }
        }
    }
}

@Composable
private fun Labels(model: AtomicCrossDomainPlugUiModel) {
    // Label colours come from the model, and hard-coded colours are used when those strings fail
    // to parse.
    val labelTextColor = parseColor(model.labelTextColor, Color(color = 0xFF1767CE).copy(alpha = 0.7f))
    val labelBackgroundColor = parseColor(model.labelBackgroundColor, Color(color = 0xFFD9E9FF))

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // All labels sit in one row spaced 8dp apart, and nothing here wraps or limits how many
        // there are.
        model.labels.forEach { labelText ->
            Text(
                text = labelText,
                modifier = Modifier
                    .background(labelBackgroundColor, RoundedCornerShape(3.dp))
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                color = labelTextColor,
                style = NrkTheme.typography.labelCondensed
            )
        }
    }
}

@Composable
private fun CrossDomainOpenButton(model: AtomicCrossDomainPlugUiModel, modifier: Modifier = Modifier) {
    // Any target other than Nrkno, Radio included, gets the TV label.
    val labelText = when (model.targetSourceMedium) {
        TargetSourceMedium.Nrkno -> stringResource(id = R.string.open_in_nrkno)
        else -> stringResource(id = R.string.open_in_nrktv)
    }

    // Modifier order matters here. The first padding insets the badge 8dp from the image corner
    // outside the background, and the second pads the text inside it.
    Text(
        text = labelText,
        modifier = modifier
            .padding(all = 8.dp)
            .background(NrkTheme.colors.contrastLight)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = NrkTheme.colors.contrastDark,
        style = NrkTheme.typography.caption1,
    )
}

@Composable
private fun FavoriteButton(
    model: AtomicCrossDomainPlugUiModel,
    onFavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    onUnfavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    favorites: List<FavoriteStateUI>
) {
    // Colours are parsed before the early return below, so this work happens even when no button
    // is drawn.
    val backgroundColor = parseColor(model.favoriteBackgroundColor, NrkTheme.colors.dark)
    val iconColor = parseColor(model.iconColor, NrkTheme.colors.contrastLight)
    // When the favourite state is unknown (null), the composable returns and draws no star, while
    // the Labels beside it still render.
    val isFavorite = isFavorite(favorites, model) ?: return

    // The click chooses its callback from the state captured in this composition, so it toggles
    // relative to what the user currently sees.
    IconButton(
        onClick = {
            if (isFavorite) onUnfavoriteClick(model) else onFavoriteClick(model)
        },
        modifier = Modifier
            .clip(CircleShape)
            .size(size = 32.dp)
            .background(backgroundColor)
            .aspectRatio(ratio = 1f)
    ) {
        Icon(
            painter = painterResource(id = if (isFavorite) R.drawable.ic_star_active else R.drawable.ic_star),
            contentDescription = null,
            modifier = Modifier.size(size = 16.dp),
            tint = iconColor
        )
    }
}

// A favorite state newer than the plug's cached data takes precedence
private fun isFavorite(
    favorites: List<FavoriteStateUI>,
    plug: AtomicCrossDomainPlugUiModel
): Boolean? {
    // Only the first update whose favoriteLink matches counts, so later duplicates for the same
    // link are ignored.
    val update = favorites.firstOrNull { it.favoriteLink == plug.favoriteLink }
    // The comparison is strict. With lastCached 1000, an update stamped 1500 with isFavorite false
    // gives false, and an update stamped 1000 falls back to plug.isFavorite. The result can be
    // null only through the returned flags themselves.
    return if (update != null && update.lastUpdate > plug.lastCached) {
        update.isFavorite
    } else {
        plug.isFavorite
    }
}

/**
 * composed lets this modifier use remember and read LocalContext, which a plain modifier chain
 * cannot do.
 */
private fun Modifier.crossDomainPlugSemantics(
    plug: AtomicCrossDomainPlugUiModel,
    favorites: List<FavoriteStateUI>,
    onCrossDomainFavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit,
    onCrossDomainUnfavoriteClick: (AtomicCrossDomainPlugUiModel) -> Unit
): Modifier = composed {
    // Action names are read from Resources rather than stringResource because they are built
    // inside the remember block, which is not a composable scope.
    val resources = LocalContext.current.resources

    // The keys make the action list rebuild whenever the favorites list changes. The lambda below
    // then captures the fresh isFavorite value, not a stale one.
    val accessibilityActions = remember(plug, favorites, resources) {
        val isFavorite = isFavorite(favorites, plug)
        when {
            isFavorite != null -> {
                val actionName = if (isFavorite) {
                    // Only Tv targets get the TV wording. Nrkno and Radio both use the nrkno
                    // strings.
                    if (plug.targetSourceMedium == TargetSourceMedium.Tv) {
                        resources.getString(R.string.accessibility_unfavourite_tv)
                    } else {
                        resources.getString(R.string.accessibility_unfavourite_nrkno)
                    }
                } else {
                    if (plug.targetSourceMedium == TargetSourceMedium.Tv) {
                        resources.getString(R.string.accessibility_favourite_tv)
                    } else {
                        resources.getString(R.string.accessibility_favourite_nrkno)
                    }
                }
                // The action mirrors the star button: it unfavourites when the plug is currently a
                // favourite and favourites it otherwise.
                listOf(CustomAccessibilityAction(actionName) {
                    if (isFavorite) {
                        onCrossDomainUnfavoriteClick(plug)
                    } else {
                        onCrossDomainFavoriteClick(plug)
                    }
                    // Returning true reports the action as handled to the accessibility framework.
                    true
                })
            }

            else -> emptyList()
        }
    }

    clearAndSetSemantics {
        // A missing description becomes an empty string rather than leaving the node without a
        // description.
        contentDescription = plug.contentDescription ?: ""
        customActions = accessibilityActions
    }
}

/**
 * android.graphics.Color.parseColor accepts formats such as #RRGGBB and #AARRGGBB and throws
 * IllegalArgumentException for others. For example, "#233" has only three digits and so yields
 * defaultColor. Catching RuntimeException also covers any other runtime failure from the parser.
 */
private fun parseColor(colorString: String, defaultColor: Color): Color {
    return try {
        Color(color = android.graphics.Color.parseColor(colorString))
    } catch (e: RuntimeException) {
        defaultColor
    }
}

@Preview
@Composable
private fun CrossDomainPlugPreview() {
    // The favorites entry shares the sample's "favoritelink" and is stamped after the sample was
    // built, so it overrides the plug's cached flag.
    val plug = makeCrossDomainPlugForPreview()
    NrkComposableTheme {
        CrossDomainPlug(
            plug = plug,
            onOpenInExternalClick = { _, _ -> },
            onCrossDomainFavoriteClick = {},
            onCrossDomainUnfavoriteClick = {},
            favorites = listOf(FavoriteStateUI("favoritelink", "deletelink", true, System.currentTimeMillis())),
            modifier = Modifier
                .width(dimensionResource(R.dimen.cross_domain_width))
                .height(360.dp)
        )
    }
}

@Preview
@Composable
private fun CrossDomainPlugFailingColorsPreview() {
    // This sample carries malformed colour strings so that the preview shows every theme fallback
    // from parseColor.
    val plug = makeCrossDomainPlugWithoutColorsForPreview()
    NrkComposableTheme {
        CrossDomainPlug(
            plug = plug,
            onOpenInExternalClick = { _, _ -> },
            onCrossDomainFavoriteClick = {},
            onCrossDomainUnfavoriteClick = {},
            favorites = listOf(FavoriteStateUI("favoritelink", "deletelink", true, System.currentTimeMillis())),
            modifier = Modifier
                .width(dimensionResource(R.dimen.cross_domain_width))
                .height(360.dp)
        )
    }
}

/**
 * Arguments after titleLink are positional, so their order must match the CrossDomainPlug
 * constructor. The two builders differ only in their colour strings.
 */
private fun makeCrossDomainPlugForPreview(): CrossDomainPlug {
    return CrossDomainPlug(
        title = "En passende overskrift",
        titleLink = null,
        "Og lang beskrivelse av det overskriften forteller om.",
        "",
        NavigationMenuFrontPage,
        listOf(ImageLoader.Image("https://gfx-stage.example/XfDf_FL6Vy6K7yaps-MmdA-vJ5Vjz5AUAaQXLlm0lUcg", 300, ImageLoader.AspectRatio.Image_16_9)),
        null,
        null,
        null,
        TargetSourceMedium.Tv,
        listOf("Kake", "Kjeks"),
        "#EEF5FF",
        "#D9E9FF",
        "#1767CE",
        "",
        "",
        "#061629",
        "#474A4D",
        "favoritelink",
        null,
        true,
        System.currentTimeMillis()
    )
}

private fun makeCrossDomainPlugWithoutColorsForPreview(): CrossDomainPlug {
    return CrossDomainPlug(
        title = "En passende overskrift",
        titleLink = null,
        "Og lang beskrivelse av det overskriften forteller om.",
        "",
        NavigationMenuFrontPage,
        listOf(ImageLoader.Image("https://gfx-stage.example/XfDf_FL6Vy6K7yaps-MmdA-vJ5Vjz5AUAaQXLlm0lUcg", 300, ImageLoader.AspectRatio.Image_16_9)),
        null,
        null,
        null,
        TargetSourceMedium.Tv,
        listOf("Kake", "Kjeks"),
        "#233",
        "#dfsdfsd",
        "#ffferr333",
        null,
        null,
        "#fgg",
        "#4565654",
        "favoritelink",
        null,
        true,
        System.currentTimeMillis()
    )
}
