/*
 * Registers the my-content tab's view models, the offline series and programme repositories, and
 * SettingsRepository with Koin.
 */
package no.renrolor.mobil.radio.koinmodules.mycontent

import android.content.Context
import no.renrolor.radio.feature.contentmenu.mycontent.MyContentContextMenuViewModel
import no.renrolor.radio.feature.mycontent.mydownloads.downloads.viewmodel.DownloadsViewModel
import no.renrolor.radio.feature.mycontent.newEpisodes.viewmodel.NewEpisodesViewModel
import no.renrolor.radio.library.repositories.program.offline.OfflineProgramRepository
import no.renrolor.radio.library.repositories.series.offline.OfflineSeriesRepository
import no.renrolor.radio.library.repositories.settings.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The "my content" tab, its menus and the settings. */
val myContentModule = module {
    // Backed by the "settings" preferences file, which NrkDownloadService in the programme module
    // also opens, so both read and write the same stored values.
    single { SettingsRepository(androidContext().getSharedPreferences("settings", Context.MODE_PRIVATE)) }
    // Each view model is created for its owner, and its constructor arguments are resolved by
    // type.
    viewModel { NewEpisodesViewModel(get(), get(), get(), get(), get(), get(), get(), get()) }
    single { OfflineSeriesRepository(get()) }
    single { OfflineProgramRepository(get()) }
    viewModel { DownloadsViewModel(get(), get(), get(), get(), get()) }
    viewModel { MyContentContextMenuViewModel(get(), get(), get()) }
}
