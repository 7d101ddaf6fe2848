/*
 * Lays out a one-line text with SubcomposeLayout and, when the text is too wide for its place,
 * scrolls it in a loop. Measuring at unbounded width decides between two cases. A text that fits
 * is measured again at the real width, and textLayoutInfo is cleared. A text that does not fit
 * sets textLayoutInfo, which restarts a LaunchedEffect; on each frame that effect writes a
 * shrinking offset that the next layout pass uses to position the text and a trailing copy. The
 * offset state and the layout info are shared between the effect and the layout.
 */
package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.delay
import java.util.concurrent.atomic.AtomicReference

/**
 * Scroll speed is fixed at one container width per 7500 ms, so longer text takes longer rather
 * than moving faster.
 */
private const val MILLIS_PER_CONTAINER_WIDTH = 7500
/**
 * Pause before each pass, both at the start and after every loop.
 */
private const val PAUSE_MILLIS = 1000L

/**
 * A one-line text that, when it is wider than its place, scrolls sideways in a loop, followed by a
 * second copy of itself; a text that fits stands still. Only the still text is read by accessibility.
 */
@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    onTextLayout: (TextLayoutResult) -> Unit = MarqueeTextMarqueeTextClosure,
) {
    // Keeping the text to one line without wrapping lets the unbounded measurement report the full
    // text width.
    val textContent: @Composable (Modifier) -> Unit = { localModifier ->
        Text(text = text, modifier = localModifier, color = color, style = style, maxLines = 1, softWrap = false, onTextLayout = onTextLayout)
    }
    // The horizontal shift in pixels: 0 at rest, falling to minus the scroll distance during a
    // pass.
    val offset = remember { mutableStateOf(0) }
    val textLayoutInfo = remember { mutableStateOf<TextLayoutInfo?>(null) }
    // Keyed on the layout info: a change of key cancels the running loop and starts a new one, and
    // a null value leaves the text still.
    LaunchedEffect(textLayoutInfo.value) {
        val info = textLayoutInfo.value ?: return@LaunchedEffect
        // The duration is 7500 * textWidth / containerWidth, using integer division. Example: a
        // container of 300 holding text 400 wide plus 200 spacing gives textWidth 600, so the pass
        // lasts 15000 ms and ends at an offset of -600.
        val animation = TargetBasedAnimation(
            animationSpec = tween<Int>(MILLIS_PER_CONTAINER_WIDTH * info.textWidth / info.containerWidth, easing = LinearEasing),
            typeConverter = Int.VectorConverter,
            initialValue = 0,
            targetValue = -info.textWidth,
        )
        // The loop runs until the effect is cancelled, either by a new key or by leaving the
        // composition.
        while (true) {
            delay(PAUSE_MILLIS)
            val startTime = withFrameMillis(MarqueeTextMarqueeTextStartTimeClosure2x1x1)
            do {
                // playTime is taken as milliseconds and multiplied by 1,000,000 to give the
                // nanoseconds the animation API expects; each frame writes the offset.
                val playTime = withFrameMillis(MarqueeTextMarqueeTextPlayTimeClosure2x1x1) - startTime
                offset.value = animation.getValueFromNanos(playTime * 1_000_000)
            } while (!animation.isFinishedFromNanos(playTime * 1_000_000))
            // When the offset reaches -textWidth, the trailing copy sits at x = 0. Resetting to 0
            // then puts the main text in that same spot, so the loop shows no jump.
            offset.value = 0
        }
    }
    val disabledAccessiblyModifier = Modifier.semantics(properties = MarqueeTextMarqueeTextDisabledAccessiblyModifierClosure3x1x1)
    // Clipping hides the parts of the text that are scrolled outside the bounds.
    SubcomposeLayout(modifier = modifier.clipToBounds()) { constraints ->
        val infiniteWidth = constraints.copy(maxWidth = Int.MAX_VALUE)
        // The holders are mutable so the fitting case can swap in a different measurement, and the
        // placement block receives the same holders.
        val mainText = AtomicReference<Placeable?>(
            subcompose(MarqueeLayers.MainText) {
                textContent(disabledAccessiblyModifier)
            }.first().measure(infiniteWidth)
        )
        val secondPlaceableWithOffset = AtomicReference<Pair<Placeable, Int>?>(null)
        // When the text fits, it is composed again in the SecondaryText slot, filling the real
        // width and without the modifier that turns accessibility off.
        if (mainText.get()!!.width <= constraints.maxWidth) {
            mainText.set(
                subcompose(MarqueeLayers.SecondaryText) {
                    textContent(Modifier.fillMaxWidth())
                }.first().measure(constraints)
            )
            textLayoutInfo.value = null
        } else {
            // The gap before the copy is two thirds of the container; a container of 300 gives
            // 200.
            val spacing = constraints.maxWidth * 2 / 3
            textLayoutInfo.value = TextLayoutInfo(textWidth = mainText.get()!!.width + spacing, containerWidth = constraints.maxWidth)
            // The copy follows the main text by its width plus the gap, shifted by the current
            // offset. It is composed only once it starts inside the container.
            val secondTextOffset = mainText.get()!!.width + offset.value + spacing
            if (secondTextOffset < constraints.maxWidth) {
                secondPlaceableWithOffset.set(
                    subcompose(MarqueeLayers.SecondaryText) {
                        textContent(disabledAccessiblyModifier)
                    }.first().measure(infiniteWidth) to secondTextOffset
                )
            }
        }
        // The layout takes the full available width and the main text's height; the placement
        // block gets both holders and the offset.
        layout(constraints.maxWidth, mainText.get()!!.height, placementBlock = MarqueeTextMarqueeTextClosure3x1x3(mainText, secondPlaceableWithOffset, offset))
    }
}
