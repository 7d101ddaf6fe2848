package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcelable
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ClickablePlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.style.view.ImageLoader

/** The content of a loaded plug of an atomic page section; [action] is what its button does. */
interface AtomicContentPlug : ClickablePlug, Parcelable {
    override val title: String
    val tagline: String?
    val description: String?
    val contentDescription: String?
    val webImages: List<ImageLoader.Image>
    val backdropImage: List<ImageLoader.Image>?
    val analytics: ImpressionableUi
    val action: ActionUi
}
