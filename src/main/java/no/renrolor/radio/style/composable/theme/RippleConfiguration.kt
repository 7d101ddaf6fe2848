package no.renrolor.radio.style.composable.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RippleConfiguration
import androidx.compose.ui.graphics.Color

// Material's default ripple alphas for content on a dark background
private const val DRAGGED_ALPHA = 0.16f
private const val FOCUSED_ALPHA = 0.24f
private const val HOVERED_ALPHA = 0.08f
private const val PRESSED_ALPHA = 0.24f

/** A ripple in [color], with Material's default alphas multiplied by [alphaFactor]. */
@OptIn(ExperimentalMaterial3Api::class)
fun createRippleConfiguration(color: Color, alphaFactor: Float): RippleConfiguration =
    RippleConfiguration(
        color = color,
        rippleAlpha = RippleAlpha(
            draggedAlpha = (DRAGGED_ALPHA * alphaFactor).coerceAtMost(1f),
            focusedAlpha = (FOCUSED_ALPHA * alphaFactor).coerceAtMost(1f),
            hoveredAlpha = (HOVERED_ALPHA * alphaFactor).coerceAtMost(1f),
            pressedAlpha = (PRESSED_ALPHA * alphaFactor).coerceAtMost(1f),
        ),
    )
