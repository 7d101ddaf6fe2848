/*
 * Renders one cross-domain plug as a full-width row: a 16:9 thumbnail, a title of up to two lines
 * with an external-open label beneath it, and a star button for favouriting. Tapping anywhere on
 * the row hands the plug to onOpenInExternalClick, while the star calls the favourite or
 * unfavourite callback. The star and the accessibility actions both get the favourite state from
 * isFavorite, which compares the caller's favorites list with the plug's cached state by
 * timestamp. For screen readers, the row's children collapse into one node that carries the plug's
 * content description and a custom favourite action.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.crossDomain

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader

/**
 * Callers pass the whole favorites list rather than a flag, because both the star and the
 * accessibility action work out the plug's state from that list.
 */
@Composable
internal fun CrossDomainSeeAllPlug(
    plug: CrossDomainPlug,
    onOpenInExternalClick: (plug: CrossDomainPlug) -> Unit,
    onCrossDomainFavoriteClick: (plug: CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (plug: CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>,
    modifier: Modifier = Modifier,
) {
    // Only TargetSourceMedium.Nrkno gets the nrkno label; every other medium, Tv included, falls
    // through to the nrktv label. The same text is the click label for the row.
    val openInExternalText = if (plug.targetSourceMedium == TargetSourceMedium.Nrkno) stringResource(R.string.open_in_nrkno) else stringResource(R.string.open_in_nrktv)
    Surface(
        modifier = modifier,
        color = NrkTheme.colors.medium,
    ) {
        // Modifier order matters here: clickable and the semantics come before padding, so the
        // touch target and the accessibility node also cover the 8 dp of vertical padding.
        Row(
            modifier = Modifier
                .clickable(
                    onClick = { onOpenInExternalClick(plug) },
                    onClickLabel = openInExternalText,
                )
                .crossDomainSeeAllPlugSemantics(plug, favorites, onCrossDomainFavoriteClick, onCrossDomainUnfavoriteClick)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Image view
            NrkImage(
                plug.webImages,
                null,
                modifier = Modifier
                    .padding(start = 20.dp)
                    .height(54.dp)
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.border_radius_medium)))
                    .aspectRatio(16f / 9f),
            )

            // Title view
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
            ) {
                // maxLines 2 with an ellipsis keeps long titles from making the row taller; the
                // previews below try a one-letter title and a very long one.
                Text(
                    text = plug.title,
                    color = NrkTheme.colors.contrastLight,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = NrkTheme.typography.subhead,
                )
                // Only a visual label; the open action itself lives on the row's clickable.
                CrossDomainOpenButton(plug)
            }

            FavoriteButton(plug, onCrossDomainFavoriteClick, onCrossDomainUnfavoriteClick, favorites)
        }
    }
}

/**
 * Draws the label text and an open-in-new icon in a row of fixed 18 dp height; it takes no click
 * handler.
 */
@Composable
private fun CrossDomainOpenButton(plug: CrossDomainPlug, modifier: Modifier = Modifier) {
    // Repeats the medium check from CrossDomainSeeAllPlug, so both places must change together if
    // the label rule changes.
    val openInExternalText = if (plug.targetSourceMedium == TargetSourceMedium.Nrkno) stringResource(R.string.open_in_nrkno) else stringResource(R.string.open_in_nrktv)
    Row(
        modifier = modifier.height(18.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = openInExternalText, color = NrkTheme.colors.contrastLight70, style = NrkTheme.typography.footnote)
        // contentDescription is null because the icon only decorates the text beside it.
        Icon(
            painterResource(R.drawable.ic_open_in_new),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = NrkTheme.colors.contrastLight70,
        )
    }
}

/**
 * Shows a star toggle for the plug, or an empty placeholder when its favourite state is null.
 */
@Composable
private fun FavoriteButton(
    plug: CrossDomainPlug,
    onFavoriteClick: (plug: CrossDomainPlug) -> Unit,
    onUnfavoriteClick: (plug: CrossDomainPlug) -> Unit,
    favorites: List<FavoriteStateUI>,
    modifier: Modifier = Modifier,
) {
    val isFavorite = isFavorite(favorites, plug)

    // A null result hides the toggle; the else branch draws a Box of the same 58 by 54 dp, so the
    // title column keeps its width either way.
    if (isFavorite != null)
        // The click follows the current state: a favourite plug calls onUnfavoriteClick, any other
        // calls onFavoriteClick. The star only changes once the caller passes new favorites or a
        // new plug, because no local state is kept.
        IconButton(
            onClick = { if (isFavorite) onUnfavoriteClick(plug) else onFavoriteClick(plug) },
            modifier = modifier
                .width(58.dp)
                .height(54.dp),
        ) {
            Icon(
                painterResource(if (isFavorite) R.drawable.ic_star_active else R.drawable.ic_star),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = NrkTheme.colors.contrastLight,
            )
        }
    else
        Box(modifier = Modifier
            .width(58.dp)
            .height(54.dp))
}

/**
 * Built with composed because it needs LocalContext and remember, which are only available inside
 * composition.
 */
private fun Modifier.crossDomainSeeAllPlugSemantics(
    plug: CrossDomainPlug,
    favorites: List<FavoriteStateUI>,
    onCrossDomainFavoriteClick: (plug: CrossDomainPlug) -> Unit,
    onCrossDomainUnfavoriteClick: (plug: CrossDomainPlug) -> Unit,
) = composed {
    val resources = LocalContext.current.resources
    // Keyed on plug, favorites and resources, so the label and the captured favourite state are
    // rebuilt whenever any of them changes; otherwise the action would keep toggling in the old
    // direction.
    val customLabelsActions = remember(plug, favorites, resources) {
        val isFavorite = isFavorite(favorites, plug)
        if (isFavorite != null)
            // The label comes from four strings, chosen by two questions: is the plug already a
            // favourite, and is its medium Tv (any other medium uses the nrkno wording). The
            // lambda returns true to report that the action was handled.
            listOf(
                CustomAccessibilityAction(resources.getString(
                    if (isFavorite) if (plug.targetSourceMedium == TargetSourceMedium.Tv) R.string.accessibility_unfavourite_tv else R.string.accessibility_unfavourite_nrkno
                    else if (plug.targetSourceMedium == TargetSourceMedium.Tv) R.string.accessibility_favourite_tv else R.string.accessibility_favourite_nrkno)
                ) { if (isFavorite) onCrossDomainUnfavoriteClick(plug) else onCrossDomainFavoriteClick(plug); true }
            ) else listOf()
    }

    // clearAndSetSemantics drops the semantics of the image, the texts and the star, so the row is
    // read as one element and the star is reachable only through the custom action.
    clearAndSetSemantics {
        // A missing contentDescription becomes an empty string.
        contentDescription = plug.contentDescription.orEmpty()
        customActions = customLabelsActions
    }
}

// Uses the stored favourite state when it is newer than the cached plug, otherwise the plug's own state
private fun isFavorite(favorites: List<FavoriteStateUI>, plug: CrossDomainPlug) = favorites.firstOrNull { favorite -> favorite.favoriteLink == plug.favoriteLink }.let {
    // Example from the previews: the stored entry has lastUpdate 14 while the plug's lastCached is
    // the current time, so 14 > lastCached fails and the plug's own isFavorite, true, wins. An
    // equal timestamp also falls back to the plug, and only the first entry with a matching
    // favoriteLink is looked at.
    if(it != null && it.lastUpdate > plug.lastCached)
        it.isFavorite
    else
        plug.isFavorite
}

// Previews

@Preview("Cross domain see all title")
@Composable
private fun CrossDomainSeeAllPlugPreview() = NrkComposableTheme {
    // Each preview passes an older favourite entry, so the star shows the plug's own state.
    CrossDomainSeeAllPlug(
        plug = makeCrossDomainPlugForPreview("Title"),
        onOpenInExternalClick = {},
        onCrossDomainFavoriteClick = {},
        onCrossDomainUnfavoriteClick = {},
        favorites = listOf(FavoriteStateUI("favoritelink", "", true, 14L)),
    )
}

@Preview("Cross domain see all short title")
@Composable
private fun CrossDomainSeeAllPlugShortTitlePreview() = NrkComposableTheme {
    CrossDomainSeeAllPlug(
        plug = makeCrossDomainPlugForPreview("T"),
        onOpenInExternalClick = {},
        onCrossDomainFavoriteClick = {},
        onCrossDomainUnfavoriteClick = {},
        favorites = listOf(FavoriteStateUI("favoritelink", "", true, 14L)),
    )
}

@Preview("Cross domain see all very long title")
@Composable
private fun CrossDomainSeeAllPlugVeryLongTitlePreview() = NrkComposableTheme {
    // A very long title checks the two-line ellipsis in the title column.
    CrossDomainSeeAllPlug(
        plug = makeCrossDomainPlugForPreview("Dette er en utrolig lang tekst som burde sprenge alle rammer. DBano!!! Dette er en utrolig lang tekst som burde sprenge alle rammer. DBano!!! Dette er en utrolig lang tekst som burde sprenge alle rammer. DBano!!!"),
        onOpenInExternalClick = {},
        onCrossDomainFavoriteClick = {},
        onCrossDomainUnfavoriteClick = {},
        favorites = listOf(FavoriteStateUI("favoritelink", "", true, 14L)),
    )
}

/**
 * lastCached is the current time, so any stored favourite entry in the previews is older and the
 * plug's isFavorite is used; Tv as the medium shows the nrktv label.
 */
private fun makeCrossDomainPlugForPreview(title: String) = CrossDomainPlug(
    title = title,
    description = null,
    contentDescription = null,
    navigation = NavigationMenuFrontPage,
    webImages = listOf(
        ImageLoader.Image(
            "https://images.example/preview-image",
            300,
            ImageLoader.AspectRatio.Image_16_9
        )
    ),
    targetSourceMedium = TargetSourceMedium.Tv,
    labels = emptyList(),
    cardBackgroundColor = "",
    favoriteBackgroundColor = "",
    iconColor = "",
    labelTextColor = null,
    labelBackgroundColor = null,
    titleColor = "",
    textColor = "",
    favoriteLink = "favoritelink",
    deleteFavoriteLink = null,
    isFavorite = true,
    lastCached = System.currentTimeMillis(),
)
