/*
 * Wires the login library into Koin: its Moshi, configuration, account and identity storage, login
 * API, token provider, device-code login, and the magic/QR login found through network service
 * discovery. A single MutableStateFlow under USER_STATE holds the shared user state. It is seeded
 * from account storage and passed to the radio login provider, LoginRepository and the token
 * provider, so each of them sees the others' updates. The AUTHENTICATED OkHttp client used by
 * other modules is the base client with AuthHeaderInterceptor added.
 */
package no.renrolor.mobil.radio.koinmodules.login

import android.accounts.AccountManager
import android.net.nsd.NsdManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.MutableStateFlow
import no.renrolor.innlogging.core.util.UrlHelper
import no.renrolor.innlogging.library.infrastructure.AuthTokenProvider
import no.renrolor.innlogging.library.infrastructure.AuthTokenProviderImpl
import no.renrolor.innlogging.library.magic.MagicAndQrLoginFlowProvider
import no.renrolor.innlogging.library.magic.MagicApi
import no.renrolor.innlogging.library.magic.MagicDiscoveryListener
import no.renrolor.innlogging.library.magic.MagicLoginHandler
import no.renrolor.innlogging.library.magic.MagicParser
import no.renrolor.innlogging.library.model.NrkConfig
import no.renrolor.innlogging.library.repository.login.DeviceCodeLoginHandler
import no.renrolor.innlogging.library.repository.login.InternalUserState
import no.renrolor.innlogging.library.repository.login.LoginApi
import no.renrolor.innlogging.library.repository.login.LoginRepository
import no.renrolor.innlogging.library.storage.AccountManagerStorage
import no.renrolor.innlogging.library.storage.IdentitiesStorage
import no.renrolor.innlogging.library.storage.identities.IdentitiesSerializer
import no.renrolor.mobil.radio.koinmodules.analytics.APP_SCOPE
import no.renrolor.mobil.radio.koinmodules.baseUrl
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.radio.library.repositories.LoginApiBaseUrlConfig
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** The login library's Moshi (its DTOs are read by reflection) and its user state. */
val LOGIN_MOSHI = named("loginMoshi")
val USER_STATE = named("allUserUpdates")

/** Requests that carry the logged-in user's access token. */
val AUTHENTICATED = named("authenticated")

private val LOGIN_API = named("loginApi")

val loginModule = module {
    single(LOGIN_MOSHI) { get<Moshi>().newBuilder().add(KotlinJsonAdapterFactory()).build() }
    single { NrkConfig(NrkConfig.LoginConfiguration(baseUrl = LoginApiBaseUrlConfig.baseUrl()), newLook = false) }
    single { UrlHelper(get()) }

    // The app's package name is used as the account type, so the stored accounts are this app's
    // own.
    single { AccountManagerStorage(AccountManager.get(androidContext()), accountType = androidContext().packageName) }
    single { IdentitiesSerializer(get(LOGIN_MOSHI)) }
    single { IdentitiesStorage(androidContext(), get()) }
    // Seeded with the stored user info and null tokens, so after each process start tokens are
    // unknown until the token provider gets them.
    single(USER_STATE) { MutableStateFlow(InternalUserState(userInfo = get<AccountManagerStorage>().getUserInfo(), tokens = null)) }
    // Koin looks the flow up by class and qualifier; the provider receives it typed as a read-only
    // StateFlow.
    single<NrkRadioLoginProvider> { NrkRadioLoginProviderImpl(get<MutableStateFlow<InternalUserState>>(USER_STATE)) }

    // Built on the plain client, so login API requests do not pass through AuthHeaderInterceptor.
    single(LOGIN_API) { retrofit(LoginApiBaseUrlConfig, get(), get(LOGIN_MOSHI)) }
    single { get<Retrofit>(LOGIN_API).create(LoginApi::class.java) }
    single { LoginRepository(get(), get(), get(), get(USER_STATE)) }
    single<AuthTokenProvider> { AuthTokenProviderImpl(get(), get(), get(USER_STATE)) }
    // OkHttp's newBuilder shares the base client's connection pool and dispatcher; the only change
    // is the added auth interceptor.
    single(AUTHENTICATED) { get<OkHttpClient>().newBuilder().addInterceptor(AuthHeaderInterceptor(get())).build() }
    single { DeviceCodeLoginHandler(get(), get()) }

    single { MagicAndQrLoginFlowProvider() }
    single { MagicParser(get()) }
    // Unlike LOGIN_API, the magic API uses the AUTHENTICATED client, so its calls carry the token.
    // This Retrofit is built inline and is not registered on its own.
    single { retrofit(LoginApiBaseUrlConfig, get(AUTHENTICATED), get(LOGIN_MOSHI)).create(MagicApi::class.java) }
    single { MagicDiscoveryListener(get(), get(APP_SCOPE)) }
    single {
        // requireNotNull throws IllegalArgumentException when the handler is first resolved if the
        // NsdManager system service is unavailable.
        MagicLoginHandler(
            nsdManager = requireNotNull(androidContext().getSystemService(NsdManager::class.java)),
            networkServiceDiscListener = get(),
            magicApi = get(),
            magicParser = get(),
            magicAndQrLoginFlowProvider = get(),
            loginUrlHandler = get(),
        )
    }
}
