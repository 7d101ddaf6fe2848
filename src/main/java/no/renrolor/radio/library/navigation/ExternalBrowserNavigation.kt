package no.renrolor.radio.library.navigation

/** Opens [url] in the browser. */
data class ExternalBrowserNavigation(val url: String) : Navigation()
