/*
 * Every search list row exposes an id and a view type.
 */
package no.renrolor.radio.feature.search.v2.model

interface SearchItem {
    val id: String
    val viewType: SearchViewType
}
