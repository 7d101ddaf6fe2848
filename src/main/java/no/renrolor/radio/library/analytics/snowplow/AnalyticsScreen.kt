package no.renrolor.radio.library.analytics.snowplow

/** The screens reported to NRK's analytics as screen views, by [screenName]. */
enum class AnalyticsScreen(val screenName: String) {
    FrontPage("frontpage"),
    CategoryPage("category-page"),
    ExplorePage("explore-page"),
}
