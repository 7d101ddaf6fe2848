package no.renrolor.radio.library.navigation

/** The menu of an external [link]: open or share it. */
data class LinkMenuNavigation(
    val link: String,
    val image: List<Image>,
) : MenuNavigation()
