/*
 * Draws one row of a downloads list for an all-episodes entry, a series or a season: a 54dp
 * thumbnail, a title, a line with episode count and total size, and a trailing icon button. Taps
 * and long presses on the row go to onClick and onLongClick. The trailing button usually calls
 * onIconClick, but for a series whose Downloading status is in a stalled state it calls
 * onStatusClick with that state. CombinedGridImage builds the all-episodes thumbnail as a 2x2
 * mosaic from GridImage tiles, and DownloadStatusText adds a progress line for series that are
 * still downloading.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.downloads.composable

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadSeriesUi
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.DownloadSize
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.model.SeriesDownloadStatus
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteAllMenuNavigation
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.extensions.rememberPluralResource
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.composable.modifiers.buttonWord
import androidx.compose.ui.res.stringResource

/**
 * Stateless row whose behaviour depends on the DownloadSeriesUi subtype and, for Series only, on
 * seriesDownloadStatus; every callback defaults to a no-op, so callers pass only the ones they
 * need.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DownloadSeriesItem(
    modifier: Modifier = Modifier,
    seriesUi: DownloadSeriesUi,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onIconClick: () -> Unit = {},
    onStatusClick: (SeriesDownloadStatus.State) -> Unit = {},
) {
    // combinedClickable comes before the caller's modifier, so any padding or size the caller
    // passes sits inside the clickable area rather than around it.
    Row(
        modifier = Modifier
            .combinedClickable(
                onLongClick = onLongClick,
                onClick = onClick,
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // All-episodes entries get a mosaic of several covers. Series and Season each show their
        // single image, clipped to the theme's medium shape at the same 54dp size, so rows line
        // up.
        when (seriesUi) {
            is DownloadSeriesUi.AllEpisodes -> {
                CombinedGridImage(
                    modifier = Modifier.size(54.dp),
                    images = seriesUi.images,
                )
            }
            is DownloadSeriesUi.Series -> {
                NrkImage(
                    images = listOf(seriesUi.image),
                    contentDescription = null,
                    modifier = Modifier
                        .size(54.dp)
                        .clip(NrkTheme.shapes.medium),
                )
            }
            is DownloadSeriesUi.Season -> {
                NrkImage(
                    images = listOf(seriesUi.image),
                    contentDescription = null,
                    modifier = Modifier
                        .size(54.dp)
                        .clip(NrkTheme.shapes.medium),
                )
            }
        }
        // Fixed gap between the thumbnail and the text column.
        Spacer(Modifier.width(16.dp))
        // weight(1f) makes the column take all width left over after the thumbnail and the
        // trailing button, so the button stays at the row's end and a long title is ellipsized
        // instead of pushing it off.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The size text uses the unit that downloadsTotalFileSize.type picks, passing gigaByte
            // or megaByte to the matching format string; the when covers both types, so every
            // DownloadSize yields a string.
            val size = when (seriesUi.downloadsTotalFileSize.type) {
                DownloadSize.Type.Gigabyte -> rememberStringResource(
                    R.string.my_content_download_size_gigabyte,
                    seriesUi.downloadsTotalFileSize.gigaByte,
                )
                DownloadSize.Type.Megabyte -> rememberStringResource(
                    R.string.my_content_download_size_megabyte,
                    seriesUi.downloadsTotalFileSize.megaByte,
                )
            }
            // All-episodes has no title of its own and uses a fixed resource string; the other two
            // subtypes use their title.
            val title = when (seriesUi) {
                is DownloadSeriesUi.AllEpisodes -> rememberStringResource(R.string.my_content_download_show_all)
                is DownloadSeriesUi.Series -> seriesUi.title
                is DownloadSeriesUi.Season -> seriesUi.title
            }
            Text(
                text = title,
                style = NrkTheme.typography.subhead,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The count is passed twice: first to choose the plural form, then as the format
            // argument inside that form.
            val episodes = rememberPluralResource(
                R.plurals.my_content_download_episodes_count,
                seriesUi.downloadedEpisodesCount,
                seriesUi.downloadedEpisodesCount,
            )
            // Episode text and size text share one line, joined by a middle dot, in the dimmed
            // contrast colour.
            Text(
                text = "$episodes · $size",
                color = NrkTheme.colors.contrastLight70,
                style = NrkTheme.typography.footnote,
                maxLines = 1,
            )
            // Only a Series in Downloading status shows the progress line; seasons, all-episodes
            // entries and series with other statuses never do.
            if (seriesUi is DownloadSeriesUi.Series &&
                seriesUi.seriesDownloadStatus is SeriesDownloadStatus.Downloading
            ) {
                DownloadStatusText(seriesUi.seriesDownloadStatus)
            }
        }
        // The safe cast gives null for Season and AllEpisodes, so those always fall through to the
        // menu button below.
        val downloadStatus = (seriesUi as? DownloadSeriesUi.Series)?.seriesDownloadStatus
        // A stalled download shows its state as an action icon instead of the regular menu icon
        if (downloadStatus is SeriesDownloadStatus.Downloading &&
            downloadStatus.state != SeriesDownloadStatus.State.Downloading
        ) {
            // Label for the buttonWord modifier. The Downloading case returns null only so the
            // when is exhaustive; the surrounding if already excludes that state.
            val word = when (downloadStatus.state) {
                SeriesDownloadStatus.State.Downloading -> null
                SeriesDownloadStatus.State.Error -> R.string.button_word_failed
                SeriesDownloadStatus.State.WaitingForNetwork -> R.string.button_word_waiting
                SeriesDownloadStatus.State.Paused -> R.string.pause
            }
            // The current state goes to onStatusClick, so the caller decides what a tap on a
            // failed, waiting or paused download does.
            IconButton(
                onClick = { onStatusClick(downloadStatus.state) },
                modifier = Modifier.buttonWord(word?.let { stringResource(it) }),
                content = {
                    when (downloadStatus.state) {
                        // Unreachable under the enclosing if; kept empty so the when stays
                        // exhaustive.
                        SeriesDownloadStatus.State.Downloading -> {}
                        SeriesDownloadStatus.State.Error -> Icon(
                            painter = painterResource(R.drawable.ic_error),
                            contentDescription = rememberStringResource(R.string.accessibility_my_content_download_failed),
                            tint = NrkTheme.warningColors.light,
                        )
                        SeriesDownloadStatus.State.WaitingForNetwork -> Icon(
                            painter = painterResource(R.drawable.ic_nrk_offline),
                            contentDescription = rememberStringResource(R.string.accessibility_my_content_download_waiting_network),
                            tint = NrkTheme.warningColors.light,
                        )
                        SeriesDownloadStatus.State.Paused -> Icon(
                            painter = painterResource(R.drawable.ic_nrk_reload),
                            contentDescription = rememberStringResource(R.string.accessibility_my_content_download_paused),
                            tint = NrkTheme.warningColors.light,
                        )
                    }
                },
            )
        } else {
            // Default trailing action, used for non-series rows, series with other statuses and
            // series that are actively downloading.
            IconButton(
                onClick = onIconClick,
                content = {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = rememberStringResource(R.string.accessibility_my_content_download_more),
                        tint = NrkTheme.colors.light,
                    )
                },
            )
        }
    }
}

/**
 * One tile of the mosaic, sized and aligned inside the parent Box through BoxScope.align. The
 * horizontal gradient is drawn as the tile's background, so it stays visible wherever the image is
 * missing or does not cover the tile.
 */
@Composable
private fun BoxScope.GridImage(
    size: DpSize,
    alignment: Alignment,
    image: ImageLoader.Image?,
) {
    Box(
        Modifier
            .size(size)
            .align(alignment)
            .background(
                Brush.horizontalGradient(
                    listOf(
                        Color.Transparent,
                        NrkTheme.colors.contrastLight10,
                    ),
                ),
            ),
    ) {
        // A null image leaves only the gradient, which fills the quadrants CombinedGridImage has
        // no image for.
        if (image != null) {
            NrkImage(
                images = listOf(image),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Shows how many episodes are still downloading. The text is in the normal light colour while the
 * state is Downloading and in the warning colour for Error, WaitingForNetwork and Paused.
 */
@Composable
private fun DownloadStatusText(downloading: SeriesDownloadStatus.Downloading) {
    Text(
        text = rememberPluralResource(
            R.plurals.my_content_download_status_downloading_text,
            downloading.downloadingCount,
            downloading.downloadingCount,
        ),
        color = when (downloading.state) {
            SeriesDownloadStatus.State.Downloading -> NrkTheme.colors.light
            else -> NrkTheme.warningColors.light
        },
        style = NrkTheme.typography.caption2,
    )
}

/**
 * Clip comes before the caller's modifier, so the rounded shape cuts the whole mosaic as one shape
 * rather than each tile.
 */
@Composable
private fun CombinedGridImage(modifier: Modifier = Modifier, images: List<ImageLoader.Image>) {
    BoxWithConstraints(
        modifier = Modifier
            .clip(NrkTheme.shapes.medium)
            .then(modifier),
    ) {
        // Each tile is half of the incoming constraints; at the 54dp size DownloadSeriesItem
        // passes, that gives four 27dp by 27dp tiles.
        val imageSize = DpSize(maxWidth / 2, maxHeight / 2)

        // getOrNull fills quadrants in reading order. With two images only the top row shows
        // pictures and the bottom tiles show just the gradient, and any images after the fourth
        // are ignored.
        GridImage(
            size = imageSize,
            alignment = Alignment.TopStart,
            image = images.getOrNull(0),
        )
        GridImage(
            size = imageSize,
            alignment = Alignment.TopEnd,
            image = images.getOrNull(1),
        )
        GridImage(
            size = imageSize,
            alignment = Alignment.BottomStart,
            image = images.getOrNull(2),
        )
        GridImage(
            size = imageSize,
            alignment = Alignment.BottomEnd,
            image = images.getOrNull(3),
        )
    }
}

/**
 * Previews a series with two episodes downloading in the Downloading state, so the progress line
 * appears in the light colour while the trailing button stays the menu icon.
 */
@Preview
@Composable
private fun SeriesItemPreview() {
    NrkComposableTheme {
        DownloadSeriesItem(
            seriesUi = DownloadSeriesUi.Series(
                seriesId = "123",
                title = "Podcast",
                contentCount = 5,
                image = ImageLoader.Image(null),
                totalDownloadSize = DownloadSize(100_000_000L),
                menuNavigation = MyContentDownloadsDeleteAllMenuNavigation,
                navigation = MyContentDownloadsDeleteAllMenuNavigation,
                seriesDownloadStatus = SeriesDownloadStatus.Downloading(
                    state = SeriesDownloadStatus.State.Downloading,
                    downloadingCount = 2,
                ),
            ),
        )
    }
}
