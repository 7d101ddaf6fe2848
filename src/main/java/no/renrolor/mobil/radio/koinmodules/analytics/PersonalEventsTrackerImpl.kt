/*
 * Builds a query-style text body from the user id, app identity, analytics client id and the
 * event's key/value pairs. It logs the body and, when the enable flag is set, posts it through the
 * repository on the injected scope. If getUserId returns null or blank, nothing is built and a
 * warning is logged instead.
 */
package no.renrolor.mobil.radio.koinmodules.analytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.renrolor.android_analytics.mapper.AppInfo
import no.renrolor.radio.library.analytics.google.GoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.PersonalEventsTracker
import no.renrolor.radio.library.repositories.analytics.PersonalEventsRepository
import timber.log.Timber

class PersonalEventsTrackerImpl(
    private val personalEventsRepository: PersonalEventsRepository,
    private val tracker: GoogleAnalyticsTracker,
    private val appInfo: AppInfo,
    private val scope: CoroutineScope,
    private val enable: Boolean,
    private val getUserId: () -> String?
) : PersonalEventsTracker {

    override fun trackPersonalEvent(event: Map<String, String>) {
        val id = getUserId()
        if (!id.isNullOrBlank()) {
            // A missing client id becomes an empty cid value; the field is still sent.
            val clientId = tracker.clientId.orEmpty()
            val builder = StringBuilder("nrkUserId=$id")
            builder.append("&aid=${appInfo.appId}")
            builder.append("&av=${appInfo.appVersion}")
            builder.append("&an=${appInfo.appName}")
            builder.append("&cid=$clientId")
            for ((key, value) in event) {
                builder.append("$key=$value")
            }
            val eventBody = builder.toString()
            logEvent(eventBody)
            // The body is logged even when posting is disabled, so the flag gates only the
            // repository call.
            if (this.enable) {
                // launch returns at once, so this method neither waits for the post nor sees
                // whether it fails.
                scope.launch {
                    personalEventsRepository.postEvent(eventBody)
                }
            }
        } else {
            Timber.w("Cannot log personal events, user id blank!")
        }
    }

    private fun logEvent(eventBody: String) {
        Timber.v("Logging personal event: $eventBody")
    }
}
