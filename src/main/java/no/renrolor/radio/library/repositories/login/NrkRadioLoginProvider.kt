package no.renrolor.radio.library.repositories.login

/**
 * Who is logged in to the radio app, if anyone.
 */
interface NrkRadioLoginProvider {
    fun isUserLoggedIn(): Boolean
    fun getUserId(): String?
}
