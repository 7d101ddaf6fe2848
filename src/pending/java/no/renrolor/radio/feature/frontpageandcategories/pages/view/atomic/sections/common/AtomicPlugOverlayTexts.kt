/*
 * Renders the text lines overlaid on a content plug. The first is a call-to-action line that calls
 * onTogglePlay when tapped; when showVideo is true, a video marker row with an optional time
 * follows it. The action line's text depends on the plug type, on its play action's initial
 * position and on its navigation target, so channel plugs, series, seasons and single episodes get
 * different labels. These strings come from the feature's resources through the current Android
 * context.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.ActionUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicChannelPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable.getScheduledText
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodcastSeriesNavigation
import no.renrolor.radio.library.navigation.SeriesNavigation
import no.renrolor.radio.library.navigation.UmbrellaSeasonNavigation
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
internal fun AtomicPlugOverlayTexts(
    plug: AtomicContentPlug,
    showVideo: Boolean,
    time: Long?,
    modifier: Modifier = Modifier,
    onTogglePlay: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        when {
            // Channel plugs always get the live-listening label, whatever their action or
            // navigation.
            plug is AtomicChannelPlugUiModel -> {
                val text = context.resources.getString(R.string.frontpage_listen_live)
                Text(text = text, modifier = Modifier.clickable { onTogglePlay() }, color = NrkTheme.colors.contrastLight70, maxLines = 2, style = NrkTheme.typography.subheadRegular)
            }
            else -> {
                val playAction = plug.action as? ActionUi.ActionNavigationUi.Play
                // A start position exists only when the plug's action is a Play action whose
                // navigation is a PlayableToggleNavigation. Any other action or navigation leaves
                // it null, and the label is then chosen from plug.navigation.
                val initialPlayPosition = (playAction?.navigation as? PlayableToggleNavigation)?.initialPlayPosition
                val text = if (initialPlayPosition == null) {
                    // Series and podcast series share one label and umbrella seasons get their
                    // own. Anything else, including a null navigation, is treated as a single
                    // episode.
                    when (plug.navigation) {
                        is SeriesNavigation, is PodcastSeriesNavigation  -> context.resources.getString(R.string.frontpage_listen_to_podcast)
                        is UmbrellaSeasonNavigation -> context.resources.getString(R.string.frontpage_listen_to_season)
                        else -> context.resources.getString(R.string.frontpage_listen_to_podcast_episode)
                    }
                }
                else {
                    // When a start position is known, the label comes from getScheduledText and is
                    // built from that position.
                    getScheduledText(initialPlayPosition, LocalContext.current)
                }
                Text(text = text, modifier = Modifier.clickable { onTogglePlay() }, color = NrkTheme.colors.contrastLight70, maxLines = 2, style = NrkTheme.typography.subheadRegular)
            }
        }
        if (showVideo) {
            Row (
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.nrk_media_video),
                    contentDescription = rememberStringResource(R.string.frontpage_with_video),
                    modifier = Modifier.size(12.dp).padding(end=4.dp),
                    tint = NrkTheme.colors.contrastLight,
                )

                // The time value is passed as the format argument of the video-and-time string.
                // Without it, the plain video label is used, which is the same string the icon
                // uses as its content description.
                val text = if (time != null) stringResource(id = R.string.frontpage_with_video_and_time, time) else stringResource(id = R.string.frontpage_with_video)
                Text(text = text, color = NrkTheme.colors.contrastLight70, style = NrkTheme.typography.caption2)
            }
        }
    }
}
