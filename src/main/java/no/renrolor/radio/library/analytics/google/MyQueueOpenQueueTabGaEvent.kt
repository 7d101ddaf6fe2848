/*
 * Builds a my-queue analytics event for opening the queue tab, labelled "programId:seriesTitle",
 * or just seriesTitle when programId is null.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueOpenQueueTabGaEvent(
        val programId: String?,
        val seriesTitle: String
        ) : GoogleAnalyticsEvent(
        GaCategory.MY_QUEUE.category,
        GaAction.MY_QUEUE_OPEN_QUEUE_TAB.action,
        if (programId != null) "$programId:$seriesTitle" else seriesTitle
        )
