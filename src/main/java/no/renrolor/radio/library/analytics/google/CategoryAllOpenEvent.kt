/*
 * Logs the category-all open action, using the category id alone as the label.
 */
package no.renrolor.radio.library.analytics.google

data class CategoryAllOpenEvent(
    val categoryId: String
): GoogleAnalyticsEvent(
        category = GaCategory.CATEGORY.category,
        action = GaAction.CATEGORY_ALL_OPEN.action,
        label = categoryId)
