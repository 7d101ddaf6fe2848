/*
 * Sets up logging and Koin when the process starts. It then reports the app start, and each move
 * into the foreground or background, to TnsTracker by counting started activities.
 */
package no.renrolor.mobil.radio

import android.app.Activity
import android.app.Application
import android.os.Bundle
import no.renrolor.mobil.radio.koinmodules.appModules
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import timber.log.Timber

class RadioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        // Must run before get() below, which resolves from this Koin context.
        startKoin {
            androidContext(this@RadioApplication)
            modules(appModules)
        }

        val tnsTracker: TnsTracker = get()
        tnsTracker.applicationStarted()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // Counts activities between start and stop. Going from activity A to B starts B before
            // A stops, so the count goes 1, 2, 1 and no background is reported.
            private var startedActivities = 0

            override fun onActivityStarted(activity: Activity) {
                if (startedActivities++ == 0) tnsTracker.applicationEnteredForeground()
            }

            override fun onActivityStopped(activity: Activity) {
                if (--startedActivities == 0) tnsTracker.applicationEnteredBackground()
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }
}
