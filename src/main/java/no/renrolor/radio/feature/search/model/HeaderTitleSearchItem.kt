/*
 * A section title of the initial pane, whose id is the enum name.
 */
package no.renrolor.radio.feature.search.model

data class HeaderTitleSearchItem(val title: Title) : InitialSearchItems {
    override val viewItemId: String get() = title.name
    override val viewType get() = InitialSearchItemViewType.TITLE

    enum class Title { CATEGORY, SEARCH_HISTORY }
}
