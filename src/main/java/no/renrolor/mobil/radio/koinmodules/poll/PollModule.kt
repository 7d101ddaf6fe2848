/*
 * Registers the poll history storage and the active poll view model.
 */
package no.renrolor.mobil.radio.koinmodules.poll

import android.content.Context
import no.renrolor.mobil.radio.koinmodules.REPOSITORIES_MOSHI
import no.renrolor.radio.feature.poll.activepoll.viewmodel.ActivePollViewModel
import no.renrolor.radio.library.repositories.poll.history.db.PollHistoryStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/** The poll in the player and the votes kept on the device. */
val pollModule = module {
    // Votes are stored in the "poll_history" preferences file through the repositories Moshi. As a
    // single, it gives every consumer the same storage.
    single { PollHistoryStorage(androidContext().getSharedPreferences("poll_history", Context.MODE_PRIVATE), get(REPOSITORIES_MOSHI)) }
    viewModelOf(::ActivePollViewModel)
}
