package no.renrolor.android_analytics

import no.renrolor.android_analytics.model.AnalyticsContent

/**
 * Interface for logging impressions.
 */
public interface ImpressionLogger {
    /**
     * Informs the analytics service that one or more products were presented to the user.
     */
    public fun logImpressions(impressionList: List<AnalyticsContent>)
}
