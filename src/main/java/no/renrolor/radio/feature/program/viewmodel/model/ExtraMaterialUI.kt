/*
 * Holds extra material items with a title, images and a navigation each; playable may be null, and
 * so may its length.
 */
package no.renrolor.radio.feature.program.viewmodel.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

data class ExtraMaterialUI(val extraMaterialList: List<ExtraMaterialItemUI>)

data class ExtraMaterialItemUI(
    val title: String,
    val images: List<ImageLoader.Image>,
    val showExtraMaterial: Navigation,
    val playable: ExtraMaterialPlayable?,
)

data class ExtraMaterialPlayable(val length: String?)
