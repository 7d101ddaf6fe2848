package no.renrolor.radio.feature.program.viewmodel.model

enum class ContentType { RADIO, PODCAST }
