package no.renrolor.mobil.radio

import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import no.renrolor.mobil.radio.koinmodules.appModules
import org.koin.android.ext.android.get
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

        val tnsTracker: TnsTracker = get()
        tnsTracker.applicationStarted()
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) = tnsTracker.applicationEnteredForeground()
            override fun onStop(owner: LifecycleOwner) = tnsTracker.applicationEnteredBackground()
        })
    }
}
