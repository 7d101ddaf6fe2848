package no.renrolor.radio.feature.playercontroller.playersheet

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.PlayerPreference
import no.renrolor.radio.library.navigation.PollNavigation
import no.renrolor.radio.library.navigation.SnoozeNavigation

/**
 * The player's part of the app's navigation, for the app's NavigationService to call with each
 * navigation: navigations that close the full-screen player ([PlayerPreference.Closed]) collapse it, and
 * the player's own destinations (the sleep timer picker) open over it.
 */
class PlayerNavigationHandler {

    /** What the full-screen player is told to do. */
    enum class Command {
        COLLAPSE,
        OPEN_SLEEP_TIMER,
        OPEN_POLL,
    }

    private val mutableCommands = MutableSharedFlow<Command>(extraBufferCapacity = 4)

    val commands: Flow<Command> = mutableCommands

    /** True when [navigation] is the player's own and has been carried out. */
    fun goTo(navigation: Navigation): Boolean {
        if (navigation == SnoozeNavigation) {
            mutableCommands.tryEmit(Command.OPEN_SLEEP_TIMER)
            return true
        }
        if (navigation is PollNavigation) {
            mutableCommands.tryEmit(Command.OPEN_POLL)
            return true
        }
        if (navigation.fullscreenPref == PlayerPreference.Closed) mutableCommands.tryEmit(Command.COLLAPSE)
        return false
    }
}
