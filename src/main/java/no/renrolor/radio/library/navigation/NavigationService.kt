package no.renrolor.radio.library.navigation

/** Carries out navigations: opens screens, menus and sheets, or starts playback. */
interface NavigationService {
    fun goTo(navigation: Navigation)
}
