/*
 * Supplies sample download states to Compose previews, so a preview using this provider renders
 * once for each listed state.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf
import no.renrolor.radio.feature.mycontent.newEpisodes.model.DownloadStatus

internal class DownloadStatusPreviewProvider : PreviewParameterProvider<DownloadStatus> {
    /**
     * The getter builds a new sequence on every read. It lists seven states in a fixed order, and
     * the downloading state gets fixed sample arguments.
     */
    override val values: Sequence<DownloadStatus>
        get() = sequenceOf(
            DownloadStatus.Downloaded,
            DownloadStatus.CurrentlyDownloading("", 42),
            DownloadStatus.Queued,
            DownloadStatus.Paused,
            DownloadStatus.Available,
            DownloadStatus.Error,
            DownloadStatus.NotAvailable,
        )
}
