/*
 * Makes the palettes, typography and shapes reachable from composables. Each value sits in a
 * static composition local, NrkTheme reads the values back, and NrkComposableTheme provides them
 * together with a Material 3 dark colour scheme built from the regular palette. Content inside the
 * theme also gets the regular contrastLight as its content colour and body as its text style.
 */
package no.renrolor.radio.style.composable.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

/**
 * Defaults equal the provided values, so reads outside NrkComposableTheme return the same palettes
 * instead of failing. Because these are static locals, providing a new value recomposes the whole
 * subtree rather than tracking individual readers.
 */
private val LocalNrkColors = staticCompositionLocalOf { NrkRadioColors }
private val LocalNrkLiveColors = staticCompositionLocalOf { NrkRadioLiveColors }
private val LocalNrkWarningColors = staticCompositionLocalOf { NrkRadioWarningColors }
private val LocalNrkTypography = staticCompositionLocalOf { NrkRadioTypography }
private val LocalNrkShapes = staticCompositionLocalOf { NrkRadioShapes }

/**
 * Only the medium (6dp) and large (12dp) corners are set; the other sizes stay at Material's
 * defaults.
 */
internal val NrkRadioShapes = Shapes(
    medium = RoundedCornerShape(6.dp),
    large = RoundedCornerShape(12.dp),
)

/** Access to the current NRK theme values inside [NrkComposableTheme]. */
object NrkTheme {
    // This is always the regular palette; live and warning colours are read through their own
    // getters.
    val colors: NrkColors
        @Composable
        @ReadOnlyComposable
        get() = LocalNrkColors.current

    val liveColors: NrkColors
        @Composable
        @ReadOnlyComposable
        get() = LocalNrkLiveColors.current

    val warningColors: NrkColors
        @Composable
        @ReadOnlyComposable
        get() = LocalNrkWarningColors.current

    val typography: NrkTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalNrkTypography.current

    val shapes: Shapes
        @Composable
        @ReadOnlyComposable
        get() = LocalNrkShapes.current
}

/**
 * The NRK Radio theme (dark): provides [NrkTheme]'s values and a matching Material 3 theme, with
 * light text on the dark background.
 */
@Composable
fun NrkComposableTheme(content: @Composable () -> Unit) {
    val colors = NrkRadioColors
    // The Material roles map onto the regular palette, except error, which takes the warning
    // palette's light colour.
    val colorScheme = darkColorScheme(
        primary = colors.light,
        onPrimary = colors.dark,
        secondary = colors.light,
        onSecondary = colors.dark,
        background = colors.medium,
        onBackground = colors.contrastLight,
        surface = colors.surface,
        onSurface = colors.contrastLight,
        surfaceVariant = colors.mediumLight10,
        onSurfaceVariant = colors.contrastLight70,
        error = NrkRadioWarningColors.light,
    )
    CompositionLocalProvider(
        LocalNrkColors provides colors,
        LocalNrkLiveColors provides NrkRadioLiveColors,
        LocalNrkWarningColors provides NrkRadioWarningColors,
        LocalNrkTypography provides NrkRadioTypography,
        LocalNrkShapes provides NrkRadioShapes,
    ) {
        MaterialTheme(colorScheme = colorScheme, shapes = NrkRadioShapes) {
            // Provided inside MaterialTheme so that these values, not the ones MaterialTheme sets,
            // reach content.
            CompositionLocalProvider(
                LocalContentColor provides colors.contrastLight,
                LocalTextStyle provides NrkRadioTypography.body,
                content = content,
            )
        }
    }
}
