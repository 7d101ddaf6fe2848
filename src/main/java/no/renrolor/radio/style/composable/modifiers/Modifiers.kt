package no.renrolor.radio.style.composable.modifiers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import no.renrolor.radio.style.composable.theme.NrkTheme

/** Removes the element and its children from the accessibility tree (a parent describes them). */
fun Modifier.clearSemantics(): Modifier = clearAndSetSemantics { }

/** Draws [onDraw] over the element's content. */
fun Modifier.drawOnTop(onDraw: DrawScope.() -> Unit): Modifier = drawWithContent {
    drawContent()
    onDraw()
}

/**
 * Writes [word], if any, under a button that shows by its image alone: in the button's foot when it is tall enough to leave
 * room under its icon, else just below it.
 */
fun Modifier.buttonWord(word: String?): Modifier = if (word == null) this else composed {
    val measurer = rememberTextMeasurer()
    val style = NrkTheme.typography.caption2.copy(fontSize = 9.sp, lineHeight = 10.sp, color = NrkTheme.colors.contrastLight)
    drawWithContent {
        drawContent()
        val text = measurer.measure(word, style, softWrap = false)
        val top = if (size.height >= 44.dp.toPx()) size.height - text.size.height else size.height + 2.dp.toPx()
        drawText(text, topLeft = Offset((size.width - text.size.width) / 2, top))
    }
}

/** Clickable without the ripple or any other indication. */
fun Modifier.noIndicationClickable(enabled: Boolean = true, onClick: () -> Unit = {}): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = onClick,
    )
}

/**
 * Keeps the tallest height the element has had, so it does not jump when its content gets
 * shorter; the content sits at [alignment] in the kept height.
 */
fun Modifier.doNotShrinkHeight(alignment: Alignment.Vertical): Modifier = composed {
    val maxHeight = remember { intArrayOf(0) }
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        maxHeight[0] = maxOf(maxHeight[0], placeable.height).coerceAtMost(constraints.maxHeight)
        val height = maxHeight[0]
        layout(placeable.width, height) {
            placeable.place(0, alignment.align(placeable.height, height))
        }
    }
}

