/*
 * Names the states a device-code login can finish in.
 */
package no.renrolor.innlogging.library.repository.login

enum class DeviceCodeLoggedInState {
	LoggedInSuccess,
	LoggedInButEEAWasCancelled,
}
