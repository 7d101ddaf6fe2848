/*
 * Draws a tappable card from a CrossDomainPlug that opens the plug's navigation entry outside the
 * app. The card shows a fixed-ratio image with an "open in" badge, a title, an optional
 * description, labels and a favourite star. CrossDomainPlug lays out the card and passes the plug,
 * the favourites list and both favourite callbacks to FavoriteButton and to
 * crossDomainPlugSemantics. That way the visible star and the accessibility action both resolve
 * the state through isFavorite and call the same callback. Every colour comes from a string on the
 * plug through parseColor, which falls back to a default when the string cannot be parsed.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain

import android.graphics.Color as AndroidColor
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * The caller owns favourite state. This composable only reports taps through the callbacks and
 * resolves the star again on each recomposition with new favorites. The modifier goes on the outer
 * Surface only, so caller size constraints, like those in the previews, bound the whole card.
 */
@Composable
fun CrossDomainPlug(
    plug: CrossDomainPlug,
    onOpenInExternalClick: (clickablePlug: ClickablePlug, navigationEntry: Navigation) -> Unit,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>,
    modifier: Modifier = Modifier
) {
    // Each colour falls back on its own, so one unreadable string changes only the element it
    // belongs to.
    val cardBackgroundColor = parseColor(plug.cardBackgroundColor, NrkTheme.colors.medium)
    val titleColor = parseColor(plug.titleColor, NrkTheme.colors.contrastLight)
    val textColor = parseColor(plug.textColor, NrkTheme.colors.contrastLight70)

    // One medium value selects one string and every other value, Tv included, selects the other.
    // CrossDomainOpenButton makes the same choice; here the result becomes the click label.
    val openInExternalText = when (plug.targetSourceMedium) {
        TargetSourceMedium.Nrkno -> stringResource(R.string.open_in_nrkno)
        else -> stringResource(R.string.open_in_nrktv)
    }

    Surface(
        modifier = modifier,
        shape = NrkTheme.shapes.large,
        color = cardBackgroundColor
    ) {
        // The click handler and the semantics sit on the same Column, so the whole card acts as
        // one target that calls onOpenInExternalClick with the plug and its navigation entry.
        Column(
            modifier = Modifier
                .clickable(
                    onClick = { onOpenInExternalClick(plug, plug.navigation) },
                    onClickLabel = openInExternalText
                )
                .crossDomainPlugSemantics(
                    plug = plug,
                    favorites = favorites,
                    onCrossDomainFavoriteClick = onCrossDomainFavoriteClick,
                    onCrossDomainUnfavoriteClick = onCrossDomainUnfavoriteClick
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Children of the Box default to TopStart, so the image fills from the corner while
            // the badge overrides this with TopEnd.
            Box(contentAlignment = Alignment.TopStart) {
                // A null content description leaves the image without its own description. The
                // aspect ratio derives height from width: a 320 dp wide card gives an image about
                // 180 dp tall.
                NrkImage(
                    plug.webImages,
                    null,
                    modifier = Modifier.aspectRatio(1.7777777777778f)
                )

                CrossDomainOpenButton(
                    plug = plug,
                    modifier = Modifier.align(Alignment.TopEnd)
                )
            }

            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title is capped at two lines and the description below at three, and each
                // ends in an ellipsis when cut.
                Text(
                    text = plug.title,
                    color = titleColor,
                    style = NrkTheme.typography.headline,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

                // When description is null, both it and its 4 dp spacer are skipped, so no gap
                // follows the title.
                plug.description?.let { description ->
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = description,
                        color = textColor,
                        style = NrkTheme.typography.callout,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }

                // The weighted spacer takes any spare height in the Column, which pushes the label
                // row to the bottom of a card taller than its content. The fixed 16 dp spacer
                // after it keeps a minimum gap when no height is spare.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(16.dp))

                // SpaceBetween puts the labels at the start and the star at the end. If
                // FavoriteButton emits nothing, the labels still start at the left.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Labels(plug = plug)
                    FavoriteButton(
                        plug = plug,
                        onCrossDomainFavoriteClick = onCrossDomainFavoriteClick,
                        onCrossDomainUnfavoriteClick = onCrossDomainUnfavoriteClick,
                        favorites = favorites
                    )
                }
            }
        }
    }
}

/**
 * Draws each entry of plug.labels as a small rounded chip, and all chips share one text colour and
 * one background colour. An empty list leaves an empty Row.
 */
@Composable
private fun Labels(plug: CrossDomainPlug) {
    // The fallbacks here are fixed colours rather than theme colours, so they do not change with
    // the theme. The text fallback is drawn at 70% alpha.
    val textColor = parseColor(plug.labelTextColor, Color(0xFF1767CE).copy(alpha = 0.7f))
    val backgroundColor = parseColor(plug.labelBackgroundColor, Color(0xFFD9E9FF))

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Labels sit in a single Row 8 dp apart, with no wrapping to a second line.
        plug.labels.forEach { label ->
            Text(
                text = label,
                color = textColor,
                style = NrkTheme.typography.labelCondensed,
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(3.dp))
                    .padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp)
            )
        }
    }
}

/**
 * Draws the "open in" badge over the image corner. It is plain Text with no click handler of its
 * own, so a tap on it reaches the card's clickable.
 */
@Composable
private fun CrossDomainOpenButton(
    plug: CrossDomainPlug,
    modifier: Modifier = Modifier
) {
    val text = when (plug.targetSourceMedium) {
        TargetSourceMedium.Nrkno -> stringResource(R.string.open_in_nrkno)
        else -> stringResource(R.string.open_in_nrktv)
    }

    // Modifier order matters here. The first padding is an 8 dp margin from the image edges, the
    // background fills only what lies inside it, and the second padding spaces the text within
    // that background.
    Text(
        text = text,
        color = NrkTheme.colors.contrastDark,
        style = NrkTheme.typography.caption1,
        modifier = modifier
            .padding(8.dp)
            .background(NrkTheme.colors.contrastLight)
            .padding(vertical = 2.dp, horizontal = 4.dp)
    )
}

/**
 * Shows a star that calls the unfavourite callback when the resolved state is favourite and the
 * favourite callback otherwise. It changes no state itself, so the star flips only after the
 * caller passes new favorites or a new plug.
 */
@Composable
private fun FavoriteButton(
    plug: CrossDomainPlug,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>
) {
    // These two colours fall back to theme colours independently of the card's colours.
    val backgroundColor = parseColor(plug.favoriteBackgroundColor, NrkTheme.colors.dark)
    val iconColor = parseColor(plug.iconColor, NrkTheme.colors.contrastLight)

    // When isFavorite returns null, nothing is emitted, so the card has no star.
    isFavorite(favorites, plug)?.let { isFavorite ->
        IconButton(
            onClick = {
                when (isFavorite) {
                    true -> onCrossDomainUnfavoriteClick(plug)
                    false -> onCrossDomainFavoriteClick(plug)
                }
            },
            modifier = Modifier
                .buttonWord(stringResource(R.string.button_word_favourite))
                .clip(CircleShape)
                .size(32.dp)
                .background(backgroundColor)
                .aspectRatio(1f)
        ) {
            // The active star drawable marks a favourite, and the inactive one marks everything
            // else.
            Icon(
                painterResource(if (isFavorite) R.drawable.ic_star_active else R.drawable.ic_star),
                contentDescription = null,
                tint = iconColor,
                modifier = Modifier.size(16.dp)
            )
        }
    }
}

// A favourite state updated after the plug was cached takes precedence over the plug's own state
private fun isFavorite(
    favorites: List<FavoriteStateUI>,
    plug: CrossDomainPlug
): Boolean? {
    // Matching is by favoriteLink, and find returns the first match, so any later duplicates are
    // ignored.
    val favoriteState = favorites.find { it.favoriteLink == plug.favoriteLink }
    // The comparison is strict. With lastCached 1000 and lastUpdate 2000, the list's value wins.
    // With lastUpdate 1000, or with no matching entry, plug.isFavorite is used, and that value may
    // be null.
    return if (favoriteState != null && favoriteState.lastUpdate > plug.lastCached) {
        favoriteState.isFavorite
    } else {
        plug.isFavorite
    }
}

/**
 * Replaces the card's semantics with the plug's content description and, when the favourite state
 * is known, one custom action that toggles it.
 */
private fun Modifier.crossDomainPlugSemantics(
    plug: CrossDomainPlug,
    favorites: List<FavoriteStateUI>,
    onCrossDomainFavoriteClick: (CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (CrossDomainPlug) -> Unit
) = composed {
    val resources = LocalContext.current.resources
    // Keyed on plug, favorites and resources, so the action and its label are rebuilt whenever the
    // resolved state or the string source can change.
    val accessibilityActions = remember(plug, favorites, resources) {
        // A null favourite state yields an empty list, so no custom action is offered.
        isFavorite(favorites, plug)?.let { isFavorite ->
            val label = when (isFavorite) {
                // The label names what the action will do, which is to unfavourite when the plug
                // is currently a favourite. The Tv medium picks one pair of strings and every
                // other medium picks the other pair.
                true -> if (plug.targetSourceMedium == TargetSourceMedium.Tv)
                    R.string.accessibility_unfavourite_tv
                else
                    R.string.accessibility_unfavourite_nrkno

                false -> if (plug.targetSourceMedium == TargetSourceMedium.Tv)
                    R.string.accessibility_favourite_tv
                else
                    R.string.accessibility_favourite_nrkno
            }

            listOf(
                CustomAccessibilityAction(
                    label = resources.getString(label)
                ) {
                    when (isFavorite) {
                        true -> onCrossDomainUnfavoriteClick(plug)
                        false -> onCrossDomainFavoriteClick(plug)
                    }
                    // Returning true reports the action as handled.
                    true
                }
            )
        } ?: emptyList()
    }

    clearAndSetSemantics {
        // A null contentDescription is replaced rather than left unset.
        contentDescription = plug.contentDescription ?: ""
        customActions = accessibilityActions
    }
}

/**
 * Parses the string with android.graphics.Color.parseColor. Any RuntimeException it throws returns
 * defaultColor instead, so a malformed string, such as those in the second preview, does not stop
 * the card from drawing.
 */
private fun parseColor(colorString: String?, defaultColor: Color): Color {
    return try {
        Color(AndroidColor.parseColor(colorString))
    } catch (e: RuntimeException) {
        defaultColor
    }
}

/**
 * Both previews pass a favourites entry whose link matches the plug and whose isFavorite is true.
 * The plug's own isFavorite is also true, so the star shows as active whichever side isFavorite
 * picks.
 */
@Preview
@Composable
private fun CrossDomainPlugPreview() {
    NrkComposableTheme {
        CrossDomainPlug(
            plug = makeCrossDomainPlugForPreview(),
            onOpenInExternalClick = { _, _ -> },
            onCrossDomainFavoriteClick = {},
            onCrossDomainUnfavoriteClick = {},
            favorites = listOf(
                FavoriteStateUI(
                    favoriteLink = "favoritelink",
                    deleteLink = "deletelink",
                    isFavorite = true,
                    lastUpdate = System.currentTimeMillis()
                )
            ),
            modifier = Modifier
                .width(dimensionResource(R.dimen.cross_domain_width))
                .height(360.dp)
        )
    }
}

/**
 * Shows the same card built from colour strings that fail parsing, so each element draws in its
 * fallback colour.
 */
@Preview
@Composable
private fun CrossDomainPlugFailingColorsPreview() {
    NrkComposableTheme {
        CrossDomainPlug(
            plug = makeCrossDomainPlugWithoutColorsForPreview(),
            onOpenInExternalClick = { _, _ -> },
            onCrossDomainFavoriteClick = {},
            onCrossDomainUnfavoriteClick = {},
            favorites = listOf(
                FavoriteStateUI(
                    favoriteLink = "favoritelink",
                    deleteLink = "deletelink",
                    isFavorite = true,
                    lastUpdate = System.currentTimeMillis()
                )
            ),
            modifier = Modifier
                .width(dimensionResource(R.dimen.cross_domain_width))
                .height(360.dp)
        )
    }
}

/**
 * Builds a complete plug for the previews. It differs from the builder below only in its colour
 * strings.
 */
private fun makeCrossDomainPlugForPreview(): CrossDomainPlug {
    return CrossDomainPlug(
        title = "En passende overskrift",
        description = "Og lang beskrivelse av det overskriften forteller om.",
        contentDescription = "",
        navigation = NavigationMenuFrontPage,
        webImages = listOf(
            ImageLoader.Image(
                url = "https://images.example/preview-image",
                width = 300,
                aspectRatio = ImageLoader.AspectRatio.Image_16_9
            )
        ),
        targetSourceMedium = TargetSourceMedium.Tv,
        labels = listOf("Kake", "Kjeks"),
        cardBackgroundColor = "#EEF5FF",
        labelBackgroundColor = "#D9E9FF",
        labelTextColor = "#1767CE",
        favoriteBackgroundColor = "",
        iconColor = "",
        titleColor = "#061629",
        textColor = "#474A4D",
        favoriteLink = "favoritelink",
        deleteFavoriteLink = null,
        isFavorite = true,
        lastCached = System.currentTimeMillis()
    )
}

/**
 * Builds the same content as the builder above, but with malformed hex colour strings, so
 * parseColor returns the defaults.
 */
private fun makeCrossDomainPlugWithoutColorsForPreview(): CrossDomainPlug {
    return CrossDomainPlug(
        title = "En passende overskrift",
        description = "Og lang beskrivelse av det overskriften forteller om.",
        contentDescription = "",
        navigation = NavigationMenuFrontPage,
        webImages = listOf(
            ImageLoader.Image(
                url = "https://images.example/preview-image",
                width = 300,
                aspectRatio = ImageLoader.AspectRatio.Image_16_9
            )
        ),
        targetSourceMedium = TargetSourceMedium.Tv,
        labels = listOf("Kake", "Kjeks"),
        cardBackgroundColor = "#233",
        labelBackgroundColor = "#dfsdfsd",
        labelTextColor = "#ffferr333",
        favoriteBackgroundColor = "",
        iconColor = "",
        titleColor = "#fgg",
        textColor = "#4565654",
        favoriteLink = "favoritelink",
        deleteFavoriteLink = null,
        isFavorite = true,
        lastCached = System.currentTimeMillis()
    )
}
