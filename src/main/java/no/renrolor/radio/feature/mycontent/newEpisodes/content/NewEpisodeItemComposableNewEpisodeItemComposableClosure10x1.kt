/*
 * Draws the card for one new episode as a composable lambda, with its callbacks and episode data
 * held as fields and laid out again on each invoke. The outer box opens the episode on tap and
 * calls onLongClick on long press. The box stacks the episode badge with a padded column, and
 * later children draw on top. The column holds the card's top section, a 12dp gap, then the action
 * row, which gets the play, download, queue and menu callbacks plus isPlayingNowId.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.content

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import no.renrolor.radio.feature.mycontent.newEpisodes.model.MyQueueStatus
import no.renrolor.radio.feature.mycontent.newEpisodes.model.NewEpisodeUi
import no.renrolor.radio.style.composable.theme.NrkTheme

internal class NewEpisodeItemComposableNewEpisodeItemComposableClosure10x1(
    private val onLongClick: () -> Unit,
    private val onEpisodeClick: () -> Unit,
    private val episodeUi: NewEpisodeUi,
    private val onPlayClick: () -> Unit,
    private val onDownloadClick: () -> Unit,
    private val onQueueClick: (MyQueueStatus) -> Unit,
    private val onEpisodeMenuClick: () -> Unit,
    private val isPlayingNowId: String?,
) : @Composable () -> Unit {

  /**
   * combinedClickable is marked experimental in Compose foundation, so the opt-in is needed for it
   * to compile without warnings.
   */
  @OptIn(ExperimentalFoundationApi::class)
  @Composable
  override fun invoke() {
      Column {
          // Modifier order matters: padding comes first, so the 16dp start and 4dp top margin lies
          // outside both the click area and the rounded background.
          Box(
              modifier = Modifier
                  .padding(
                      start = 16.dp,
                      top = 4.dp
                  )
                  .combinedClickable(
                      onLongClick = onLongClick,
                      onClick = onEpisodeClick
                  )
                  .background(color = NrkTheme.colors.mediumLight10, shape = NrkTheme.shapes.large)
          ) {
              EpisodeBadge(episodeUi.badge)
              Column(modifier = Modifier.padding(16.dp)) {
                  EpisodeItemCardTop(episodeUi)
                  Spacer(modifier = Modifier.height(12.dp))
                  EpisodeItemCardActions(
                      episodeUi,
                      onPlayClick,
                      onDownloadClick,
                      onQueueClick,
                      onEpisodeMenuClick,
                      isPlayingNowId
                  )
              }
          }
      }
  }
}
