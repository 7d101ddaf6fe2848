/*
 * One shared, stateless my-queue event for clicking the added snackbar, sent with an empty label.
 */
package no.renrolor.radio.library.analytics.google

object MyQueueSnackbarClick : GoogleAnalyticsEvent(
        GaCategory.MY_QUEUE.category,
        GaAction.MY_QUEUE_CLICK_ADDED_SNACKBAR.action,
        ""
)
