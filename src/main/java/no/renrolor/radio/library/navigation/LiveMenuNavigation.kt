package no.renrolor.radio.library.navigation

/** The menu of the live channel [channelId]. */
data class LiveMenuNavigation(
    val channelId: String,
    val referrer: Referrer,
    val image: String = "",
    val deleteContinuationUrl: String? = null,
) : MenuNavigation()
