/*
 * Carries how a device-code login finished and the profile count.
 */
package no.renrolor.innlogging.library.repository.login

data class DeviceActivationCompletedResult(
    val deviceCodeLoggedInState: DeviceCodeLoggedInState,
    val loggedInProfilesCount: Int?,
)
