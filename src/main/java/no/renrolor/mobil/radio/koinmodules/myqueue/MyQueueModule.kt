/*
 * Registers the queue repository, the listening history repository, the newsatom helper, the queue
 * view model and the queue fragment with Koin.
 */
package no.renrolor.mobil.radio.koinmodules.myqueue

import android.content.Context
import no.renrolor.mobil.radio.koinmodules.REPOSITORIES_MOSHI
import no.renrolor.mobil.radio.koinmodules.login.AUTHENTICATED
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.radio.feature.myqueue.MyQueueFragmentImpl
import no.renrolor.radio.feature.myqueue.helper.MyQueueNewsatomHelper
import no.renrolor.radio.feature.myqueue.viewmodel.MyQueueViewModel
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.history.ListeningHistoryApiService
import no.renrolor.radio.library.repositories.history.ListeningHistoryRepository
import no.renrolor.radio.library.repositories.myqueue.MyQueueRepository
import no.renrolor.radio.style.view.MyQueueFragment
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** The my queue list of the player's playlist sheet: the queue kept on the device and the listening history. */
val myQueueModule = module {
    // The queue is stored in the "my_queue" preferences file and serialized with the repositories
    // Moshi.
    single { MyQueueRepository(androidContext().getSharedPreferences("my_queue", Context.MODE_PRIVATE), get(REPOSITORIES_MOSHI)) }
    single {
        // This Retrofit is built inline on the AUTHENTICATED client, so history requests carry the
        // user's token. It is not shared with any other definition.
        val api = retrofit(PsapiBaseUrlConfig, get<OkHttpClient>(AUTHENTICATED), get(REPOSITORIES_MOSHI)).create(ListeningHistoryApiService::class.java)
        ListeningHistoryRepository(api, get(), get())
    }
    // factoryOf and viewModelOf resolve every constructor parameter by type; the factory gives a
    // new helper on each resolution.
    factoryOf(::MyQueueNewsatomHelper)
    viewModelOf(::MyQueueViewModel)
    // Callers that ask for the style library's MyQueueFragment type get a new MyQueueFragmentImpl
    // each time.
    factory<MyQueueFragment> { MyQueueFragmentImpl() }
}
