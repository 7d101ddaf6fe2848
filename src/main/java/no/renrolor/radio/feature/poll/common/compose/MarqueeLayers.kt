/*
 * Names the two marquee layers: main text and secondary text.
 */
package no.renrolor.radio.feature.poll.common.compose

internal enum class MarqueeLayers {
    MainText,
    SecondaryText
}
