package no.renrolor.innlogging.library.repository.login

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import no.renrolor.innlogging.core.util.tryCatchRetrofit
import no.renrolor.innlogging.library.magic.ActivationCodeResponse
import no.renrolor.innlogging.library.magic.ActivationData
import no.renrolor.innlogging.library.magic.Activator
import no.renrolor.innlogging.library.magic.CodePollData
import no.renrolor.innlogging.library.model.Failure
import no.renrolor.innlogging.library.model.LoginResult
import no.renrolor.innlogging.library.model.Success
import retrofit2.HttpException

private const val RESPONSE_CODE_200 = 200
private const val RESPONSE_CODE_204 = 204
private const val VERIFIER_BYTES = 32

/**
 * Login with a code: the device asks for an activation code, the user activates it elsewhere (the login
 * service's page, or a logged-in phone through magic login), and the device polls until it is activated.
 * Only this device can complete it: it proves itself with the verifier behind the challenge it sent.
 */
class DeviceCodeLoginHandler(
    private val loginApi: LoginApi,
    private val loginRepository: LoginRepository,
) {
    /**
     * Verifier for the latest requested code. Each request replaces it, and a successful login
     * clears it, so an earlier code cannot be completed from here.
     */
    private var activator: Activator? = null

    suspend fun requestActivationCode(): LoginResult<ActivationCodeResponse> {
        // Stored before the request, so a failed request still replaces the previous activator.
        val newActivator = Activator(identifier = UUID.randomUUID().toString(), verifier = newVerifier())
        activator = newActivator
        return tryCatchRetrofit(
            errorMessage = "Error while requesting activation code",
            block = { Success(loginApi.requestActivationCode(newActivator.identifier, challengeOf(newActivator.verifier))) },
            onError = { Failure(it) }
        )
    }

    /** The completed login once the code is activated; null while it is not yet. */
    suspend fun pollActivation(activationData: ActivationData): LoginResult<DeviceActivationCompletedResult>? {
        val pollData = CodePollData(
            activationCode = activationData.activationCode,
            activators = listOfNotNull(activator?.takeIf { it.identifier == activationData.activatorIdentifier }),
        )
        return tryCatchRetrofit(
            errorMessage = "Error while polling activation code",
            block = {
                val response = loginApi.pollActivationCode(pollData)
                val tokenResponse = response.body()
                when {
                    // 204 means the code is not activated yet, so the caller keeps polling.
                    response.code() == RESPONSE_CODE_204 -> null
                    response.code() == RESPONSE_CODE_200 && tokenResponse != null -> {
                        loginRepository.logIn(tokenResponse)
                        // Cleared after login, so the same verifier is never presented again.
                        activator = null
                        Success(
                            DeviceActivationCompletedResult(
                                deviceCodeLoggedInState = DeviceCodeLoggedInState.LoggedInSuccess,
                                loggedInProfilesCount = tokenResponse.identities?.size,
                            )
                        )
                    }
                    else -> Failure(HttpException(response))
                }
            },
            onError = { Failure(it) }
        )
    }

    /**
     * 32 random bytes encode to a 43-character unpadded base64url verifier.
     */
    private fun newVerifier(): String =
        ByteArray(VERIFIER_BYTES).also { SecureRandom().nextBytes(it) }.toBase64Url()

    /**
     * The challenge is base64url(SHA-256(verifier bytes as UTF-8)), also 43 characters, so only
     * the verifier's holder can answer it.
     */
    private fun challengeOf(verifier: String): String =
        MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()).toBase64Url()

    private fun ByteArray.toBase64Url(): String =
        Base64.encodeToString(this, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
