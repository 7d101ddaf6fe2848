/*
 * A parcelable, clickable plug's content: nullable texts, its web images, an optional backdrop,
 * and the e-commerce and impression data that go with it.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcelable
import no.renrolor.radio.style.view.ImageLoader

interface ContentPlug : ClickablePlug, Parcelable {
    val tagline: String?
    val description: String?
    val contentDescription: String?
    val webImages: List<ImageLoader.Image>
    val backdropImage: List<ImageLoader.Image>?
    val ecommerce: ECommerceUi
    val impression: ImpressionableUi
}
