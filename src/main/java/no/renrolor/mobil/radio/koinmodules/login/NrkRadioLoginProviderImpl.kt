/*
 * Reads login status and user id from the shared user state's current value, fresh on each call.
 */
package no.renrolor.mobil.radio.koinmodules.login

import kotlinx.coroutines.flow.StateFlow
import no.renrolor.innlogging.library.repository.login.InternalUserState
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider

/** The radio app's view of the login library's user state. */
class NrkRadioLoginProviderImpl(private val userState: StateFlow<InternalUserState>) : NrkRadioLoginProvider {
    /**
     * Decided by user info alone; tokens play no part.
     */
    override fun isUserLoggedIn(): Boolean = userState.value.userInfo != null

    override fun getUserId(): String? = userState.value.userInfo?.userId
}
