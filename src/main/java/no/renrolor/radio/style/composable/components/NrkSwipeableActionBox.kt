/*
 * Stacks the action box under the content and slides the content with a horizontal drag. The drag
 * distance is kept in an Animatable clamped from 0 to the box width in px. On release the content
 * settles open or shut, depending on which side of the halfway point it is. direction turns the
 * positive offset into a move toward the start side in either layout direction.
 */
package no.renrolor.radio.style.composable.components

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import kotlinx.coroutines.launch

/**
 * [content] that can be swiped aside to uncover [actionContentEnd], a box [actionBoxWidth] wide at
 * the end side. With [isOpenToTheEnd] false the content does not move.
 */
@Composable
fun NrkSwipeableActionBox(
    modifier: Modifier = Modifier,
    isOpenToTheEnd: Boolean,
    actionBoxWidth: Dp,
    actionContentEnd: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // This is the open distance in px. A change of density or width restarts the gesture handler
    // through the pointerInput keys, but leaves the current offset as it is.
    val openOffsetPx = with(LocalDensity.current) { actionBoxWidth.toPx() }
    // Towards the start is negative x in left-to-right layouts
    val direction = if (LocalLayoutDirection.current == LayoutDirection.Ltr) -1f else 1f
    // Kept without keys across recompositions. If isOpenToTheEnd turns false while the box is
    // open, the handler returns at once and the content stays where it is.
    val offset = remember { Animatable(0f) }

    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(actionBoxWidth)
                .fillMaxHeight(),
            contentAlignment = Alignment.Center,
        ) {
            actionContentEnd()
        }
        Box(
            modifier = Modifier
                .graphicsLayer { translationX = direction * offset.value }
                .pointerInput(isOpenToTheEnd, openOffsetPx) {
                    if (!isOpenToTheEnd) return@pointerInput
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            scope.launch {
                                // Past half the width it opens fully, and otherwise it closes. For
                                // example, an 80 dp box at density 2 opens at 160 px: a release at
                                // 90 px animates to 160, and one at 70 px animates to 0.
                                offset.animateTo(if (offset.value > openOffsetPx / 2) openOffsetPx else 0f)
                            }
                        },
                        onHorizontalDrag = { change, dragAmount ->
                            change.consume()
                            scope.launch {
                                // Multiplying by direction makes a drag toward the start grow the
                                // offset in both layout directions. In left-to-right layouts, a 10
                                // px leftward drag (dragAmount -10) adds 10 px.
                                offset.snapTo((offset.value + direction * dragAmount).coerceIn(0f, openOffsetPx))
                            }
                        },
                    )
                },
        ) {
            content()
        }
    }
}
