package no.renrolor.radio.feature.program.viewmodel.model

/** Whether the programme is a radio programme or a podcast episode. */
enum class ContentType { RADIO, PODCAST }
