package no.renrolor.radio.library.navigation

/** The list of categories. */
data object CategoriesNavigation : Navigation()
