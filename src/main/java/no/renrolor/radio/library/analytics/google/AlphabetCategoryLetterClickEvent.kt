/*
 * Logs a category-letter click, labelled with letter and target joined by a colon, e.g. "B:home".
 */
package no.renrolor.radio.library.analytics.google

data class AlphabetCategoryLetterClickEvent(
    val categoryLetter: String,
    val to: String
) : GoogleAnalyticsEvent(
    category = GaCategory.CATEGORY.category,
    action = GaAction.CATEGORY_ALL_CLICK.action,
    label = "$categoryLetter:$to")
