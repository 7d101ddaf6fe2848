/*
 * Passes each content item to the impression logger only once, until clearImpressions empties the
 * set of items already logged.
 */
package no.renrolor.android_analytics.impressions

import no.renrolor.android_analytics.ImpressionLogger
import no.renrolor.android_analytics.model.AnalyticsContent

import timber.log.Timber

public class ImpressionHub(private val eCommerceLogger: ImpressionLogger) {
    private val loggedContent: MutableSet<AnalyticsContent> = mutableSetOf()

    public fun logImpression(eCommerceContent: AnalyticsContent) {
        // Duplicates are found by AnalyticsContent equality, not by identity.
        if (loggedContent.contains(eCommerceContent)) {
            Timber.d("Not logging e-commerce impression as it's already logged: $eCommerceContent")
            return
        }
        eCommerceLogger.logImpressions(listOf(eCommerceContent))
        // The item is recorded only after logImpressions returns, so a failed log leaves it free
        // to be logged again.
        loggedContent.add(eCommerceContent)
    }

    public fun clearImpressions() {
        loggedContent.clear()
    }
}
