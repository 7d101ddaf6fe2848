package no.renrolor.radio.style.view.snackbar

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.ViewGroup
import java.lang.ref.WeakReference
import no.renrolor.radio.style.view.snackbar.model.SnackbarModel

/**
 * Shows snackbars at the bottom of the activity in front. One instance for the app (a Koin single):
 * it follows the resumed activity itself.
 */
class NrkSnackbarService(application: Application) {
    private var resumedActivity: WeakReference<Activity>? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                resumedActivity = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                if (resumedActivity?.get() === activity) resumedActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
    }

    /** Shows [snackbarModel]; does nothing while no activity is in front. */
    fun showSnackbar(snackbarModel: SnackbarModel) {
        val activity = resumedActivity?.get() ?: return
        val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        NrkSnackbar.make(parent, snackbarModel).show()
    }
}
