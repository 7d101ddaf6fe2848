/*
 * Shows one icon button that reflects an episode's download state. DownloadButton first drops the
 * NotAvailable state, then picks an optional button word for a few states. Inside the IconButton
 * it draws a progress ring, a status icon or a warning icon for each state. Every visible state
 * sends its click to the same onDownloadClick, so the caller decides what a click means. The
 * preview wraps the button in the theme on a Surface and takes its status from a preview provider.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.newEpisodes.model.DownloadStatus
import no.renrolor.radio.style.composable.components.bottomsheet.NrkCircularProgressIndicator
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord

@Composable
internal fun DownloadButton(
    modifier: Modifier = Modifier,
    downloadStatus: DownloadStatus,
    onDownloadClick: () -> Unit
) {
    when (downloadStatus) {
        // NotAvailable emits nothing at all, so this state has no touch target and no semantics
        // node.
        DownloadStatus.NotAvailable -> {}
        else -> {
            // Only Downloaded, WaitingForNetwork and Paused get a word; every other state passes
            // null to buttonWord.
            val word = when (downloadStatus) {
                DownloadStatus.Downloaded -> R.string.button_word_downloaded
                DownloadStatus.WaitingForNetwork -> R.string.button_word_waiting
                DownloadStatus.Paused -> R.string.pause
                else -> null
            }
            // The caller's modifier goes on the IconButton, so any outer size or padding wraps the
            // whole tappable area.
            IconButton(
                onClick = { onDownloadClick() },
                modifier = modifier.buttonWord(word?.let { stringResource(it) })
            ) {
                when (downloadStatus) {
                    is DownloadStatus.CurrentlyDownloading -> {
                        // Turns a 0–100 percentage into the fraction the ring expects: for
                        // example, 45 becomes 0.45. Nothing here clamps values outside that range.
                        val progress = downloadStatus.percentDownloaded / 100f
                        val progressDescription = stringResource(R.string.series_accessibility_downloading_episode)
                        // Each new progress value animates from the previous one rather than
                        // jumping, so a change from 0.45 to 0.60 is drawn as a sweep.
                        val animatedProgress by animateFloatAsState(progress)
                        // The ring and the close icon are stacked in one 24dp box. The spoken
                        // description sits on the box because the inner icon has a null
                        // description.
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .semantics { contentDescription = progressDescription },
                            contentAlignment = Alignment.TopStart
                        ) {
                            NrkCircularProgressIndicator(
                                animatedProgress,
                                strokeWidth = 3.dp
                            )
                            // The 4dp padding insets the close icon so it sits inside the ring
                            // instead of covering its stroke.
                            Icon(
                                painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier.padding(4.dp),
                                tint = NrkTheme.colors.light
                            )
                        }
                    }
                    DownloadStatus.Downloaded -> {
                        Icon(
                            painterResource(R.drawable.ic_downloaded),
                            contentDescription = stringResource(R.string.series_accessibility_downloaded_episode),
                            tint = NrkTheme.colors.light
                        )
                    }
                    // A failed download uses a warning tint, which sets it apart from the
                    // light-tinted states.
                    DownloadStatus.Error -> {
                        Icon(
                            painterResource(R.drawable.ic_nrk_warning),
                            contentDescription = stringResource(R.string.series_accessibility_download_failed),
                            tint = NrkTheme.warningColors.mediumLight10
                        )
                    }
                    // No tint is passed, so the icon takes the surrounding content color, such as
                    // the Surface's contrastLight in the preview.
                    DownloadStatus.Available -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_download__duo),
                            contentDescription = stringResource(R.string.series_accessibility_download_episode)
                        )
                    }
                    DownloadStatus.NotAvailable -> {}
                    // The queued ring uses the same layout as the downloading branch, but it is
                    // called without a progress value.
                    DownloadStatus.Queued -> {
                        val queuedDescription = stringResource(R.string.series_accessibility_download_queued)
                        Box(
                            modifier = Modifier
                                .size(24.dp)
                                .semantics { contentDescription = queuedDescription },
                            contentAlignment = Alignment.TopStart
                        ) {
                            NrkCircularProgressIndicator(strokeWidth = 3.dp)
                            Icon(
                                painterResource(R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier.padding(4.dp),
                                tint = NrkTheme.colors.light
                            )
                        }
                    }
                    // Waiting for network and paused share the light warning tint. They differ
                    // only in their icon and description.
                    DownloadStatus.WaitingForNetwork -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_nrk_offline),
                            contentDescription = rememberStringResource(R.string.series_accessibility_download_waiting),
                            tint = NrkTheme.warningColors.light
                        )
                    }
                    DownloadStatus.Paused -> {
                        Icon(
                            painter = painterResource(R.drawable.ic_nrk_reload),
                            contentDescription = rememberStringResource(R.string.series_accessibility_download_paused),
                            tint = NrkTheme.warningColors.light
                        )
                    }
                }
            }
        }
    }
}

/**
 * With limit = 1, only the first status the provider yields is rendered.
 */
@Preview
@Composable
private fun DefaultPreview(
    @PreviewParameter(
        provider = DownloadStatusPreviewProvider::class,
        limit = 1
    ) downloadStatus: DownloadStatus
) {
    NrkComposableTheme {
        // The Surface supplies both the medium background and contrastLight as the content color,
        // which the untinted Available icon picks up.
        Surface(
            color = NrkTheme.colors.medium,
            contentColor = NrkTheme.colors.contrastLight
        ) {
            // The click callback does nothing, so the preview shows only how each state looks.
            DownloadButton(
                downloadStatus = downloadStatus,
                onDownloadClick = {}
            )
        }
    }
}
