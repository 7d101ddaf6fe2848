package no.renrolor.radio.library.repositories.menu

/** The line under what is shared, such as "Hør serien i NRK Radio", per kind of content shared. */
data class ShareActivityBottomText(val series: String)
