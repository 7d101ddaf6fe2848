/*
 * Bundles the login service settings with a flag for the new look.
 */
package no.renrolor.innlogging.library.model

data class NrkConfig(
    val loginConfiguration: LoginConfiguration,
    val newLook: Boolean,
) {
    /** [baseUrl]: the login service. */
    data class LoginConfiguration(val baseUrl: String)
}
