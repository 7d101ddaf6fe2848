/*
 * Models content impression analytics events as a closed set of five cases: a list view, a click,
 * playback start, playback completion and a detail view. Each case takes its action and label from
 * the enums below, so callers supply only the content, optional custom dimensions and, for the
 * playback cases, playback data.
 */
package no.renrolor.android_analytics.model

/**
 * Every subclass overrides customDimensions, so reads and writes go to the subclass's own property
 * rather than to the value passed up here.
 */
sealed class ContentImpression(
    val action: String,
    val label: String,
    open var customDimensions: Map<Int, String>? = null)
    : AnalyticsEvent() {

    data class Impression(
        val products: List<AnalyticsContent>,
        override var customDimensions: Map<Int, String>? = null
    ) : ContentImpression(
        ContentImpressionEvent.CONTENT_IMPRESSION_VIEW.action,
        ContentImpressionLabel.VIEW.label,
        customDimensions
    )

    data class Click(
        val product: AnalyticsContent,
        override var customDimensions: Map<Int, String>? = null
    ) : ContentImpression(
        ContentImpressionEvent.CONTENT_IMPRESSION_CLICK.action,
        ContentImpressionLabel.CLICK.label,
        customDimensions
    ) {
        /**
         * Only the single-product cases expose productAction; Impression, which holds a list of
         * content, has none.
         */
        val productAction: String
            get() = ContentImpressionAction.CLICK.action
    }

    /**
     * playbackData has no default and follows a defaulted parameter, so callers must pass it by
     * name unless they also give customDimensions positionally.
     */
    data class Started(
        val product: AnalyticsContent,
        override var customDimensions: Map<Int, String>? = null,
        val playbackData: PlaybackData?
    ) : ContentImpression(
        ContentImpressionEvent.CONTENT_IMPRESSION_STARTED.action,
        ContentImpressionLabel.STARTED.label,
        customDimensions
    ) {
        val productAction: String
            get() = ContentImpressionAction.ADD.action
    }

    data class Completed(
        val product: AnalyticsContent,
        override var customDimensions: Map<Int, String>? = null,
        val playbackData: PlaybackData?
    ) : ContentImpression(
        ContentImpressionEvent.CONTENT_IMPRESSION_COMPLETED.action,
        ContentImpressionLabel.COMPLETED.label,
        customDimensions
    ) {
        val productAction: String
            get() = ContentImpressionAction.CHECKOUT.action
    }

    data class Detail(
        val product: AnalyticsContent,
        override var customDimensions: Map<Int, String>? = null
    ) : ContentImpression(
        ContentImpressionEvent.CONTENT_IMPRESSION_DETAIL.action,
        ContentImpressionLabel.DETAIL.label,
        customDimensions
    ) {
        val productAction: String
            get() = ContentImpressionAction.DETAIL.action
    }
}
