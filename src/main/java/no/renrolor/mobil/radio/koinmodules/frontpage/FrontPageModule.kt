/*
 * Registers with Koin the front page, category and see-all screens, plus the repositories, section
 * providers, analytics tracker and navigation service they depend on. A pages Moshi extends the
 * shared Moshi with polymorphic adapters, and two Retrofit instances are built on it. One uses the
 * plain OkHttp client for public page data and the other uses the AUTHENTICATED client for
 * per-user data. Repositories are built from those Retrofit instances, section providers from the
 * repositories, and the view models from all of them. Each definition is created when something
 * first asks for it, except the navigation service, which is built when Koin starts.
 */
package no.renrolor.mobil.radio.koinmodules.frontpage

import android.content.Context
import com.snowplowanalytics.snowplow.Snowplow
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import no.renrolor.mobil.radio.R
import no.renrolor.mobil.radio.koinmodules.analytics.APP_SCOPE
import no.renrolor.mobil.radio.koinmodules.baseUrl
import no.renrolor.mobil.radio.koinmodules.login.AUTHENTICATED
import no.renrolor.mobil.radio.koinmodules.retrofit
import no.renrolor.mobil.radio.navigation.MainNavigationService
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.AlphabeticalCategoryViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.CrossDomainFavoriteHelper
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.viewmodel.SeeAllViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.CategoryPageViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.FrontPageViewModel
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.ChannelsSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.CrossDomainSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.LazyPlayableProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.MyContentSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.NewsatomSectionProvider
import no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper.PersonalisedSectionProvider
import no.renrolor.radio.library.analytics.impression.logger.ImpressionHub
import no.renrolor.radio.library.analytics.impression.logger.ImpressionLogger
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.SnowplowAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.SnowplowCollectorUrlConfig
import no.renrolor.radio.library.devloperhelper.remoteconfig.featureflag.FeatureFlag
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.repositories.JodaTimeAdapters
import no.renrolor.radio.library.repositories.PsapiBaseUrlConfig
import no.renrolor.radio.library.repositories.categories.CategoriesApiService
import no.renrolor.radio.library.repositories.categories.CategoriesRepository
import no.renrolor.radio.library.repositories.channelhistory.ChannelHistoryRepository
import no.renrolor.radio.library.repositories.menu.ShareActivityBottomText
import no.renrolor.radio.library.repositories.mycontent.MyContentApiService
import no.renrolor.radio.library.repositories.mycontent.MyContentGlobalEvents
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository
import no.renrolor.radio.library.repositories.pages.PagesApiService
import no.renrolor.radio.library.repositories.pages.PagesRepository
import no.renrolor.radio.library.repositories.pages.atomic.getAtomicPlugPolymorphicMoshiAdapters
import no.renrolor.radio.library.repositories.pages.getPagesSectionPolymorphicMoshiAdapter
import no.renrolor.radio.library.repositories.personalised.PersonalisedApiService
import no.renrolor.radio.library.repositories.personalised.PersonalisedRepository
import no.renrolor.radio.library.repositories.personalised.crossDomainPolymorphicMoshiAdapters
import no.renrolor.radio.library.repositories.progress.ProgressApiService
import no.renrolor.radio.library.repositories.progress.ProgressRepository
import no.renrolor.radio.library.repositories.recommendationid.RecommendationIdStorage
import no.renrolor.radio.library.repositories.search.searchhistory.SearchHistoryGlobalEvents
import no.renrolor.radio.library.repositories.series.SeriesApiService
import no.renrolor.radio.library.repositories.series.SeriesRepository
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/** Reads the pages' sections and plugs (subtypes by their "type") and the other front-page DTOs. */
val PAGES_MOSHI = named("pagesMoshi")

/**
 * These qualifiers are private, so other modules cannot look these instances up by name and only
 * get the types built from them here.
 */
private val PSAPI_PAGES = named("psapiPages")
private val PSAPI_USER = named("psapiUser")
private val FRONT_PAGE_PREFERENCES = named("frontPagePreferences")

/** The front page, category pages and see-all, their repositories, analytics and the app's navigation. */
val frontPageModule = module {
    // newBuilder keeps the shared Moshi's adapters and appends the section and plug adapters, the
    // cross-domain adapters and the Joda time adapters. Moshi asks its factories in order, so the
    // reflective KotlinJsonAdapterFactory goes last and only handles classes that no earlier
    // adapter claims.
    single(PAGES_MOSHI) {
        get<Moshi>().newBuilder()
            .add(getPagesSectionPolymorphicMoshiAdapter())
            .apply { getAtomicPlugPolymorphicMoshiAdapters().forEach { add(it) } }
            .apply { crossDomainPolymorphicMoshiAdapters.forEach { add(it) } }
            .add(JodaTimeAdapters)
            .add(KotlinJsonAdapterFactory())
            .build()
    }
    // Uses the unqualified, plain OkHttp client, so page, category and series requests carry no
    // user token. The third argument is the pages Moshi from above.
    single(PSAPI_PAGES) { retrofit(PsapiBaseUrlConfig, get(), get(PAGES_MOSHI)) }
    // Same base URL and Moshi as PSAPI_PAGES, but on the AUTHENTICATED client, so requests go
    // through AuthHeaderInterceptor and carry the access token.
    single(PSAPI_USER) { retrofit(PsapiBaseUrlConfig, get<OkHttpClient>(AUTHENTICATED), get(PAGES_MOSHI)) }
    // A single "frontpage" preferences file, shared by the channel history and the recommendation
    // id storage below.
    single(FRONT_PAGE_PREFERENCES) { androidContext().getSharedPreferences("frontpage", Context.MODE_PRIVATE) }

    // Each repository gets its API interface from the Retrofit instance; Koin resolves the
    // remaining get() calls from the constructor parameter types.
    single { PagesRepository(get<Retrofit>(PSAPI_PAGES).create(PagesApiService::class.java), get(), get()) }
    single { CategoriesRepository(get<Retrofit>(PSAPI_PAGES).create(CategoriesApiService::class.java), get(), get()) }
    single { SeriesRepository(get<Retrofit>(PSAPI_PAGES).create(SeriesApiService::class.java), get(), get()) }
    // Personalised, progress and my-content data are per user, so these repositories use
    // PSAPI_USER rather than PSAPI_PAGES.
    single { PersonalisedRepository(get<Retrofit>(PSAPI_USER).create(PersonalisedApiService::class.java), get(), get()) }
    single { ProgressRepository(get<Retrofit>(PSAPI_USER).create(ProgressApiService::class.java), get(), get()) }
    // A single, so every consumer shares one events instance, and events posted by one are seen by
    // the others.
    single { MyContentGlobalEvents() }
    single { MyContentRepository(get<Retrofit>(PSAPI_USER).create(MyContentApiService::class.java), get(), get(), get()) }
    single { SearchHistoryGlobalEvents() }
    single { ChannelHistoryRepository(get(FRONT_PAGE_PREFERENCES)) }
    single { RecommendationIdStorage(get(FRONT_PAGE_PREFERENCES)) }
    // The string resource is read once, when the single is first created, so later configuration
    // changes do not update it.
    single { ShareActivityBottomText(series = androidContext().getString(R.string.share_bottom_text_series)) }
    single { FeatureFlag() }

    // Registered under the NrkAnalyticsTracker type, so consumers get the Snowplow-backed tracker
    // without naming it; the tracker is created on first request.
    single<NrkAnalyticsTracker> {
        SnowplowAnalyticsTracker(Snowplow.createTracker(androidContext(), "nrkradio", SnowplowCollectorUrlConfig.baseUrl()))
    }
    single { ImpressionLogger(get()) }
    single { ImpressionHub(get(), get(APP_SCOPE)) }

    // The section providers are singles, so the front page and see-all view models share the same
    // provider instances.
    single { ChannelsSectionProvider(get(), get(), get(), get()) }
    single { MyContentSectionProvider(get(), get(), get()) }
    single { PersonalisedSectionProvider(get(), get(), get()) }
    single { CrossDomainSectionProvider(get(), get()) }
    single { NewsatomSectionProvider(get(), get(), get()) }
    single { LazyPlayableProvider(get(), get(), get(), get()) }
    // A factory, so every resolution gets a new helper instead of a shared one.
    factory { CrossDomainFavoriteHelper(get(), get()) }

    // Koin resolves each of the 14 arguments by the type of its constructor parameter, so each of
    // those types needs a definition in some loaded module, or creating the view model fails.
    viewModel { FrontPageViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { CategoryPageViewModel(get(), get(), get(), get(), get(), get()) }
    // The section comes from the caller's parameters when the view model is requested; the other
    // arguments are resolved by type.
    viewModel { (section: SectionsPlugsAdapterItem) -> SeeAllViewModel(section, get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { (categoryId: String) -> AlphabeticalCategoryViewModel(categoryId, get()) }

    // createdAtStart builds the service when Koin starts. The two lazy arguments are resolved only
    // when the service first reads them, not at that early point.
    single<NavigationService>(createdAtStart = true) { MainNavigationService(androidApplication(), lazy { get() }, lazy { get() }, get()) }
}
