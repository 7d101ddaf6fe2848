/*
 * Runs the login teaser's device-code login as states published in ui. It goes from Teaser to
 * Activation once a code is issued, then to LoggedIn or Failed after polling. onLoginClick
 * requests the code and polls in viewModelScope, so the poll is cancelled when the view model is
 * cleared.
 */
package no.renrolor.radio.feature.user.loginteaser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.renrolor.innlogging.library.model.Failure
import no.renrolor.innlogging.library.model.Success
import no.renrolor.innlogging.library.repository.login.DeviceCodeLoginHandler
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents

/**
 * Example: for a code issued at 0 s, the first check is at 2 s, then 4 s, and so on.
 */
private const val POLL_INTERVAL_MILLIS = 2000L

/** What the login teaser shows. */
sealed class LoginTeaserUi {
    data object Teaser : LoginTeaserUi()
    data class Activation(val activationUrl: String, val activationCode: String) : LoginTeaserUi()
    data object LoggedIn : LoginTeaserUi()
    data object Failed : LoginTeaserUi()
}

/**
 * The login teaser's login: the login library's device-code login. It asks for a code, shows where
 * to enter it ([activationUrl]), and polls until the code is activated. A login tells the screens that
 * follow the user's content.
 */
class LoginTeaserViewModel(
    private val deviceCodeLoginHandler: DeviceCodeLoginHandler,
    private val activationUrl: String,
    private val myContentGlobalEvents: MyContentGlobalEvents,
) : ViewModel() {

    private val mutableUi = MutableStateFlow<LoginTeaserUi>(LoginTeaserUi.Teaser)
    val ui: StateFlow<LoginTeaserUi> = mutableUi

    fun onLoginClick() {
        viewModelScope.launch {
            // A non-Success result, or a null value on the way to the activation data, counts as a
            // failure; the cause is not kept.
            val activationData = (deviceCodeLoginHandler.requestActivationCode() as? Success)?.value?.activationData
            if (activationData == null) {
                mutableUi.value = LoginTeaserUi.Failed
                return@launch
            }
            mutableUi.value = LoginTeaserUi.Activation(activationUrl, activationData.activationCode)
            // A null poll result means not yet activated and waits another interval. Success or
            // Failure falls through to the break and ends the loop; the loop itself sets no limit
            // on attempts.
            while (true) {
                delay(POLL_INTERVAL_MILLIS)
                when (deviceCodeLoginHandler.pollActivation(activationData)) {
                    null -> continue
                    is Success -> {
                        mutableUi.value = LoginTeaserUi.LoggedIn
                        myContentGlobalEvents.myContentUpdated()
                    }
                    is Failure -> mutableUi.value = LoginTeaserUi.Failed
                }
                break
            }
        }
    }
}
