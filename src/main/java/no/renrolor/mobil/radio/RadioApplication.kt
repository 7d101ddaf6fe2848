package no.renrolor.mobil.radio

import android.app.Application
import no.renrolor.mobil.radio.koinmodules.appModules
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class RadioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@RadioApplication)
            modules(appModules)
        }
    }
}
