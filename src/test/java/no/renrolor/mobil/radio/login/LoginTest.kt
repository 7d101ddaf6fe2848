/*
 * Tests the app's login against the stub API server that RadioAppRule starts: device-code login,
 * logout, token refresh, magic verification with and without a login, stored identities and the
 * display parameter on login urls. Each test takes its services from Koin's global context, which
 * the rule stops after each test. Most tests first log the test user in through the rule's
 * device-code flow.
 */
package no.renrolor.mobil.radio.login

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.renrolor.innlogging.core.tokens.Tokens
import no.renrolor.innlogging.core.users.UserInfo
import no.renrolor.innlogging.core.util.UrlHelper
import no.renrolor.innlogging.library.infrastructure.AuthTokenProvider
import no.renrolor.innlogging.library.magic.ActivationData
import no.renrolor.innlogging.library.magic.MagicAndQrLoginFlowProvider
import no.renrolor.innlogging.library.magic.MagicLoginHandler
import no.renrolor.innlogging.library.model.IdentityResponse
import no.renrolor.innlogging.library.model.Success
import no.renrolor.innlogging.library.repository.login.DeviceActivationCompletedResult
import no.renrolor.innlogging.library.repository.login.DeviceCodeLoggedInState
import no.renrolor.innlogging.library.repository.login.DeviceCodeLoginHandler
import no.renrolor.innlogging.library.repository.login.InternalUserState
import no.renrolor.innlogging.library.repository.login.LoginRepository
import no.renrolor.innlogging.library.storage.IdentitiesStorage
import no.renrolor.mobil.radio.RadioAppRule
import no.renrolor.mobil.radio.koinmodules.login.AUTHENTICATED
import no.renrolor.mobil.radio.koinmodules.login.USER_STATE
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/**
 * The user id that the app reports after the rule's login; the identities test also expects it as
 * the first identity.
 */
private const val KARI_ID = "5f2c8a91-kari"

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @get:Rule
    val app = RadioAppRule()

    /**
     * Resolves from the current global Koin context on every call, so loginProvider never keeps an
     * instance from an earlier test's context.
     */
    private inline fun <reified T : Any> get(): T = GlobalContext.get().get()

    private val loginProvider get() = get<NrkRadioLoginProvider>()

    @Test
    fun `device-code login makes the app see the user`() = runBlocking {
        assertFalse(loginProvider.isUserLoggedIn())

        val result = app.logInAsKari()

        assertEquals(Success(DeviceActivationCompletedResult(DeviceCodeLoggedInState.LoggedInSuccess, 2)), result)
        assertTrue(loginProvider.isUserLoggedIn())
        assertEquals(KARI_ID, loginProvider.getUserId())
    }

    @Test
    fun `logout forgets the user and ends the session at the login service`() = runBlocking {
        app.logInAsKari()

        get<LoginRepository>().logout()

        assertFalse(loginProvider.isUserLoggedIn())
        assertNull(loginProvider.getUserId())
        assertTrue(app.api.requests.any { it.path == "/v1/logout" })
        assertNull(get<AuthTokenProvider>().refreshToken())
    }

    @Test
    fun `a stale access token is refreshed before an authenticated request`() = runBlocking {
        app.logInAsKari()
        val userState = GlobalContext.get().get<MutableStateFlow<InternalUserState>>(USER_STATE)
        // Only the expiry is changed, set to now, so the tokens turn stale at once without
        // waiting.
        val staleTokens = (userState.value.tokens as Success<Tokens>).value.copy(expiresAtMillis = System.currentTimeMillis())
        userState.value = userState.value.copy(tokens = Success(staleTokens))
        assertEquals(true, get<AuthTokenProvider>().isAccessTokenStale())

        // Only the headers of this request matter, so it goes to the server's root; closing the
        // response frees the connection.
        GlobalContext.get().get<OkHttpClient>(AUTHENTICATED).newCall(Request.Builder().url(app.api.url).build()).execute().close()

        // The refresh is the request just before the authenticated one, and the authenticated one
        // carries the new header, not the stale one.
        assertEquals("/v1/token/refresh", app.api.requests[app.api.requests.size - 2].path)
        val sentHeader = app.api.requests.last().headers["authorization"]
        assertNotEquals(staleTokens.authHeader, sentHeader)
        assertEquals(get<AuthTokenProvider>().getAuthHeader(), sentHeader)
        assertEquals(false, get<AuthTokenProvider>().isAccessTokenStale())
    }

    @Test
    fun `magic verify by a logged-in phone completes the nearby device's login`() = runBlocking {
        app.logInAsKari()
        val deviceCode = get<DeviceCodeLoginHandler>()
        val nearbyDevice = (deviceCode.requestActivationCode() as Success).value.activationData
        val flows = get<MagicAndQrLoginFlowProvider>()
        // Started undispatched, so the collector subscribes before verifyUrl runs; under
        // runBlocking a default async would not start until the test suspends, and an emission
        // made before then could be missed. The timeout fails the test after 5 s instead of
        // hanging.
        val completed = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { flows.magicOrQrLoginCompleteFlow.first() } }

        get<MagicLoginHandler>().verifyUrl(verificationUrl(nearbyDevice))

        completed.await()
        // The phone's verify activated the nearby device's code, so that device's own poll now
        // succeeds.
        assertTrue(deviceCode.pollActivation(nearbyDevice) is Success)
    }

    @Test
    fun `magic verify without a login emits the next step with the abort url`() = runBlocking {
        val nearbyDevice = (get<DeviceCodeLoginHandler>().requestActivationCode() as Success).value.activationData
        val flows = get<MagicAndQrLoginFlowProvider>()
        // Subscribed before the verify call for the same reason as in the logged-in case.
        val nextStep = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { flows.nextStepFlow.first() } }

        get<MagicLoginHandler>().verifyUrl(verificationUrl(nearbyDevice))

        val step = nextStep.await()
        // Both urls are built on the server's base url with display=touch; the abort url also
        // names androidclosewebview as the exit url.
        assertEquals("${app.api.url}activate?code=${nearbyDevice.activationCode}&display=touch", step.nextStepUrl)
        assertEquals(
            "${app.api.url}activate/abort?code=${nearbyDevice.activationCode}&display=touch&encodedExitUrl=androidclosewebview",
            step.abortUrl
        )
    }

    @Test
    fun `the user's identities from the login are stored for that user only`() = runBlocking {
        app.logInAsKari()
        val storage = get<IdentitiesStorage>()

        assertEquals(
            listOf(IdentityResponse(KARI_ID, "Kari"), IdentityResponse("5f2c8a91-ola", "Ola")),
            storage.getIdentities(UserInfo(KARI_ID))
        )
        // A user who never logged in gets an empty list, not the test user's identities.
        assertEquals(emptyList<IdentityResponse>(), storage.getIdentities(UserInfo("77d0e3b4-per")))
    }

    @Test
    fun `login urls get display=touch only when they have no display`() {
        val urlHelper = get<UrlHelper>()

        // Example: /auth gains display=touch, while /auth?display=tv keeps its tv value and gains
        // nothing.
        assertEquals("https://innlogging.example/auth?display=touch", urlHelper.parseAndAddParams("https://innlogging.example/auth").toString())
        assertEquals("https://innlogging.example/auth?display=tv", urlHelper.parseAndAddParams("https://innlogging.example/auth?display=tv").toString())
    }

    /**
     * The verify endpoint for a device's activation code, appended to the server's base url just
     * as the rule builds its activate url.
     */
    private fun verificationUrl(activation: ActivationData) = "${app.api.url}v1/activationcode/${activation.activationCode}/verify"
}
