package no.renrolor.radio.library.navigation

/** A category page; [scrollToTop] opens it scrolled to the top. */
data class CategoryNavigation(
    val categoryId: String,
    val title: String,
    val scrollToTop: Boolean = true,
) : Navigation()
