/*
 * Records removal from the queue as a my-queue event labelled "programId:seriesTitle"; both parts
 * are required, non-null strings.
 */
package no.renrolor.radio.library.analytics.google

data class MyQueueRemoveGaEvent(
        val programId: String,
        val seriesTitle: String
        ) : GoogleAnalyticsEvent(
        GaCategory.MY_QUEUE.category,
        GaAction.MY_QUEUE_REMOVE_FROM_QUEUE.action,
        "$programId:$seriesTitle"
        )
