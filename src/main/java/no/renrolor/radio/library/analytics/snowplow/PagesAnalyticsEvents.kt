/*
 * Defines actions on pages and follow buttons as analytics events in the PAGES group. These are
 * classes rather than objects, so each send builds a new instance whose label comes from its
 * constructor arguments.
 */
package no.renrolor.radio.library.analytics.snowplow

private const val PAGES = "pages"

/** Actions on the front page ([isFrontPage]) and on category pages. */
sealed class PagesAnalyticsEvents(action: String, label: String? = null) : NrkAnalyticsEvent(PAGES, action, label) {
    class PlugTap(isFrontPage: Boolean) : PagesAnalyticsEvents("plug-tap", page(isFrontPage))
    class CategoryTap(isFrontPage: Boolean) : PagesAnalyticsEvents("category-tap", page(isFrontPage))
    class PlugLongPress(isFrontPage: Boolean) : PagesAnalyticsEvents("plug-long-press", page(isFrontPage))
    class ShowAllButtonTap(isFrontPage: Boolean) : PagesAnalyticsEvents("show-all-tap", page(isFrontPage))
    /**
     * Both action and label are chosen here. For example, isLive = true and toPlay = false give
     * action pause-tap with label live.
     */
    class PlayPauseButtonTap(isLive: Boolean, toPlay: Boolean) :
        PagesAnalyticsEvents(if (toPlay) "play-tap" else "pause-tap", if (isLive) "live" else "ondemand")
    class CrossDomainFollowButtonTapped(targetSourceMedium: String) : PagesAnalyticsEvents("cross-domain-follow-tap", targetSourceMedium)
    class CrossDomainUnFollowButtonTapped(targetSourceMedium: String) : PagesAnalyticsEvents("cross-domain-unfollow-tap", targetSourceMedium)
}

/**
 * Gives the label for page-scoped taps: true gives frontpage, and false gives category-page.
 */
private fun page(isFrontPage: Boolean) = if (isFrontPage) "frontpage" else "category-page"
