/*
 * Play/pause button drawn as a Lottie animation whose progress is driven by an Animatable between
 * two segment bounds chosen from the play state. A remembered flag makes the first state shown
 * snap straight to its end frame. Every later state change animates from the start of the new
 * segment over the set duration.
 */
package no.renrolor.radio.feature.playercontroller.metadata.playercontroller.composables

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import no.renrolor.radio.style.R
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

/**
 * Progress fractions within the Lottie composition: the to-pause segment runs between the two
 * TO_PAUSE values and the to-play segment between the two TO_PLAY values.
 */
private const val PLAY_PAUSE_ANIMATION_DURATION = 350
private const val TO_PAUSE_START_VALUE = 0.0f
private const val TO_PAUSE_END_VALUE = 0.15384616f
private const val TO_PLAY_START_VALUE = 0.32051283f
private const val TO_PLAY_END_VALUE = 0.46153846f

/**
 * Big play/pause button visible in player controller
 *
 * @param onClick is called when user clicks the button
 */
@Composable
fun LargePlayButton(
    onClick: () -> Unit,
    playButtonState: PlayButtonStateUI,
    modifier: Modifier = Modifier,
) {
    // Not keyed on the state, so once the first snap has run it stays true across state changes.
    val hasAnimationSnapped = remember { mutableStateOf(false) }
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("lottie_animations/pause-to-play_new.json"))

    // Only PlayPlayingUI picks the to-pause segment; every other state picks the to-play segment.
    val (startValue, endValue) = if (playButtonState == PlayButtonStateUI.PlayPlayingUI) {
        TO_PAUSE_START_VALUE to TO_PAUSE_END_VALUE
    } else {
        TO_PLAY_START_VALUE to TO_PLAY_END_VALUE
    }

    // Only PlayPausedUI is announced as paused; any other state is announced as playing.
    val contentDescription = if (playButtonState == PlayButtonStateUI.PlayPausedUI) {
        stringResource(R.string.accessibility_paused_state)
    } else {
        stringResource(R.string.accessibility_playing_state)
    }

    // Recreated whenever the state changes, so each animation starts from the new segment's start
    // value.
    val progress = remember(playButtonState) { Animatable(startValue) }
    LaunchedEffect(playButtonState) {
        if (hasAnimationSnapped.value) {
            progress.animateTo(
                targetValue = endValue,
                animationSpec = tween(durationMillis = PLAY_PAUSE_ANIMATION_DURATION),
            )
        } else {
            // The first run jumps to the end frame, so the button does not animate when it first
            // appears.
            progress.snapTo(endValue)
            hasAnimationSnapped.value = true
        }
    }

    LottieAnimation(
        composition = composition,
        progress = { progress.value },
        modifier = modifier
            .size(80.dp)
            .clickable(
                interactionSource = null,
                indication = null,
                role = Role.Button,
                onClick = onClick,
            )
            .clearAndSetSemantics {
                stateDescription = contentDescription
            },
    )
}
