/*
 * Chooses and renders the clickable overlay label for a content plug, with every branch calling
 * onTogglePlay when tapped. Channel plugs get a fixed live label. Other plugs get scheduled text
 * when a forced start position exists, otherwise a label chosen from the plug's navigation type.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.DiscoverChannelPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PodcastSeriesNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.library.navigation.UmbrellaSeasonNavigation
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun PlugOverlayTexts(plug: ContentPlug, modifier: Modifier = Modifier, onTogglePlay: () -> Unit) {
    val context = LocalContext.current
    // Only the channel branch uses the subhead style; the other branch uses subheadRegular.
    if (plug is DiscoverChannelPlug) {
        Text(
            text = context.resources.getString(R.string.frontpage_listen_live),
            modifier = modifier.clickable(onClick = onTogglePlay),
            maxLines = 2,
            style = NrkTheme.typography.subhead
        )
    } else {
        // Each safe cast yields null on mismatch, so streamPosition is non-null only for a
        // PlayableContentPlug whose playableNavigation is a PlayableNavigation with
        // forceStartPosition set.
        val streamPosition =
            ((plug as? PlayableContentPlug)?.playableNavigation as? PlayableNavigation)?.forceStartPosition
        // The start position is checked first, so it takes precedence over every navigation-type
        // label below.
        val text = when {
            streamPosition != null -> getScheduledText(streamPosition, context)
            // Series and podcast series navigation share one label.
            plug.navigation is SeriesNavigation ||
                    plug.navigation is PodcastSeriesNavigation -> context.resources.getString(R.string.frontpage_listen_to_podcast)
            plug.navigation is UmbrellaSeasonNavigation -> context.resources.getString(R.string.frontpage_listen_to_season)
            else -> context.resources.getString(R.string.frontpage_listen_to_podcast_episode)
        }
        Text(
            text = text,
            modifier = modifier.clickable(onClick = onTogglePlay),
            maxLines = 2,
            style = NrkTheme.typography.subheadRegular
        )
    }
}
