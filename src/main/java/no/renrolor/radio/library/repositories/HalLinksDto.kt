package no.renrolor.radio.library.repositories

/** The links of a HAL resource: at least the link to itself. */
data class BasicHalLinksDto(val self: SimpleLinkDto?)

data class SimpleLinkDto(val href: String)
