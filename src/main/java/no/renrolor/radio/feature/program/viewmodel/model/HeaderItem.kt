package no.renrolor.radio.feature.program.viewmodel.model

/** A section header of the older programme page's info list. */
data class HeaderItem(val headerType: HeaderType)

enum class HeaderType { TIME_STAMP, MORE_INFO, CONTRIBUTORS, RECOMMENDATIONS }
