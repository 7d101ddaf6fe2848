/*
 * Navigates to a series page, identified only by halLink; as a data class, two navigations with
 * equal links are equal.
 */
package no.renrolor.radio.library.navigation

data class SeriesNavigation(override val halLink: String) : BaseProgramNavigation()
