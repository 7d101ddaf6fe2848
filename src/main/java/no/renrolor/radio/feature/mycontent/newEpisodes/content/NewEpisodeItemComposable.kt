/*
 * Renders one row of a new-episodes list as a swipeable card, where swiping toward the end reveals
 * a delete button. The same delete is also registered as a custom accessibility action, so
 * screen-reader users can remove the item without swiping. The card body comes from
 * NewEpisodeItemComposableNewEpisodeItemComposableClosure10x1, which gets the episode model and
 * every callback except delete. EpisodeItemCardTop lays out the artwork and titles, and
 * EpisodeItemCardActions lays out the play, duration, download, queue and menu controls, both
 * reading only from NewEpisodeUi. No state is held here; everything shown is recomputed from
 * NewEpisodeUi and isPlayingNowId on each recomposition.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.content

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.newEpisodes.components.DownloadButton
import no.renrolor.radio.feature.mycontent.newEpisodes.model.Badge
import no.renrolor.radio.feature.mycontent.newEpisodes.model.DownloadStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.MyQueueStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.NewEpisodeUi
import no.renrolor.radio.feature.mycontent.newEpisodes.model.PlayState
import no.renrolor.radio.feature.mycontent.newEpisodes.model.ProgressState
import no.renrolor.radio.library.navigation.EpisodeMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeType
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.style.composable.components.NrkAnimatedPlayButton
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.components.NrkSwipeableActionBox
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.theme.createRippleConfiguration
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * The caller's modifier is chained after the 16.dp end padding and the delete semantics, so it is
 * the innermost of the three. isPlayingNowId has no default and must be supplied by every caller.
 */
@Composable
fun NewEpisodeItemComposable(
    modifier: Modifier = Modifier,
    episodeUi: NewEpisodeUi,
    onEpisodeClick: () -> Unit = {},
    onPlayClick: () -> Unit = {},
    onDownloadClick: () -> Unit = {},
    onQueueClick: (MyQueueStatus) -> Unit = {},
    onDeleteClick: () -> Unit = {},
    onEpisodeMenuClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    isPlayingNowId: String?
) {
    // The context is captured here because createSemantics runs inside the semantics lambda, which
    // is not a composable scope and cannot call stringResource.
    val context = LocalContext.current
    // Only the end side opens, and the revealed area is 70.dp wide, which is enough for the single
    // delete IconButton below.
    NrkSwipeableActionBox(
        modifier = Modifier
            .padding(end = 16.dp)
            .semantics { createSemantics(context) { onDeleteClick() } }
            .then(modifier),
        isOpenToTheEnd = true,
        actionBoxWidth = 70.dp,
        actionContentEnd = {
            IconButton(
                onClick = { onDeleteClick() }
            ) {
                // This label uses my_content_accessibility_download_delete, while the swipe-free
                // accessibility action uses the separate ..._action string.
                Icon(
                    imageVector = Icons.Rounded.Delete,
                    tint = NrkTheme.colors.dark90,
                    contentDescription = stringResource(R.string.my_content_accessibility_download_delete)
                )
            }
        },
        content = {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                color = NrkTheme.colors.medium,
                contentColor = NrkTheme.colors.contrastLight
            ) {
                // The closure object is built and invoked in one expression on every recomposition
                // of the Surface content. onDeleteClick is not passed in, so delete is reachable
                // only through the swipe button and the custom accessibility action.
                NewEpisodeItemComposableNewEpisodeItemComposableClosure10x1(
                    onLongClick,
                    onEpisodeClick,
                    episodeUi,
                    onPlayClick,
                    onDownloadClick,
                    onQueueClick,
                    onEpisodeMenuClick,
                    isPlayingNowId
                ).invoke()
            }
        }
    )
}

/**
 * Shows a fixed 80.dp artwork column beside a text column, with a 16.dp gap kept at the trailing
 * edge.
 */
@Composable
internal fun EpisodeItemCardTop(
    episodeUi: NewEpisodeUi
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val imageSize = 80.dp

            Box(modifier = Modifier.size(imageSize)) {
                // contentDescription is null, so the image is skipped by screen readers and the
                // titles beside it carry the meaning.
                NrkImage(
                    images = episodeUi.images,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .clip(NrkTheme.shapes.medium),
                    contentScale = ContentScale.Crop,
                    imageWidth = 145,
                )
            }
        }
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) gives this column all the width left after the image and spacers, so long
        // titles wrap instead of pushing the trailing spacer off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = episodeUi.episodeTitle,
                maxLines = 3,
                style = NrkTheme.typography.subhead
            )
            Spacer(modifier = Modifier.height(2.dp))
            // The series title is dimmed to 70% alpha and has no maxLines, so it may wrap onto any
            // number of lines.
            Text(
                modifier = Modifier
                    .alpha(0.7f),
                text = episodeUi.seriesTitle,
                style = NrkTheme.typography.caption2
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * The opt-in is needed because LocalRippleConfiguration is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun EpisodeItemCardActions(
    episodeUi: NewEpisodeUi,
    onPlayClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onQueueClick: (MyQueueStatus) -> Unit,
    onEpisodeMenuClick: () -> Unit,
    isPlayingNowId: String?
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label follows playState.isPlaying: a playing episode announces the pause string, and
        // any other state announces play. It is set as the button's stateDescription.
        val accessibilityLabel = if (episodeUi.playState.isPlaying) {
            stringResource(id = R.string.accessibility_pause_button)
        } else {
            stringResource(id = R.string.accessibility_play_button)
        }
        // The custom ripple (light colour, 1.5f) is provided only around the play button, so the
        // other buttons in the row keep the theme's ripple.
        CompositionLocalProvider(
            LocalRippleConfiguration provides
                createRippleConfiguration(NrkTheme.colors.light, 1.5f)
        ) {
            // playHeadPosition is passed as a lambda, so the button reads progressPercentage
            // lazily (50 in the preview) rather than taking a snapshot value at this call.
            NrkAnimatedPlayButton(
                modifier = Modifier
                    .size(48.dp)
                    .semantics { this.stateDescription = accessibilityLabel },
                playButtonStateUI = if (episodeUi.playState.isPlaying) PlayButtonStateUI.PlayPlayingUI else PlayButtonStateUI.PlayPausedUI,
                playHeadPosition = { episodeUi.playState.progressPercentage },
                enabled = true,
                background = NrkTheme.colors.light,
                icon = NrkTheme.colors.dark,
                primary = NrkTheme.colors.light,
                onClick = onPlayClick,
            )
        }
        Spacer(modifier = Modifier.width(12.dp))
        DurationText(duration = episodeUi.durationText)
        Spacer(modifier = Modifier.width(8.dp))
        ProgressChecked(playState = episodeUi.playState)
        // The weighted spacer absorbs the free width and pushes the download, queue and menu
        // buttons to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        DownloadButton(modifier = Modifier, downloadStatus = episodeUi.downloadStatus, onDownloadClick = onDownloadClick)
        // Hide my queue button if it's playing now
        val shouldShowQueueButton = isPlayingNowId != episodeUi.episodeId
        // In the preview, isPlayingNowId is "1234" and episodeId is "123", so they differ and the
        // queue button is composed.
        if (shouldShowQueueButton) {
            MyQueueButton(episodeUi, onQueueClick)
        }
        MenuButton(onEpisodeMenuClick)
    }
}

/**
 * Draws only for Badge.New; every other Badge variant renders nothing.
 */
@Composable
internal fun EpisodeBadge(badge: Badge) {
    if (badge is Badge.New) {
        // The -4.dp offset moves the circle up and toward the start, so it overlaps the corner of
        // what it sits on. The 5.dp padding inside the 24.dp circle leaves a 14.dp icon.
        Surface(
            modifier = Modifier
                .offset((-4).dp, (-4).dp)
                .size(24.dp),
            shape = CircleShape,
            color = NrkTheme.colors.light,
            contentColor = NrkTheme.colors.dark90
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_media_ny),
                contentDescription = badge.accessibilityValue,
                modifier = Modifier.padding(5.dp),
                tint = NrkTheme.colors.dark90
            )
        }
    }
}

@Composable
fun DurationText(duration: String) {
    // The duration text is formatted into a spoken sentence, for example "45 min" inserted into
    // series_accessibility_duration, which replaces the raw text for screen readers.
    val durationDescription = stringResource(id = R.string.series_accessibility_duration, duration)
    Text(
        text = duration,
        modifier = Modifier.semantics {
            contentDescription = durationDescription
        },
        color = NrkTheme.colors.contrastLight70,
        style = NrkTheme.typography.caption2
    )
}

@Composable
fun ProgressChecked(playState: PlayState) = if (playState.progressState == ProgressState.Finished) {
    Icon(
        painter = painterResource(id = R.drawable.ic_check),
        contentDescription = stringResource(R.string.series_accessibility_progress_finished)
    )
} else {
    Unit
}

@Composable
private fun MyQueueButton(ui: NewEpisodeUi, onQueueClick: (MyQueueStatus) -> Unit) {
    val queueStatus = ui.queueStatus
    // queueStatus is copied to a local val so the smart cast to Available holds inside the click
    // lambda and the isAdded check.
    if (queueStatus is MyQueueStatus.Available) {
        IconButton(
            onClick = { onQueueClick(queueStatus) },
            modifier = Modifier.buttonWord(stringResource(R.string.button_word_queue)),
        ) {
            if (queueStatus.isAdded) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_playlist_added),
                    contentDescription = stringResource(id = R.string.series_accessibility_my_queue_added)
                )
            } else {
                Icon(
                    painter = painterResource(id = R.drawable.ic_playlist_add_later_duo),
                    contentDescription = stringResource(id = R.string.series_accessibility_my_queue_add)
                )
            }
        }
    }
}

@Composable
private fun MenuButton(onEpisodeMenuClick: () -> Unit) {
    IconButton(
        onClick = onEpisodeMenuClick
    ) {
        Icon(
            imageVector = Icons.Rounded.MoreVert,
            contentDescription = stringResource(R.string.accessibility_episodes_more_button),
        )
    }
}

/**
 * Replaces any earlier customActions with a single delete action labelled from resources.
 */
private fun SemanticsPropertyReceiver.createSemantics(
    context: Context,
    onDelete: () -> Unit
) {
    val txt = context.getString(R.string.my_content_accessibility_download_delete_action)
    // onDelete runs synchronously, and returning true reports the action as handled to the
    // accessibility service.
    customActions = listOf(CustomAccessibilityAction(txt) {
        onDelete()
        true
    })
}

/**
 * Builds a sample NewEpisodeUi with half-played, in-progress state, an available download and a
 * not-yet-queued episode, with empty images and blank navigation targets.
 */
@Composable
private fun DefaultPreview() {
    val playState = PlayState(true, 50, ProgressState.InProgress)
    val ui = NewEpisodeUi(
        playState = playState,
        episodeId = "123",
        seriesId = "heia_fotball",
        resourceId = "sno_baller_132",
        contentType = MyQueueStatus.QueueType.PodcastEpisode,
        episodeTitle = "Snakks: Snøballer, familien Ødegaard og Will Still",
        seriesTitle = "Seriestitle",
        images = listOf(),
        durationText = "45 min",
        downloadStatus = DownloadStatus.Available,
        queueStatus = MyQueueStatus.Available(false),
        onEpisodeClick = NavigationUtil.createEpisode("", ""),
        onEpisodeLongClick = null,
        onEpisodeMenuClick = EpisodeMenuNavigation(
            "",
            referrer = MenuNavigation.Referrer.Unknown,
            episodeTitle = "",
            episodeType = EpisodeType.None
        ),
        badge = Badge.New("ny episode"),
        onPlayClick = PlayableToggleNavigation("", ""),
        isFinished = true,
        menuNavigation = null,
    )
    NrkComposableTheme {
        // Only episodeUi and isPlayingNowId are given, so every click callback is the default
        // no-op. Queue status Available(false) makes the queue button show the add icon.
        NewEpisodeItemComposable(episodeUi = ui, isPlayingNowId = "1234")
    }
}
