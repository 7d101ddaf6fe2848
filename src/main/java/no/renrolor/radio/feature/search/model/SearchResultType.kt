/*
 * The kinds of content a search hit can be.
 */
package no.renrolor.radio.feature.search.model

enum class SearchResultType {
    SINGLE_PROGRAM, EPISODE, PODCAST_EPISODE, CUSTOM_SEASON_EPISODE, PODCAST, SERIES, CUSTOM_SEASON, CHANNEL, CATEGORY
}
