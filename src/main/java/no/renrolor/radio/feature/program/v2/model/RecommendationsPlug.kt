/*
 * Describes one recommended item with square images, a title and two separate navigation targets.
 */
package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.analytics.impression.model.ImpressionablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * A null impressionablePlug means the plug carries no impression data.
 */
data class RecommendationsPlug(
    val squareImage: List<ImageLoader.Image>,
    val title: String,
    val navigation: Navigation,
    val menuNavigation: Navigation,
    val impressionablePlug: ImpressionablePlug?,
)
