/*
 * Reports removal of a my-content item, labelled with its current id.
 */
package no.renrolor.radio.library.analytics.google

data class MyContentRemovedEvent(
    val currentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MYCONTENT.category,
    action = GaAction.MYCONTENT_REMOVED.action,
    label = currentId,
)
