/*
 * Reports removal of a my-content favorite, labelled with the item's current id.
 */
package no.renrolor.radio.library.analytics.google

data class MyContentFavoriteRemovedEvent(
    val currentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MYCONTENT.category,
    action = GaAction.MYCONTENT_FAVORITE_REMOVED.action,
    label = currentId,
)
