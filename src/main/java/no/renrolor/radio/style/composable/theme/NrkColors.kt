/*
 * Defines the palette type and its three instances, regular, live and warning, which NrkTheme
 * provides through composition locals. Every palette fills the same roles, and the contrastLight
 * shades are white at alpha 0.10, 0.14, 0.30 and 0.70 in all three. A separate object holds loose
 * colours for a login teaser.
 */
package no.renrolor.radio.style.composable.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * One NRK colour palette. The theme has three of them: the regular one, the live one (live
 * channels) and the warning one; all three have the same roles.
 */
@Immutable
data class NrkColors(
    val dark: Color,
    val dark90: Color,
    val medium: Color,
    val mediumDark: Color,
    val mediumLight05: Color,
    val mediumLight10: Color,
    val light: Color,
    val surface: Color,
    val contrastDark: Color,
    val contrastLight: Color,
    val contrastLight10: Color,
    val contrastLight14: Color,
    val contrastLight30: Color,
    val contrastLight70: Color,
)

/**
 * Shared base for the contrastLight roles; copy(alpha = …) keeps its colour and sets only the
 * alpha.
 */
private val White = Color(0xFFFFFFFF)

/**
 * The default palette. NrkComposableTheme builds its Material colour scheme from it, and here
 * surface repeats medium's value and contrastDark repeats dark's.
 */
internal val NrkRadioColors = NrkColors(
    dark = Color(0xFF0B141A),
    dark90 = Color(0xE60B141A),
    medium = Color(0xFF15232C),
    mediumDark = Color(0xFF101B22),
    mediumLight05 = Color(0xFF1E2C35),
    mediumLight10 = Color(0xFF27353E),
    light = Color(0xFFDCEBF5),
    surface = Color(0xFF15232C),
    contrastDark = Color(0xFF0B141A),
    contrastLight = White,
    contrastLight10 = White.copy(alpha = 0.10f),
    contrastLight14 = White.copy(alpha = 0.14f),
    contrastLight30 = White.copy(alpha = 0.30f),
    contrastLight70 = White.copy(alpha = 0.70f),
)

/**
 * In this palette and in the warning one, mediumDark and contrastDark repeat dark's value and
 * surface repeats medium's.
 */
internal val NrkRadioLiveColors = NrkColors(
    dark = Color(0xFF2B0A0C),
    dark90 = Color(0xE62B0A0C),
    medium = Color(0xFF3D1013),
    mediumDark = Color(0xFF2B0A0C),
    mediumLight05 = Color(0xFFB8282E),
    mediumLight10 = Color(0xFFE5484D),
    light = Color(0xFFFF8A8E),
    surface = Color(0xFF3D1013),
    contrastDark = Color(0xFF2B0A0C),
    contrastLight = White,
    contrastLight10 = White.copy(alpha = 0.10f),
    contrastLight14 = White.copy(alpha = 0.14f),
    contrastLight30 = White.copy(alpha = 0.30f),
    contrastLight70 = White.copy(alpha = 0.70f),
)

internal val NrkRadioWarningColors = NrkColors(
    dark = Color(0xFF3D2200),
    dark90 = Color(0xE63D2200),
    medium = Color(0xFF5C3300),
    mediumDark = Color(0xFF3D2200),
    mediumLight05 = Color(0x0DFF6B6B),
    mediumLight10 = Color(0x1AFF6B6B),
    light = Color(0xFFFF6B6B),
    surface = Color(0xFF5C3300),
    contrastDark = Color(0xFF3D2200),
    contrastLight = White,
    contrastLight10 = White.copy(alpha = 0.10f),
    contrastLight14 = White.copy(alpha = 0.14f),
    contrastLight30 = White.copy(alpha = 0.30f),
    contrastLight70 = White.copy(alpha = 0.70f),
)

/** Colours of the "my content" login teaser. */
object MyContentColours {
    // loginDark, loginSmall and loginMedium equal the regular palette's dark, light and
    // mediumLight10 values. They are separate constants, so editing the palette leaves them
    // unchanged.
    val loginDark = Color(0xFF0B141A)
    val loginSmall = Color(0xFFDCEBF5)
    val loginMedium = Color(0xFF27353E)
}
