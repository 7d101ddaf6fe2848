package no.renrolor.radio.feature.search.model

/** What a group's "load more" adds: the next page of [LoadMoreLink] or the hits already fetched of [LoadMoreItems]. */
sealed interface LoadMoreNext
