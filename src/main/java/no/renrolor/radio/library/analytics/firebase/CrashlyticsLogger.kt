package no.renrolor.radio.library.analytics.firebase

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adds messages to the log that Crashlytics sends with the next crash report.
 */
class CrashlyticsLogger {
    fun logMessage(message: String) {
        // Messages only leave the device with a crash report, never alone.
        FirebaseCrashlytics.getInstance().log(message)
    }
}
