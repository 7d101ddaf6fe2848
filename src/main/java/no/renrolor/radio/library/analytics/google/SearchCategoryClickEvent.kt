/*
 * Records a search category click, using the clicked category id as the label.
 */
package no.renrolor.radio.library.analytics.google

data class SearchCategoryClickEvent(
    val categoryId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_CATEGORY_CLICK.action,
    label = categoryId,
)
