/*
 * Navigates to a podcast's page, identified only by halLink; as a data class, two navigations with
 * equal links are equal.
 */
package no.renrolor.radio.library.navigation

data class PodcastSeriesNavigation(override val halLink: String) : BaseProgramNavigation()
