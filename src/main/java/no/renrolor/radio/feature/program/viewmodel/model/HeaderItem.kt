package no.renrolor.radio.feature.program.viewmodel.model

data class HeaderItem(val headerType: HeaderType)

enum class HeaderType { TIME_STAMP, MORE_INFO, CONTRIBUTORS, RECOMMENDATIONS }
