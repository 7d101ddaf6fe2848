package no.renrolor.radio.feature.poll.common.compose

private data class TextLayoutInfo(val textWidth: Int, val containerWidth: Int)
