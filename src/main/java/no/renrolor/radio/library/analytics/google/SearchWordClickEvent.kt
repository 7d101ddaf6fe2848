/*
 * Records a tap on a searched word, labelled "word:clicked" when clicked is true, otherwise
 * "word:deleted".
 */
package no.renrolor.radio.library.analytics.google

data class SearchWordClickEvent(
    val word: String,
    val clicked: Boolean,
) : GoogleAnalyticsEvent(
    category = GaCategory.SEARCH.category,
    action = GaAction.SEARCH_SEARCHED_WORD_CLICKED.action,
    label = "$word:${if (clicked) "clicked" else "deleted"}",
)
