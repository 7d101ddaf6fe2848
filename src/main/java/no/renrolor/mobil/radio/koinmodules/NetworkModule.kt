/*
 * Provides the shared Moshi, OkHttpClient, helpers and a PSAPI Retrofit. The Retrofit is built by
 * retrofit(), which other modules also call with their own Moshi.
 */
package no.renrolor.mobil.radio.koinmodules

import com.squareup.moshi.Moshi
import no.renrolor.radio.library.devloperhelper.NrkDispatchers
import no.renrolor.radio.library.repositories.NrkBaseUrlConfig
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.RequestHelper
import okhttp3.OkHttpClient
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** Points every service at another server when set, such as a local stand-in; production otherwise. */
const val BASE_URL_SETTING = "nrk.api.url"

/**
 * A set property overrides prod for every config alike, so all services move to the same server
 * together.
 */
fun NrkBaseUrlConfig.baseUrl(): String = System.getProperty(BASE_URL_SETTING) ?: prod

/**
 * Tells this Retrofit apart from the repositories' one, which uses the same base URL config but a
 * different Moshi.
 */
val PSAPI = named("psapi")

val networkModule = module {
    single { Moshi.Builder().build() }
    single { OkHttpClient.Builder().build() }
    single { RequestHelper() }
    single { NrkDispatchers() }
    single(PSAPI) { retrofit(PsapiBaseUrlConfig, get(), get()) }
}

/**
 * Uses the given client and Moshi for every call made through the returned Retrofit.
 */
fun retrofit(config: NrkBaseUrlConfig, client: OkHttpClient, moshi: Moshi): Retrofit =
    Retrofit.Builder()
        .baseUrl(config.baseUrl())
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
