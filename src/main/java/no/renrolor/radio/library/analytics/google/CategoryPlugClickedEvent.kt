/*
 * Labels the category plug click with category id, program id and title joined by colons, e.g.
 * "c1:p9:Jazz".
 */
package no.renrolor.radio.library.analytics.google

data class CategoryPlugClickedEvent(
    val categoryId: String,
    val programId: String,
    val categoryTitle: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.CATEGORY.category,
    action = GaAction.CATEGORY_PLUG_CLICK.action,
    label = "$categoryId:$programId:$categoryTitle"
)
