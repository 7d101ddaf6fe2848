package no.renrolor.radio.feature.search.model

/** An item of the initial pane: a title, the search history, a category or the no-hits item. */
sealed interface InitialSearchItems {
    /**
     * viewItemId must be unique within the initial list.
     */
    val viewItemId: String
    val viewType: InitialSearchItemViewType
}
