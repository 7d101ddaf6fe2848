/*
 * Wraps a list of recommendations, each with a title, images, a navigation and a
 * longPressNavigation, neither of them nullable.
 */
package no.renrolor.radio.feature.program.viewmodel.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class Recommendations(val recommendations: List<Recommendation>)

data class Recommendation(
    val title: String,
    val images: List<ImageLoader.Image>,
    val navigation: Navigation,
    val longPressNavigation: Navigation,
)
