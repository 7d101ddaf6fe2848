/*
 * Reports choosing a category on the front page, with the category id used as the event label.
 */
package no.renrolor.radio.library.analytics.google

data class FrontPageCategorySelectEvent(val categoryId: String) :
    GoogleAnalyticsEvent(
            category = GaCategory.FRONTPAGE.category,
            action = GaAction.FRONTPAGE_CATEGORY_SELECT.action,
            label = categoryId)
