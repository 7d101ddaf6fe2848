/*
 * Adds shared custom dimensions to event maps, then sends them one of two ways: GA and e-commerce
 * events go to the analytics Tracker, and personal events are built into a body and posted through
 * the repository. The dimensions are the login flag, the platform and a fixed player type, plus
 * segments and experiment for logged-in users. Segments come from the injected suspend lambda at
 * most once per profile id and are held in an in-memory cache. Personal events are skipped
 * entirely when logged out. GA events are also written to the debug log and can be shown as a
 * toast.
 */
package no.renrolor.android_analytics.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

import com.google.android.gms.analytics.Tracker

import no.renrolor.android_analytics.mapper.MissingProfileIdException
import no.renrolor.android_analytics.mapper.NetworkBodyBuilder
import no.renrolor.android_analytics.model.AnalyticsUserSegment
import no.renrolor.android_analytics.model.GaCustomDimension
import no.renrolor.android_analytics.model.ProfileId

import timber.log.Timber

@SuppressLint("StaticFieldLeak")
class NrkLoggerImpl constructor(
    private val context: Context,
    private val personalAnalyticsRepository: PersonalAnalyticsRepository,
    private val tracker: Tracker,
    private val isLoggedIn: () -> Boolean,
    private val bodyBuilder: NetworkBodyBuilder,
    private val platform: () -> String,
    private val userSegments: suspend () -> AnalyticsUserSegment?,
    private val profileId: () -> ProfileId?
) : NrkLogger {

    /**
     * Keyed by the profile id string; entries are only ever added here, never removed or
     * refreshed.
     */
    private val userSegmentCache: MutableMap<String, AnalyticsUserSegment> = mutableMapOf()

    override suspend fun logGaEvent(event: Map<String, String>, showToast: Boolean) {
        val id = profileId()
        val segments = getUserSegmentFromCache(id, userSegments)
        val eventWithDimensions = getCommonCustomDimensions(event, segments)
        tracker.send(eventWithDimensions)
        // Logs the enriched map, not the caller's input, so the toast and log show exactly what
        // was sent.
        logLocally(eventWithDimensions, showToast)
    }

    override suspend fun logPersonalEvent(event: Map<String, String>) {
        // Returning here skips both the segment lookup and the network call for logged-out users.
        if (!isLoggedIn()) {
            return
        }

        // A MissingProfileIdException thrown by any step below ends the call quietly; other
        // exceptions still reach the caller.
        try {
            val id = profileId()
            val segments = getUserSegmentFromCache(id, userSegments)
            val eventWithDimensions = getCommonCustomDimensions(event, segments)
            val body = bodyBuilder.build(eventWithDimensions)
            val response = personalAnalyticsRepository.logEvent(body)
            // A failed call is only logged; it is not retried and no error is raised.
            if (response !is ApiResult.Success) {
                Timber.e("Error while logging events to personal analytics api")
            }
        } catch (e: MissingProfileIdException) {
            // Without a profile id there is nothing to log
        }
    }

    /**
     * Same enrichment as GA events, but with no local logging or toast.
     */
    override suspend fun logECommerceEvent(event: Map<String, String>) {
        val id = profileId()
        val segments = getUserSegmentFromCache(id, userSegments)
        val eventWithDimensions = getCommonCustomDimensions(event, segments)
        tracker.send(eventWithDimensions)
    }

    private fun getCommonCustomDimensions(
        event: Map<String, String>,
        segments: AnalyticsUserSegment?
    ): MutableMap<String, String> {

        // Works on a copy, so the caller's map is untouched; an event key that matches a dimension
        // key is overwritten.
        return event.toMutableMap().apply {
            setCustomDimension(
                GaCustomDimension.USER_ID.index,
                if(isLoggedIn()) "1" else "0"
            )
            setCustomDimension(
                GaCustomDimension.PLATFORM.index,
                platform()
            )
            setCustomDimension(
                GaCustomDimension.PLAYER_TYPE.index,
                "HLS"
            )
            // isLoggedIn is checked again here. Segment data is added only when the user is logged
            // in and segments were found; for example, segments ["a","b"] become "a,b".
            if (isLoggedIn() && segments != null) {
                setCustomDimension(
                    GaCustomDimension.USER_SEGMENT.index,
                    segments.segments.joinToString(",")
                )
                segments.activeExperiment?.experimentId?.let {
                    setCustomDimension(
                        GaCustomDimension.EXPERIMENT_ID.index,
                        it
                    )
                }
                segments.activeExperiment?.variant?.let {
                    setCustomDimension(
                        GaCustomDimension.EXPERIMENT_VARIANT.index,
                        it.toString()
                    )
                }
            }
        }
    }

    private fun logLocally(event: Map<String, String>, showToast: Boolean) {
        Timber.d("Event: $event")
        if (showToast) {
            showToast(event)
        }
    }

    private fun showToast(event: Map<String, String>) {
        // A missing category, action or label key appears as the text "null" in the toast.
        val log = "${event["&ec"]}\n ${event["&ea"]}\n ${event["&el"]}"

        // Toasts must be created on the main thread, and these suspend loggers may run elsewhere.
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(context, log, Toast.LENGTH_LONG).show()
        }
    }

    private suspend fun getUserSegmentFromCache(
        profileId: ProfileId?,
        userSegments: suspend () -> AnalyticsUserSegment?
    ): AnalyticsUserSegment? {
        // Without a profile id, the segment lambda is never called and no segment dimensions are
        // added.
        val id = profileId?.id ?: return null
        return if (userSegmentCache.containsKey(id)) {
            userSegmentCache[id]
        } else {
            // A null result is not cached, so the lambda is called again for this id on the next
            // event.
            val segment = userSegments()
            if (segment != null) {
                userSegmentCache[id] = segment
            }
            segment
        }
    }
}

/**
 * Index n is written under key "&cdn"; for example, index 3 becomes "&cd3", replacing any earlier
 * value.
 */
fun MutableMap<String, String>.setCustomDimension(index: Int, value: String) {
    put("&cd$index", value)
}
