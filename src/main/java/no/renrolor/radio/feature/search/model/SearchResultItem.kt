/*
 * Models one search hit as a list row carrying two navigation targets.
 */
package no.renrolor.radio.feature.search.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * viewType defaults to RESULT, so ordinary hit rows need not pass it.
 */
data class SearchResultItem(
    override val id: String,
    override val viewType: ViewType = ViewType.RESULT,
    val title: String,
    val metaData: String,
    val image: List<ImageLoader.Image>,
    val navigation: Navigation,
    val longPressedNavigation: Navigation,
    val type: SearchResultType,
) : SearchResultAdapterItems
