/*
 * Flags telling the page whether to show its swipe-refresh and loading indicators.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

data class PageLoadStateUi(
        val showSwipeRefreshIndicator: Boolean,
        val showPageLoadingIndicator: Boolean
)
