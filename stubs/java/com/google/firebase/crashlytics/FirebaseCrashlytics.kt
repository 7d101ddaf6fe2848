/*
 * Stand-in for Firebase Crashlytics, a crash-reporting service. The served SDK needs
 * play-services-basement 18 or newer, which can't stand beside the Google Analytics 8.4.0 classes
 * that the app's analytics use, so this keeps the calls the app makes: the breadcrumb log that
 * would go with the next crash report, kept in memory.
 */
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    private val messages = ArrayDeque<String>()

    /** The newest messages, oldest first, as a crash report would carry them. */
    val log: List<String> get() = synchronized(messages) { messages.toList() }

    fun log(message: String) {
        synchronized(messages) {
            // Caps the log at 64 messages, not bytes; Crashlytics caps its log at 64 kB.
            if (messages.size == MAX_MESSAGES) messages.removeFirst()
            messages.addLast(message)
        }
    }

    companion object {
        private const val MAX_MESSAGES = 64
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
