/*
 * The result groups that headers and load-more rows belong to.
 */
package no.renrolor.radio.feature.search.model

enum class SearchGroupType { CHANNEL, CATEGORIES, SERIES, EPISODES, CONTENT, CONTRIBUTORS }
