/*
 * Carries the content shown for an on-demand item: its text, its images and optional navigation
 * targets.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel

import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * The navigation and menu fields default to null, so callers omit whichever targets an item lacks.
 */
data class OnDemandMetadataContentUiModel(
    val title: String,
    val subtitle: String,
    val images: List<ImageLoader.Image>,
    val seriesNavigation: Navigation? = null,
    val episodeNavigation: Navigation? = null,
    val menu: MenuNavigation? = null,
) : OnDemandMetadataUiModel()
