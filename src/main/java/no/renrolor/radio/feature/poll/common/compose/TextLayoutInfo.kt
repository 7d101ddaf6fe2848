/*
 * Holds a measured text width alongside its container's width.
 */
package no.renrolor.radio.feature.poll.common.compose

internal data class TextLayoutInfo(val textWidth: Int, val containerWidth: Int)
