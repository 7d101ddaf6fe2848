/*
 * Defines the analytics graph: Google Analytics trackers, personal event and analytics
 * repositories over the PSAPI Retrofit, e-commerce loggers, impression hubs, Crashlytics and the
 * TNS tracker. Login state and the user id are not captured when the singles are built. Lambdas
 * and objects here read NrkRadioLoginProvider each time they are called, so a later login or
 * logout shows up without rebuilding anything. Background analytics work runs on the APP_SCOPE
 * scope.
 */
package no.renrolor.mobil.radio.koinmodules.analytics

import android.content.Context
import com.google.android.gms.analytics.GoogleAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import no.renrolor.android_analytics.Analytics
import no.renrolor.android_analytics.AnalyticsImpl
import no.renrolor.android_analytics.GoogleAnalyticsECommerceLogger
import no.renrolor.android_analytics.impressions.ImpressionHub
import no.renrolor.android_analytics.mapper.AppInfo
import no.renrolor.android_analytics.mapper.NetworkBodyBuilder
import no.renrolor.android_analytics.model.AnalyticsUserSegment
import no.renrolor.android_analytics.model.ProfileId
import no.renrolor.android_analytics.network.PersonalAnalyticsApi
import no.renrolor.android_analytics.network.PersonalAnalyticsRepository
import no.renrolor.android_analytics.storage.AnalyticsStorage
import no.renrolor.android_analytics.storage.GaStorage
import no.renrolor.android_analytics.storage.GaValuesService
import no.renrolor.android_analytics.storage.GaValuesServiceImpl
import no.renrolor.android_analytics.time.TimestampProviderImpl
import no.renrolor.mobil.radio.R
import no.renrolor.mobil.radio.TnsTracker
import no.renrolor.mobil.radio.koinmodules.PSAPI
import no.renrolor.radio.library.analytics.ecommerce.ECommerceLogger
import no.renrolor.radio.library.analytics.ecommerce.ECommerceLoggerImpl
import no.renrolor.radio.library.analytics.ecommerce.ECommercePlayerEventListener
import no.renrolor.radio.library.analytics.ecommerce.EcommerceLoginStatus
import no.renrolor.radio.library.analytics.ecommerce.GoogleAnalyticsPlatform
import no.renrolor.radio.library.analytics.ecommerce.impressionlogger.ECommerceImpressionHub
import no.renrolor.radio.library.analytics.firebase.CrashlyticsLogger
import no.renrolor.radio.library.analytics.google.GoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTrackerImpl
import no.renrolor.radio.library.analytics.google.PersonalEventsTracker
import no.renrolor.radio.library.repositories.analytics.PersonalEventsApiService
import no.renrolor.radio.library.repositories.analytics.PersonalEventsRepository
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.binds
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * One value for both the platform object and AnalyticsImpl's platform lambda.
 */
private const val PLATFORM = "android"

/**
 * Uses the IO dispatcher for blocking work, and its SupervisorJob keeps one failed child from
 * cancelling the rest. Nothing here cancels it, so it lasts as long as Koin.
 */
val APP_SCOPE = named("appScope")

val analyticsModule = module {
    single(APP_SCOPE) { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    single {
        val context = androidContext()
        // versionName can be null, and orEmpty turns that into an empty string.
        AppInfo(
            appId = context.packageName,
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            appName = context.getString(R.string.app_name)
        )
    }
    // A tracker from the Google Analytics singleton, using the same tracker ID resource as the
    // wrapper on the next line.
    single { GoogleAnalytics.getInstance(androidContext()).newTracker(androidContext().getString(R.string.google_analytics_tracker_id)) }
    single { GoogleAnalyticsTracker(androidApplication(), androidContext().getString(R.string.google_analytics_tracker_id)) }
    single { CrashlyticsLogger() }
    single<GoogleAnalyticsPlatform> { object : GoogleAnalyticsPlatform { override fun getPlatform() = PLATFORM } }
    single<EcommerceLoginStatus> {
        // Looks up the login provider on every call rather than once.
        object : EcommerceLoginStatus { override fun isUserLoggedIn() = get<NrkRadioLoginProvider>().isUserLoggedIn() }
    }

    // Built from the shared PSAPI Retrofit, which parses with the plain shared Moshi.
    single { get<Retrofit>(PSAPI).create(PersonalEventsApiService::class.java) }
    single { PersonalEventsRepository(get(), get(), get()) }
    single<PersonalEventsTracker> {
        // The trailing lambda gives the current user id each time it is called.
        PersonalEventsTrackerImpl(get(), get(), get(), get(APP_SCOPE), enable = true) { get<NrkRadioLoginProvider>().getUserId() }
    }
    single<NrkGoogleAnalyticsTracker> {
        NrkGoogleAnalyticsTrackerImpl(get(), { get<NrkRadioLoginProvider>().isUserLoggedIn() }, get(), get())
    }
    // One instance bound to both interfaces, so the logger and the player event listener are the
    // same object.
    single { ECommerceLoggerImpl(androidContext(), get(), get(), get(), get(), showEcommerceToast = false) } binds
        arrayOf(ECommerceLogger::class, ECommercePlayerEventListener::class)
    single { ECommerceImpressionHub(get()) }

    single { get<Retrofit>(PSAPI).create(PersonalAnalyticsApi::class.java) }
    single { PersonalAnalyticsRepository(get()) }
    // Separate preference files keep analytics values and GA values apart; MODE_PRIVATE limits
    // both to this app.
    single { AnalyticsStorage(androidContext().getSharedPreferences("analytics", Context.MODE_PRIVATE)) }
    single { GaStorage(androidContext().getSharedPreferences("ga_values", Context.MODE_PRIVATE), get()) }
    single<GaValuesService> { GaValuesServiceImpl(get()) }
    // profileId is passed as a lambda, so each body built reads the id at that moment.
    single { NetworkBodyBuilder(get(), { profileId() }, get(), TimestampProviderImpl()) }
    // Each lambda is evaluated when AnalyticsImpl calls it. userSegments fills only the profile id
    // and leaves the other fields null or empty.
    single<Analytics> {
        AnalyticsImpl(
            context = androidContext(),
            personalAnalyticsRepository = get(),
            tracker = get(),
            platform = { PLATFORM },
            isLoggedIn = { get<NrkRadioLoginProvider>().isUserLoggedIn() },
            userSegments = { AnalyticsUserSegment(profileId()?.id, null, null, emptyList(), null) },
            profileId = { profileId() },
            bodyBuilder = get(),
            scope = get(APP_SCOPE)
        )
    }
    single { GoogleAnalyticsECommerceLogger(get(), get(), toastHandler = null) }
    // The explicit type argument picks the GoogleAnalyticsECommerceLogger single, not
    // ECommerceLoggerImpl.
    single { ImpressionHub(get<GoogleAnalyticsECommerceLogger>()) }

    single { TnsTracker(androidContext()) }
}

/**
 * Wraps the login provider's user id in a ProfileId, or returns null when there is no id. It
 * extends Koin's Scope so that definition lambdas can call it.
 */
private fun org.koin.core.scope.Scope.profileId(): ProfileId? = get<NrkRadioLoginProvider>().getUserId()?.let(::ProfileId)
