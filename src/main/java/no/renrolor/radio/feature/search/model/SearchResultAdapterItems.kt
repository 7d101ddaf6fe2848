package no.renrolor.radio.feature.search.model

/** A row of the result list. */
interface SearchResultAdapterItems {
    /**
     * id must be unique within the result list.
     */
    val id: String
    val viewType: ViewType
}
