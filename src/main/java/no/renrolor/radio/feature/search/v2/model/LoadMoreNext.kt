/*
 * The sealed base of LoadMoreItems and LoadMoreLink, which LoadMoreItem keeps as its next value
 * and puts into its default id.
 */
package no.renrolor.radio.feature.search.v2.model

sealed class LoadMoreNext
