/*
 * The kinds of search groups; LoadMoreItem starts its default id with the chosen name.
 */
package no.renrolor.radio.feature.search.v2.model

enum class SearchGroupType {
  CHANNEL,
  CATEGORIES,
  SERIES,
  EPISODES,
  CONTENT,
  CONTRIBUTORS,
  SUGGEST,
  UNKNOWN
}
