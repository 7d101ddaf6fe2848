/*
 * Renders one row of footnote-sized program metadata: an optional duration, a clickable category,
 * the content type label and a scheduled-progress text. Whether listenStartNavigation is null
 * decides if the duration and the content type label appear at all. Clickable items pass their
 * stored Navigation to the matching callback. The progress text comes from getScheduledText, which
 * is remembered per progress value and context.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.metadata

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.TimeUnit
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.viewmodel.model.ContentType
import no.renrolor.radio.feature.program.viewmodel.model.ProgramTopInfo
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.composable.components.NrkClickableText
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun ProgramMetadataComposable(
    topInfo: ProgramTopInfo,
    progressMillis: Long?,
    onCategoryClick: (Navigation) -> Unit,
    onTypeCategoryClick: (Navigation) -> Unit,
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        val listenStartNavigation = topInfo.listenStartNavigation
        // The duration appears only when it is non-null, non-empty and there is no
        // listenStartNavigation; takeIf turns an empty string into null so nothing is drawn.
        topInfo.programMetadata.duration?.takeIf { it.isNotEmpty() }?.let { duration ->
            if (listenStartNavigation == null) {
                Text(
                    modifier = Modifier,
                    text = "$duration • ",
                    color = NrkTheme.colors.contrastLight70,
                    fontSize = 14.sp,
                    style = NrkTheme.typography.footnote,
                )
                // The spacer sets only a height, so it takes no width between items in this Row.
                Spacer(modifier = Modifier.height(8.dp))
            }
        }

        // The category is drawn only when it has a navigation target, and its trailing bullet
        // separates it from the next item.
        if (topInfo.programMetadata.categoryNavigation != null) {
            NrkClickableText(
                text = "${topInfo.programMetadata.category} • ",
                color = NrkTheme.colors.contrastLight70,
                fontSize = 14.sp,
                onClick = { onCategoryClick(topInfo.programMetadata.categoryNavigation) },
                style = NrkTheme.typography.footnote,
            )
        }

        // The content type label is hidden when listenStartNavigation exists; otherwise it is
        // clickable if a podcast category navigation is present and plain text if not.
        if (listenStartNavigation == null) {
            if (topInfo.programMetadata.podcastCategoryNavigation != null) {
                val contentTypeText = when (topInfo.programMetadata.contentType) {
                    ContentType.RADIO -> stringResource(R.string.radio_program)
                    ContentType.PODCAST -> stringResource(R.string.program_podcast)
                }
                NrkClickableText(
                    text = contentTypeText,
                    color = NrkTheme.colors.contrastLight70,
                    fontSize = 14.sp,
                    onClick = { onTypeCategoryClick(topInfo.programMetadata.podcastCategoryNavigation) },
                    style = NrkTheme.typography.footnote,
                )
            } else {
                val contentTypeText = when (topInfo.programMetadata.contentType) {
                    ContentType.RADIO -> stringResource(R.string.radio_program)
                    ContentType.PODCAST -> stringResource(R.string.program_podcast)
                }
                Text(
                    modifier = Modifier,
                    text = contentTypeText,
                    color = NrkTheme.colors.contrastLight70,
                    fontSize = 14.sp,
                    style = NrkTheme.typography.footnote,
                )
            }
        }
        // This text is always composed, as an empty string when progressMillis is null, and it
        // wraps to at most two lines before ellipsizing.
        Text(
            modifier = Modifier,
            text = getScheduledText(progressMillis, LocalContext.current),
            color = NrkTheme.warningColors.light,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = NrkTheme.typography.footnote,
        )
    }
}

@Composable
private fun getScheduledText(progressMillis: Long?, context: Context): String =
    remember(progressMillis, context) {
        if (progressMillis != null) {
            // Integer division floors the minutes, so 90_000 ms gives 1 minute.
            val minutesDuration = progressMillis / (60 * 1000)
            // Worked cases: 3_720_000 ms is 62 minutes, so it gives "1 t 2 m"; 90_000 ms gives "1
            // m"; 45_000 ms gives "45 s". Zero and negative values fall through to the seconds
            // branch.
            val durationText = if (minutesDuration >= 60) {
                "${progressMillis / 1000 / 60 / 60} t ${progressMillis / 1000 / 60 % 60} m"
            } else if (minutesDuration in 1..59) {
                "${TimeUnit.MILLISECONDS.toMinutes(progressMillis)} m"
            } else {
                "${TimeUnit.MILLISECONDS.toSeconds(progressMillis)} s"
            }
            // The formatted duration fills the single format argument of the scheduled-progress
            // string resource.
            context.getString(R.string.program_metadata_listen_from_scheduled_progress, durationText)
        } else {
            ""
        }
    }
