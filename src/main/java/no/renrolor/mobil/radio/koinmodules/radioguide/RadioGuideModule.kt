/*
 * Registers the electronic programme guide repository and the guide view model.
 */
package no.renrolor.mobil.radio.koinmodules.radioguide

import no.renrolor.mobil.radio.koinmodules.REPOSITORIES_MOSHI
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.radio.feature.radioguide.epg.EpgChannelArguments
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgChannelViewModel
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.epg.EpgApiService
import no.renrolor.radio.library.repositories.epg.EpgRepository
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The radio guide: the channels' programmes of a day. */
val radioGuideModule = module {
    // The Retrofit is built inline on the plain client with the repositories Moshi, and is used
    // only to create EpgApiService.
    single { EpgRepository(retrofit(PsapiBaseUrlConfig, get(), get(REPOSITORIES_MOSHI)).create(EpgApiService::class.java), get(), get()) }
    // The arguments come from the caller's parameters when the view model is requested; the other
    // five are resolved by type.
    viewModel { (arguments: EpgChannelArguments) -> EpgChannelViewModel(arguments, get(), get(), get(), get(), get()) }
}
