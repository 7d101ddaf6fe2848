/*
 * Registers the search, search-hit history and typed search history repositories, and the two
 * search view models. Search and search-hit history share one Retrofit on the AUTHENTICATED
 * client. That Retrofit reads responses with PAGES_MOSHI from the front-page module, so that
 * module must be loaded for these definitions to resolve.
 */
package no.renrolor.mobil.radio.koinmodules.search

import android.content.Context
import no.renrolor.mobil.radio.koinmodules.frontpage.PAGES_MOSHI
import no.renrolor.mobil.radio.koinmodules.login.AUTHENTICATED
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.radio.feature.search.v2.viewmodel.SearchViewModelV2
import no.renrolor.radio.feature.search.viewmodel.SearchViewModel
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.search.SearchApiService
import no.renrolor.radio.library.repositories.search.SearchRepository
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryApiService
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryRepository
import no.renrolor.radio.library.repositories.search.typedsearchhistory.TypedSearchHistoryRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

private val PSAPI_SEARCH = named("psapiSearch")

/** The search tab: search, the user's search-hit history and the typed queries kept on the device. */
val searchModule = module {
    // The authenticated client adds the user's token to both search and search-history requests.
    single(PSAPI_SEARCH) { retrofit(PsapiBaseUrlConfig, get<OkHttpClient>(AUTHENTICATED), get(PAGES_MOSHI)) }
    single { SearchRepository(get<Retrofit>(PSAPI_SEARCH).create(SearchApiService::class.java), get(), get()) }
    single { SearchHistoryRepository(get<Retrofit>(PSAPI_SEARCH).create(SearchHistoryApiService::class.java), get(), get(), get()) }
    single {
        // Typed queries stay on the device, in the "typedSearchHistory" preferences file.
        TypedSearchHistoryRepository(androidContext().getSharedPreferences("typedSearchHistory", Context.MODE_PRIVATE), get())
    }

    // initialQuery comes from the caller's parameters and may be null; the other arguments are
    // resolved by type.
    viewModel { (initialQuery: String?) -> SearchViewModelV2(initialQuery, get(), get(), get(), get(), get(), get(), get(), get()) }
    // Registered alongside V2 and takes the same nullable initial query from the caller.
    viewModel { (initialQuery: String?) -> SearchViewModel(initialQuery, get(), get(), get(), get(), get()) }
}
