package no.renrolor.radio.feature.search.model

internal enum class ViewType {
    HEADER, RESULT, LOAD_MORE_BUTTON, SUGGEST
}
