/*
 * Routes each analytics event to a logger chosen by the event's runtime type. Every logger wraps
 * one shared NrkLoggerImpl, which is built from the constructor's dependencies, and every logger
 * gets the same coroutine scope. The screen logger also receives the tracker directly. All
 * loggers, including the shared one, are created lazily on first use, so no logger is built for an
 * event type that is never logged.
 */
package no.renrolor.android_analytics

import android.content.Context

import com.google.android.gms.analytics.Tracker

import kotlinx.coroutines.CoroutineScope

import no.renrolor.android_analytics.logger.AccumulatedLogger
import no.renrolor.android_analytics.logger.ChromecastLogger
import no.renrolor.android_analytics.logger.ContentImpressionLogger
import no.renrolor.android_analytics.logger.DeeplinkLogger
import no.renrolor.android_analytics.logger.GeneralAnalyticsLogger
import no.renrolor.android_analytics.logger.MediaPlaybackLogger
import no.renrolor.android_analytics.logger.ScreenLogger
import no.renrolor.android_analytics.mapper.NetworkBodyBuilder
import no.renrolor.android_analytics.model.AnalyticsEvent
import no.renrolor.android_analytics.model.AnalyticsUserSegment
import no.renrolor.android_analytics.model.Chromecast
import no.renrolor.android_analytics.model.ContentImpression
import no.renrolor.android_analytics.model.Deeplink
import no.renrolor.android_analytics.model.GoogleAnalyticsEvent
import no.renrolor.android_analytics.model.Live
import no.renrolor.android_analytics.model.MediaPlaybackAccumulated
import no.renrolor.android_analytics.model.OnDemand
import no.renrolor.android_analytics.model.ProfileId
import no.renrolor.android_analytics.model.Screen
import no.renrolor.android_analytics.network.NrkLoggerImpl
import no.renrolor.android_analytics.network.PersonalAnalyticsRepository

/**
 * The lambda parameters are stored without being called and are handed on as they are. Login
 * state, platform, segments and profile id are therefore read whenever the shared logger invokes
 * them, not fixed at construction. userSegments is a suspend function, so it can only be invoked
 * from a coroutine.
 */
class AnalyticsImpl(
    private val context: Context,
    private val personalAnalyticsRepository: PersonalAnalyticsRepository,
    private val tracker: Tracker,
    private val platform: () -> String,
    private val isLoggedIn: () -> Boolean,
    private val userSegments: suspend () -> AnalyticsUserSegment,
    private val profileId: () -> ProfileId?,
    private val bodyBuilder: NetworkBodyBuilder,
    private val scope: CoroutineScope
) : Analytics {

    /**
     * Built on first access by any of the loggers below and reused after that, so every event type
     * shares this one instance. Kotlin's default lazy is synchronized, so concurrent first calls
     * still yield a single instance.
     */
    private val nrkLogger: NrkLoggerImpl by lazy {
        NrkLoggerImpl(
            context,
            personalAnalyticsRepository,
            tracker,
            isLoggedIn,
            bodyBuilder,
            platform,
            userSegments,
            profileId,
        )
    }

    private val contentImpressionLogger: ContentImpressionLogger by lazy {
        ContentImpressionLogger(nrkLogger, scope)
    }

    private val screenLogger: ScreenLogger by lazy {
        ScreenLogger(tracker, nrkLogger, scope)
    }

    private val mediaPlaybackLogger: MediaPlaybackLogger by lazy {
        MediaPlaybackLogger(nrkLogger, scope)
    }

    private val accumulatedLogger: AccumulatedLogger by lazy {
        AccumulatedLogger(nrkLogger, scope)
    }

    private val deeplinkLogger: DeeplinkLogger by lazy {
        DeeplinkLogger(nrkLogger, scope)
    }

    private val generalLogger: GeneralAnalyticsLogger by lazy {
        GeneralAnalyticsLogger(nrkLogger, scope)
    }

    private val chromecastLogger: ChromecastLogger by lazy {
        ChromecastLogger(nrkLogger, scope)
    }

    /**
     * Dispatch uses smart-cast type checks. For example, an OnDemand event goes to
     * mediaPlaybackLogger.logOnDemand, and if no event has been logged before, that call creates
     * both the media logger and the shared logger. ContentImpression is the only branch that drops
     * showToast.
     */
    override fun log(event: AnalyticsEvent, showToast: Boolean) {
        when (event) {
            is Screen -> screenLogger.log(event, showToast)
            is Live -> mediaPlaybackLogger.logLive(event, showToast)
            is OnDemand -> mediaPlaybackLogger.logOnDemand(event, showToast)
            is MediaPlaybackAccumulated -> accumulatedLogger.log(event, showToast)
            is ContentImpression -> contentImpressionLogger.log(event)
            is Deeplink -> deeplinkLogger.log(event, showToast)
            is GoogleAnalyticsEvent -> generalLogger.log(event, showToast)
            is Chromecast -> chromecastLogger.log(event, showToast)
        }
    }
}
