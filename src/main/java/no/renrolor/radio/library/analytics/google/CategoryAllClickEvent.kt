/*
 * Logs the category-all click action, labelled with category id and target joined by a colon.
 */
package no.renrolor.radio.library.analytics.google

data class CategoryAllClickEvent(
    val categoryId: String,
    val to: String
) : GoogleAnalyticsEvent(
    category = GaCategory.CATEGORY.category,
    action = GaAction.CATEGORY_ALL_CLICK.action,
    label = "$categoryId:$to")
