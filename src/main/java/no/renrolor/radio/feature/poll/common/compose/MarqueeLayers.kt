package no.renrolor.radio.feature.poll.common.compose

private enum class MarqueeLayers {
    MainText,
    SecondaryText
}
