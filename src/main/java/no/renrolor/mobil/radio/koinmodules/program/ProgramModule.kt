/*
 * Registers the programme page's view model and the repositories and download service it uses. A
 * private Retrofit, built on the plain client and the repositories Moshi, serves the
 * recommendations and submission APIs. The offline content list is kept as a JSON file in the
 * app's files directory.
 */
package no.renrolor.mobil.radio.koinmodules.program

import android.content.Context
import com.squareup.moshi.Moshi
import java.io.File
import no.renrolor.mobil.radio.koinmodules.REPOSITORIES_MOSHI
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.radio.feature.program.ProgramNavigationArguments
import no.renrolor.radio.feature.program.v2.viewmodel.ProgramComposableViewModel
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.offlinecontent.OfflineContentRepository
import no.renrolor.radio.library.repositories.offlinecontent.download.NrkDownloadService
import no.renrolor.radio.library.repositories.recommendations.RecommendationsApiService
import no.renrolor.radio.library.repositories.recommendations.RecommendationsRepository
import no.renrolor.radio.library.repositories.submission.SubmissionApiService
import no.renrolor.radio.library.repositories.submission.SubmissionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

private val PSAPI_PROGRAM = named("psapiProgram")

/** The programme page, its recommendations and submission settings, and the downloads of episodes. */
val programModule = module {
    // Built on the plain client, so recommendation and submission requests carry no user token.
    single(PSAPI_PROGRAM) { retrofit(PsapiBaseUrlConfig, get(), get(REPOSITORIES_MOSHI)) }
    single { RecommendationsRepository(get<Retrofit>(PSAPI_PROGRAM).create(RecommendationsApiService::class.java), get(), get()) }
    single { SubmissionRepository(get<Retrofit>(PSAPI_PROGRAM).create(SubmissionApiService::class.java), get(), get()) }
    // The path is fixed inside filesDir, so each launch reads the same offline-content.json,
    // parsed with the repositories Moshi.
    single { OfflineContentRepository(File(androidContext().filesDir, "offline-content.json"), get<Moshi>(REPOSITORIES_MOSHI)) }
    single {
        // Opens the same "settings" preferences file as SettingsRepository in the my-content
        // module.
        NrkDownloadService(androidContext(), get(), get(), androidContext().getSharedPreferences("settings", Context.MODE_PRIVATE))
    }

    // The navigation arguments come from the caller's parameters; the remaining 11 arguments are
    // resolved by type.
    viewModel { (args: ProgramNavigationArguments) ->
        ProgramComposableViewModel(args, get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
