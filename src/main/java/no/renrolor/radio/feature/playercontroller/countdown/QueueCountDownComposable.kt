/*
 * Renders a queue count-down control made of a close button and a play-next tile. The tile shows
 * the next item's image, a seconds label and a next icon. QueueCountDownComposable places both in
 * a row and turns each tap into a callback that carries a media id from QueueCountDownUi:
 * currentMediaId for close and upNextMediaId for play next. The label is built from
 * secondsUntilPlaying, so it changes only when the caller passes a new QueueCountDownUi. A preview
 * draws sample content inside the app theme.
 */
package no.renrolor.radio.feature.playercontroller.countdown

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.style.composable.components.NrkImage
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.extensions.rememberStringResource
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import no.renrolor.radio.style.composable.modifiers.buttonWord
import androidx.compose.ui.res.stringResource

@Composable
fun CloseQueueCountDownButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The description is read before the modifier chain because clearAndSetSemantics drops the
    // semantics of the button's content. This string and the Button role set below are then all
    // that accessibility services get for the button.
    val contentDescription = rememberStringResource(id = R.string.accessibility_queue_count_down_close)
    // A 40 dp square with 1 dp padding on each side leaves 38 dp for
    // queueCountDownButtonCloseContent. The 40 dp matches the height of the play-next tile.
    NrkRaisedButton(
        modifier = modifier
            .buttonWord(stringResource(R.string.accessibility_close))
            .size(40.dp)
            .clearAndSetSemantics {
                this.contentDescription = contentDescription
                this.role = Role.Button
            },
        contentPadding = PaddingValues(1.dp),
        shape = NrkTheme.shapes.medium,
        onClick = onClick,
        content = queueCountDownButtonCloseContent,
    )
}

@Composable
fun QueueCountDownComposable(
    queueCountDownUi: QueueCountDownUi,
    onCloseClick: (currentMediaId: String) -> Unit,
    onPlayNextClick: (upNextMediaId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Each child gets a lambda with no arguments that closes over queueCountDownUi, so the
        // buttons never handle media ids themselves.
        CloseQueueCountDownButton(
            modifier = Modifier,
            onClick = { onCloseClick(queueCountDownUi.currentMediaId) },
        )
        // An 8 dp gap between the 40 dp close button and the 177 dp tile makes the row 225 dp
        // wide.
        Spacer(modifier = Modifier.width(8.dp))
        QueuePlayNextButton(
            onClick = { onPlayNextClick(queueCountDownUi.upNextMediaId) },
            queueCountDownUi = queueCountDownUi,
            modifier = Modifier,
        )
    }
}

@Composable
fun QueuePlayNextButton(
    onClick: () -> Unit,
    queueCountDownUi: QueueCountDownUi,
    modifier: Modifier = Modifier,
) {
    val backgroundColor = NrkTheme.colors.mediumLight10
    // playNextSize is a plain Int read as dp. It sets both the tile height and the square image,
    // so the thumbnail fills the tile's full height.
    val playNextSize = 40
    // clip comes before background and clickable, so both the fill and the press feedback follow
    // the rounded shape. Moving clip later would leave the background with square corners.
    Row(
        modifier = modifier
            .width(177.dp)
            .height(playNextSize.dp)
            .clip(shape = NrkTheme.shapes.medium)
            .background(color = backgroundColor)
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription keeps the image out of accessibility, so the label text
        // carries the meaning.
        NrkImage(
            images = queueCountDownUi.images,
            contentDescription = null,
            modifier = Modifier
                .width(playNextSize.dp)
                .height(playNextSize.dp)
                .background(color = NrkTheme.colors.mediumLight05),
        )
        // secondsUntilPlaying is passed as a format argument, so the label is the resource
        // template filled with that number.
        val labelText = rememberStringResource(
            id = R.string.queue_count_down_button_seconds,
            queueCountDownUi.secondsUntilPlaying,
        )
        Text(
            modifier = Modifier
                .padding(start = 16.dp, top = 8.dp, end = 1.dp, bottom = 8.dp),
            text = labelText,
            color = NrkTheme.colors.contrastLight,
            style = NrkTheme.typography.body,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // The icon is decorative. With the 40 dp image, 17 dp of text padding, and 25 dp for the
        // icon and its end padding, the label glyphs get 95 dp of the fixed 177 dp width.
        Icon(
            modifier = Modifier
                .padding(start = 0.dp, top = 8.dp, end = 1.dp, bottom = 8.dp)
                .width(24.dp)
                .height(24.dp),
            painter = painterResource(id = R.drawable.ic_nrk_media_next),
            contentDescription = null,
            tint = NrkTheme.colors.contrastLight,
        )
    }
}

@CombinedPreviews
@Composable
private fun QueueCountDownComposablePreview() = NrkComposableTheme {
    // Wrapping the content in NrkComposableTheme gives the preview the NrkTheme colors, shapes and
    // typography.
    queueCountDownPreviewContent()
}
