/*
 * Action strings, one per content impression case; each ContentImpression subclass passes one of
 * these up as its action.
 */
package no.renrolor.android_analytics.model

enum class ContentImpressionEvent(val action: String) {
    CONTENT_IMPRESSION_VIEW("content-impression-view"),
    CONTENT_IMPRESSION_CLICK("content-impression-click"),
    CONTENT_IMPRESSION_DETAIL("content-impression-detail"),
    CONTENT_IMPRESSION_STARTED("content-impression-started"),
    CONTENT_IMPRESSION_COMPLETED("content-impression-completed")
}
