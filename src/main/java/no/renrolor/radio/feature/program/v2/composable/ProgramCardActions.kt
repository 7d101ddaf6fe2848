/*
 * Builds the action row of a program card: a play button with a status column on the left, and a
 * listen-from-start or download button plus a menu button on the right. Three inputs drive every
 * choice: the play state, the live channel state and the download state. Clicks leave only through
 * the callbacks, and play clicks carry the Navigation to open. getPlayButtonText turns the play
 * and live states into the label, and the download state sets both the footnote under that label
 * and the icon DownloadButton draws. The two previews render the row with fixed states.
 */
package no.renrolor.radio.feature.program.v2.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import java.util.concurrent.TimeUnit
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.v2.model.LiveChannelState
import no.renrolor.radio.feature.program.v2.model.ProgramAvailability
import no.renrolor.radio.feature.program.v2.model.ProgramDownloadState
import no.renrolor.radio.feature.program.v2.model.ProgramPlayState
import no.renrolor.radio.library.navigation.DoNothingDontMoveNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkAnimatedPlayButton
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.components.bottomsheet.NrkCircularProgressIndicator
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import no.renrolor.radio.style.composable.modifiers.buttonWord

/**
 * Lays out the whole action row; the caller owns all state and reacts to clicks, so this function
 * only maps state to widgets.
 */
@Composable
public fun ProgramCardActions(
  modifier: Modifier = Modifier,
  playState: ProgramPlayState,
  liveChannelState: LiveChannelState,
  downloadState: ProgramDownloadState,
  hasVideo: Boolean,
  onPlayClick: (Navigation) -> Unit,
  onDownloadClick: () -> Unit,
  onMenuClick: () -> Unit
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The weight makes the play area take whatever width the trailing buttons leave, so a long
    // label is cut with an ellipsis instead of pushing the menu button off the row.
    PlayButton(
      modifier = Modifier.weight(1f),
      playState = playState,
      liveChannelState = liveChannelState,
      downloadState = downloadState,
      hasVideo = hasVideo,
      onPlayClick = onPlayClick
    )
    Spacer(modifier = Modifier.width(8.dp))
    Row(
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Start
    ) {
      // Only the first matching branch is drawn, so when a from-start navigation exists the
      // download button is hidden even if a download is possible; with neither, no trailing spacer
      // is added either.
      when {
        playState.fromStartPlayableNavigation != null -> {
          ListenFromStartButton(
            modifier = Modifier.height(38.dp),
            navigation = playState.fromStartPlayableNavigation,
            onNavigate = onPlayClick
          )
          Spacer(modifier = Modifier.width(8.dp))
        }
        // NotAvailable is the one download state that hides the button, which is why
        // DownloadButton's NotAvailable branch draws nothing.
        downloadState !is ProgramDownloadState.NotAvailable -> {
          DownloadButton(
            modifier = Modifier
              .size(38.dp)
              .padding(10.dp),
            downloadState = downloadState,
            onDownloadClick = { onDownloadClick() }
          )
          Spacer(modifier = Modifier.width(8.dp))
        }
      }

      // The menu button is drawn in every state; it gives a 48dp touch target around a 24dp icon
      // box, and the same string serves as button word and icon description.
      IconButton(
        modifier = Modifier.buttonWord(stringResource(R.string.accessibility_program_menu)).size(48.dp),
        onClick = { onMenuClick() },
      ) {
        Box(
          modifier = Modifier.size(24.dp)
        ) {
          Icon(
            painter = painterResource(id = R.drawable.ic_more_vertical),
            contentDescription = stringResource(R.string.accessibility_program_menu),
            modifier = Modifier.align(Alignment.Center),
            tint = NrkTheme.colors.light,
          )
        }
      }
    }
  }
}

/**
 * Picks the play label from the availability first and only then from the player and live states.
 */
@Composable
private fun getPlayButtonText(
  playState: ProgramPlayState,
  liveChannelState: LiveChannelState,
): String {
  // The calculation lambda of remember is not composable, so stringResource cannot be used inside
  // it; strings are read through the context instead.
  val context = LocalContext.current
  // Keyed on both states, so the label is rebuilt only when either state changes and is otherwise
  // reused across recompositions.
  return remember(playState, liveChannelState) {
    when (playState.availability) {
      is ProgramAvailability.Available -> when {
        playState.state == PlayButtonStateUI.PlayPlayingUI -> context.getString(R.string.program_play_button_available_playing)
        // The timestamp label needs all three conditions: the program has not been played, a start
        // time exists and the player shows paused; otherwise the plain paused label is used.
        playState.hasPlayed.not() && playState.initialStartTime != null && playState.state == PlayButtonStateUI.PlayPausedUI -> {
          val startTime = playState.initialStartTime
          // Hours and minutes from one hour, whole minutes from one minute, otherwise seconds
          val formattedTime = run {
            // The start time is in milliseconds and integer division truncates, e.g. 150,000 ms
            // gives 2 total minutes and 45,000 ms gives 0.
            val totalMinutes = startTime / 1000 / 60
            when {
              // For 5,400,000 ms: 90 total minutes, hours 1 and minutes 90 % 60 = 30, giving "1 t
              // 30 m".
              totalMinutes >= 60 -> {
                val hours = (startTime / 1000) / 60 / 60
                val minutes = ((startTime / 1000) / 60) % 60
                "$hours t $minutes m"
              }
              // For 150,000 ms the result is "2 m"; the leftover 30 seconds are dropped, not
              // rounded.
              totalMinutes in 1..<60 -> {
                val formattedMinutes = TimeUnit.MILLISECONDS.toMinutes(startTime)
                "$formattedMinutes m"
              }
              else -> {
                // Reached for anything under one minute, e.g. 45,000 ms gives "45 s" and 0 gives
                // "0 s"; a negative time also ends here.
                val formattedSeconds = TimeUnit.MILLISECONDS.toSeconds(startTime)
                "$formattedSeconds s"
              }
            }
          }
          context.getString(
            R.string.program_play_button_listen_from_timestamp,
            formattedTime
          )
        }
        else -> context.getString(R.string.program_play_button_available_paused)
      }
      is ProgramAvailability.Expired -> context.getString(R.string.program_play_button_expired)
      is ProgramAvailability.Upcoming -> when (liveChannelState) {
        is LiveChannelState.Live -> context.getString(R.string.program_listen_live_button)
        else -> playState.availability.label
      }
    }
  }
}

/**
 * Chooses which play button, if any, goes before the text column, then stacks the label, an
 * optional video row and a download footnote.
 */
@Composable
private fun PlayButton(
  modifier: Modifier = Modifier,
  playState: ProgramPlayState,
  liveChannelState: LiveChannelState,
  downloadState: ProgramDownloadState,
  hasVideo: Boolean,
  onPlayClick: (Navigation) -> Unit,
) {
  Row(
    modifier = modifier.height(56.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    // Available and Expired programs get a button with their own navigation and progress, but it
    // is enabled only for Available, so an expired program shows a disabled button.
    if (playState.availability !is ProgramAvailability.Upcoming) {
      NrkAnimatedPlayButton(
        playButtonStateUI = playState.state,
        icon = NrkTheme.colors.dark,
        background = NrkTheme.colors.light,
        playHeadPosition = { playState.progressPercentage },
        onClick = { onPlayClick(playState.playableNavigation) },
        enabled = playState.availability is ProgramAvailability.Available,
      )
      Spacer(modifier = Modifier.width(8.dp))
    } else {
      // An upcoming program gets a button only when its channel is live; it uses live colours,
      // shows no progress and opens the live channel's navigation, not the program's.
      if (liveChannelState is LiveChannelState.Live) {
        NrkAnimatedPlayButton(
          playButtonStateUI = playState.state,
          icon = NrkTheme.liveColors.contrastLight,
          background = NrkTheme.liveColors.mediumLight10,
          playHeadPosition = { 0 },
          onClick = { onPlayClick(liveChannelState.playableNavigation) },
          enabled = true
        )
        Spacer(modifier = Modifier.width(8.dp))
      }
    }
    Column(
      modifier = Modifier.animateContentSize(),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      // The transition runs whenever the computed label string changes, e.g. from paused to
      // playing.
      AnimatedContent(getPlayButtonText(playState, liveChannelState)) {
        Text(
          text = it,
          color = if (liveChannelState is LiveChannelState.Live) {
            NrkTheme.colors.contrastLight
          } else {
            NrkTheme.colors.contrastLight70
          },
          overflow = TextOverflow.Ellipsis,
          softWrap = false,
          maxLines = 1,
          style = NrkTheme.typography.subheadRegular
        )
      }
      if (hasVideo) {
        WithVideoComposable()
      }
      // Maps the download state to a footnote and its colour, with Paused and Error in the warning
      // colour; every other state, such as Available or Downloaded, yields null and no footnote.
      val (textRes, color) = when (downloadState) {
        is ProgramDownloadState.Queued -> R.string.program_download_status_queued to NrkTheme.colors.contrastLight70
        is ProgramDownloadState.Paused -> R.string.program_download_status_paused to NrkTheme.warningColors.light
        is ProgramDownloadState.CurrentlyDownloading -> R.string.program_download_status_downloading to NrkTheme.colors.contrastLight70
        is ProgramDownloadState.WaitingForNetwork -> R.string.program_download_status_waiting_network to NrkTheme.colors.contrastLight70
        is ProgramDownloadState.Error -> R.string.program_download_status_error to NrkTheme.warningColors.light
        else -> null to Color.Transparent
      }
      if (textRes != null) {
        Text(
          text = rememberStringResource(textRes),
          color = color,
          style = NrkTheme.typography.footnote
        )
      }
    }
  }
}

/**
 * Shows a small video icon beside a single-line label; it is drawn only for programs that have
 * video.
 */
@Composable
private fun WithVideoComposable() {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    Icon(
      painter = painterResource(id = R.drawable.nrk_media_video),
      contentDescription = rememberStringResource(R.string.program_play_button_with_video),
      modifier = Modifier
        .size(12.dp)
        .padding(end = 4.dp),
      tint = NrkTheme.colors.contrastLight
    )
    Text(
      text = rememberStringResource(R.string.program_play_button_with_video),
      color = NrkTheme.colors.contrastLight70,
      overflow = TextOverflow.Ellipsis,
      softWrap = false,
      maxLines = 1,
      style = NrkTheme.typography.footnote
    )
  }
}

/**
 * Pill-shaped button that hands its navigation to the same callback the play button uses.
 */
@Composable
private fun ListenFromStartButton(
  modifier: Modifier,
  navigation: Navigation,
  onNavigate: (navigation: Navigation) -> Unit,
) {
  NrkRaisedButton(
    modifier = modifier,
    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
    shape = RoundedCornerShape(100),
    onClick = {
      onNavigate(navigation)
    },
    content = {
      Text(
        text = stringResource(id = R.string.program_listen_from_start_button),
        color = NrkTheme.colors.light,
        style = NrkTheme.typography.subheadSemibold
      )
    }
  )
}

/**
 * Draws one icon per download state inside a circular button; every click is reported unchanged,
 * so the caller decides what each state's click means.
 */
@Composable
public fun DownloadButton(
  modifier: Modifier = Modifier,
  downloadState: ProgramDownloadState,
  onDownloadClick: () -> Unit
) {
  // Only Downloaded, Paused and both waiting states get a button word; all other states pass null
  // to buttonWord.
  val word = when (downloadState) {
    ProgramDownloadState.Downloaded -> R.string.button_word_downloaded
    ProgramDownloadState.Paused -> R.string.pause
    ProgramDownloadState.WaitingForNetwork, ProgramDownloadState.WaitingForUnMeteredNetwork -> R.string.button_word_waiting
    else -> null
  }
  // The circle background comes before the caller's modifier, so a caller's size and padding (38dp
  // and 10dp in ProgramCardActions) set the circle's size and inset the icon inside it instead of
  // shrinking the circle.
  IconButton(
    onClick = { onDownloadClick() },
    modifier = Modifier
      .buttonWord(word?.let { stringResource(it) })
      .background(NrkTheme.colors.mediumLight10, shape = CircleShape)
      .then(modifier),
  ) {
    // Objects are matched by equality and CurrentlyDownloading by type, because it carries a
    // download percentage.
    when (downloadState) {
      ProgramDownloadState.Available -> {
        Icon(
          painter = painterResource(id = R.drawable.ic_download__duo),
          contentDescription = stringResource(R.string.program_accessibility_download_episode)
        )
      }

      // A queued download draws the progress indicator without a progress value, with a close icon
      // on top.
      ProgramDownloadState.Queued -> {
        val contentDescription =
          stringResource(R.string.program_accessibility_download_queued)
        // The description sits on the box, and the inner icon's description is null, so the state
        // is announced once.
        Box(
          modifier = Modifier
            .size(24.dp)
            .semantics {
              @Suppress("DEPRECATION")
              this.contentDescription = contentDescription
            },
          contentAlignment = Alignment.TopStart
        ) {
          NrkCircularProgressIndicator(strokeWidth = 2.dp)
          Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
              .padding(2.dp),
            tint = NrkTheme.colors.light
          )
        }
      }

      is ProgramDownloadState.CurrentlyDownloading -> {
        // The percentage is scaled to a fraction and animated between updates, e.g. 45 becomes
        // 0.45.
        val animatedPercentDownload by animateFloatAsState(downloadState.percentDownloaded / 100.0f)
        val contentDescription =
          stringResource(R.string.program_accessibility_downloading_episode)
        Box(
          modifier = Modifier
            .size(24.dp)
            .semantics {
              @Suppress("DEPRECATION")
              this.contentDescription = contentDescription
            },
          contentAlignment = Alignment.TopStart
        ) {
          // Unlike the queued case, the indicator gets the animated fraction, so the ring follows
          // the download progress.
          NrkCircularProgressIndicator(animatedPercentDownload, strokeWidth = 2.dp)
          Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = null,
            modifier = Modifier
              .padding(2.dp),
            tint = NrkTheme.colors.light
          )
        }
      }

      ProgramDownloadState.Downloaded -> {
        Icon(
          painter = painterResource(id = R.drawable.ic_downloaded),
          contentDescription = stringResource(R.string.program_accessibility_downloaded_episode),
        )
      }

      // Draws nothing; ProgramCardActions never shows the button in this state.
      ProgramDownloadState.NotAvailable -> Unit

      ProgramDownloadState.Paused -> {
        Icon(
          painter = painterResource(id = R.drawable.ic_nrk_reload),
          contentDescription = rememberStringResource(R.string.program_accessibility_download_paused),
          tint = NrkTheme.warningColors.light
        )
      }

      ProgramDownloadState.Error -> {
        Icon(
          painter = painterResource(id = R.drawable.ic_nrk_warning),
          contentDescription = stringResource(R.string.program_accessibility_download_failed),
          tint = NrkTheme.warningColors.mediumLight10
        )
      }

      // Both waiting states share the offline icon and the same button word, so their drawn button
      // looks the same.
      ProgramDownloadState.WaitingForNetwork, ProgramDownloadState.WaitingForUnMeteredNetwork -> {
        Icon(
          painter = painterResource(id = R.drawable.ic_nrk_offline),
          contentDescription = rememberStringResource(R.string.program_accessibility_download_waiting),
          tint = NrkTheme.warningColors.light
        )
      }
    }
  }
}

@Composable
private fun DefaultPreview(playState: ProgramPlayState) {
  NrkComposableTheme {
    Surface(
      color = NrkTheme.colors.dark,
      contentColor = NrkTheme.colors.contrastLight,
      content = ProgramCardActionsDefaultPreviewClosure1x1(playState)
    )
  }
}

/**
 * Traces an upcoming program on a live channel: the live play button appears, the label reads as
 * live listening, the video row shows, and neither trailing button is drawn because from-start
 * navigation is null and downloads are NotAvailable.
 */
@Composable
private fun LivePreview() {
  NrkComposableTheme {
    Surface(
      color = NrkTheme.liveColors.mediumDark,
      contentColor = NrkTheme.liveColors.contrastLight
    ) {
      ProgramCardActions(
        modifier = Modifier.background(NrkTheme.liveColors.contrastLight14),
        playState = ProgramPlayState(
          state = PlayButtonStateUI.PlayPausedUI,
          playableNavigation = DoNothingDontMoveNavigation,
          availability = ProgramAvailability.Upcoming(""),
          fromStartPlayableNavigation = null
        ),
        downloadState = ProgramDownloadState.NotAvailable,
        onDownloadClick = {},
        liveChannelState = LiveChannelState.Live(DoNothingDontMoveNavigation),
        onPlayClick = {},
        onMenuClick = {},
        hasVideo = true
      )
    }
  }
}
