package no.renrolor.radio.library.navigation

/** A navigation to a catalog page (series, podcast, season, episode, program), by its [halLink]. */
abstract class BaseProgramNavigation : Navigation() {
    abstract val halLink: String
}
