package no.renrolor.radio.library.navigation

/** The menu of the category [id]. */
data class CategoryMenuNavigation(
    val id: String,
    val title: String,
    val artUrl: String,
    val referrer: Referrer,
    val images: List<Image>,
) : MenuNavigation()
