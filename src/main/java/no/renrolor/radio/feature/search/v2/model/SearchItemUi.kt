/*
 * Holds one search result row as shown in the list: its text, image, the destinations for tap and
 * long press, and its result kind.
 */
package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.library.navigation.Navigation

/**
 * When no id and viewType are given, viewType defaults to RESULT and id must be passed explicitly.
 */
data class SearchItemUi(
    val seriesId: String = "",
    val title: String,
    val subTitle: String,
    val image: SearchResultImage,
    val navigation: Navigation,
    val longPressNavigation: Navigation,
    val type: SearchResultType,
    val channelResourceInfo: SearchChannelResourceInfo? = null,
    val searchGroupType:SearchGroupType,
    override val id: String,
    override val viewType: SearchViewType = SearchViewType.RESULT
) : SearchItem
