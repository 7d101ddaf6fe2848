/*
 * Builds a second Moshi and Retrofit for the radio API's repositories and creates each
 * repository's service from that Retrofit. The Moshi extends the shared one, so the shared
 * settings carry over. The Retrofit reuses the shared OkHttpClient.
 */
package no.renrolor.mobil.radio.koinmodules

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import no.renrolor.radio.library.repositories.JodaTimeAdapters
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.channels.ChannelsApiService
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.newsatom.NewsAtomApiService
import no.renrolor.radio.library.repositories.newsatom.NewsAtomRepository
import no.renrolor.radio.library.repositories.playback.PlayBackManifestApiService
import no.renrolor.radio.library.repositories.playback.PlayBackManifestRepository
import no.renrolor.radio.library.repositories.poll.PollApiService
import no.renrolor.radio.library.repositories.poll.PollRepository
import no.renrolor.radio.library.repositories.program.ProgramApiService
import no.renrolor.radio.library.repositories.program.ProgramRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Reads the DTOs of these repositories (ISO times and durations as Joda types) without generated adapters. */
val REPOSITORIES_MOSHI = named("repositoriesMoshi")

/**
 * Private, so other modules keep using PSAPI. Both qualifiers use PsapiBaseUrlConfig but parse
 * with different Moshi instances.
 */
private val PSAPI_REPOSITORIES = named("psapiRepositories")

/** The radio API's channels, playback, programme, news-atom and poll repositories. */
val playerRepositoriesModule = module {
    // newBuilder keeps the shared Moshi's adapters and appends these. The reflective factory is
    // added last, so the explicit Joda adapters are consulted before it.
    single(REPOSITORIES_MOSHI) { get<Moshi>().newBuilder().add(JodaTimeAdapters).add(KotlinJsonAdapterFactory()).build() }
    // Passes the extended Moshi by its qualifier; the client is the shared one.
    single(PSAPI_REPOSITORIES) { retrofit(PsapiBaseUrlConfig, get(), get(REPOSITORIES_MOSHI)) }

    // Each repository gets its own service from the same Retrofit; the other two arguments are
    // resolved by type.
    single { ChannelsRepository(get<Retrofit>(PSAPI_REPOSITORIES).create(ChannelsApiService::class.java), get(), get()) }
    single { PlayBackManifestRepository(get<Retrofit>(PSAPI_REPOSITORIES).create(PlayBackManifestApiService::class.java), get(), get()) }
    single { ProgramRepository(get<Retrofit>(PSAPI_REPOSITORIES).create(ProgramApiService::class.java), get(), get()) }
    single { NewsAtomRepository(get<Retrofit>(PSAPI_REPOSITORIES).create(NewsAtomApiService::class.java), get(), get()) }
    single { PollRepository(get<Retrofit>(PSAPI_REPOSITORIES).create(PollApiService::class.java), get(), get()) }
}
