/*
 * Turns a GoogleAnalyticsEvent into a Google Analytics hit map and sends it to the tracker,
 * logging it to Crashlytics first. The hit also carries tracker-wide dimensions for login state
 * and personal-event status. For logged-in users it adds segments and the experiment as well.
 * Segments and experiment are mutable state that the setters change and each send reads, so a
 * setter affects only the sends after it. A flagged event from a logged-in user is also forwarded
 * to the personal events tracker.
 */
package no.renrolor.radio.library.analytics.google

import com.google.android.gms.analytics.HitBuilders
import no.renrolor.radio.library.analytics.firebase.CrashlyticsLogger
import timber.log.Timber

class NrkGoogleAnalyticsTrackerImpl(
    private val tracker: GoogleAnalyticsTracker,
    private val isLoggedIn: () -> Boolean,
    private val firebaseLogger: CrashlyticsLogger,
    private val personalEventsTracker: PersonalEventsTracker
) : NrkGoogleAnalyticsTracker {
    private var activeExperiment: UserExperiment? = null
    private var userSegments: UserSegments? = null

    override fun send(logEvent: GoogleAnalyticsEvent) {
        val eventBuilder = HitBuilders.EventBuilder()
            .setCategory(logEvent.category)
            .setAction(logEvent.action)
            .setLabel(logEvent.label)

        // The builder takes a Long, so the value is widened before it is set.
        logEvent.value?.let { eventBuilder.setValue(it.toLong()) }
        logEvent.campaignLink?.let { eventBuilder.setCampaignParamsFromUrl(it) }
        logEvent.customDimensions.forEach { (index, value) ->
            eventBuilder.setCustomDimension(index, value)
        }
        logEvent.customMetrics.forEach { (index, value) ->
            eventBuilder.setCustomMetric(index, value)
        }

        // Login state is read once so that the dimensions and the personal-event decision agree
        // within one hit.
        val isUserLoggedIn = isLoggedIn()
        // These run after the event's own dimensions, so at a shared index the tracker-wide value
        // replaces the event's.
        setCustomDimensions(eventBuilder, isUserLoggedIn, logEvent.sendPersonalEvent)

        val rawEvent = eventBuilder.build()
        Timber.d("Raw event: $rawEvent")

        // Only send personal events if user is logged in and the corresponding GoogleAnalyticsEvent has set the sendPersonalEvent flag
        if (logEvent.sendPersonalEvent && isUserLoggedIn) {
            // This is rebuilt from the same builder, so it carries the same fields as the hit sent
            // below.
            sendPersonalEvent(rawEvent = eventBuilder.build())
        }

        send(rawEvent)
        logEvent(logEvent)
    }

    override fun setUserSegments(segments: UserSegments) {
        userSegments = segments
    }

    override fun setExperiment(experiment: UserExperiment?) {
        // An experiment with a blank id counts as none, so no A/B test dimensions are added for
        // it.
        activeExperiment = experiment?.takeIf { it.id.isNotBlank() }
    }

    private fun setCustomDimensions(builder: HitBuilders.EventBuilder, isUserLoggedIn: Boolean, sendPersonalEvent: Boolean) {
        builder.setCustomDimension(GaCustomDimension.USER_ID.index, if (isUserLoggedIn) DIMENSION_VALUE_LOGGED_IN else DIMENSION_VALUE_NOT_LOGGED_IN)
        // The sendPersonalEvent only affects logged in users
        builder.setCustomDimension(GaCustomDimension.PERSONAL_EVENTS_SENT.index, if (sendPersonalEvent && isUserLoggedIn) DIMENSION_VALUE_SENT_PERSONAL_EVENT else DIMENSION_VALUE_NOT_SENT_PERSONAL_EVENT)

        // Only log experiment and segments for registered users
        if (isUserLoggedIn) {
            // Segments are added only when nonEmptyValue returns a value; a null result leaves the
            // dimension unset.
            userSegments?.let(UserSegments::nonEmptyValue)?.let { userSegments ->
                builder.setCustomDimension(GaCustomDimension.USER_SEGMENTS.index, userSegments)
            }
            activeExperiment?.let { experiment ->
                builder.setCustomDimension(GaCustomDimension.AB_TEST_ID.index, experiment.id)
                builder.setCustomDimension(GaCustomDimension.AB_TEST_VARIANT.index, experiment.getVariant())
            }
        }
    }

    private fun logEvent(logEvent: GoogleAnalyticsEvent) {
        var logString = "Send GA> category: ${logEvent.category}, action: ${logEvent.action}, label: ${logEvent.label}"
        logEvent.value?.let { logString = "$logString, value: $it" }
        if (logEvent.customDimensions.isNotEmpty()) {
            logString = "$logString\n Dimensions: ${logEvent.customDimensions}"
        }
        Timber.v(logString)
    }

    /**
     * Every hit is written to the Crashlytics log as its map text before it goes to the tracker.
     */
    private fun send(event: Map<String, String>) {
        firebaseLogger.logMessage(event.toString())
        tracker.send(event)
    }

    private fun sendPersonalEvent(rawEvent: Map<String, String>) = personalEventsTracker.trackPersonalEvent(rawEvent)
}
