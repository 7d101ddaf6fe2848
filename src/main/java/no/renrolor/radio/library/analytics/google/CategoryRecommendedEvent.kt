/*
 * Reports a recommended category to Google Analytics, using the category id alone as the label.
 */
package no.renrolor.radio.library.analytics.google

data class CategoryRecommendedEvent(val categoryId: String) : GoogleAnalyticsEvent(
    category = GaCategory.CATEGORY.category,
    action = GaAction.CATEGORY_RECOMMENDED.action,
    label = categoryId
)
