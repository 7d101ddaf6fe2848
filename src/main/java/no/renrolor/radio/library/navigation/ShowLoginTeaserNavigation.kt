package no.renrolor.radio.library.navigation

import androidx.annotation.StringRes

/** Asks the user to log in, telling why with [message]. */
data class ShowLoginTeaserNavigation(@StringRes val message: Int) : Navigation()
