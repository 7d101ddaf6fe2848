package no.renrolor.radio.style.composable.components.bottomsheet.model

import no.renrolor.radio.style.view.ImageLoader

/** The header of a bottom sheet menu. */
sealed class BottomSheetHeaderUI {
    /** Image, title and subtitle of the content the menu is for. */
    data class Regular(
        val images: List<ImageLoader.Image>? = null,
        val title: String,
        val subTitle: String? = null,
    ) : BottomSheetHeaderUI()
}
