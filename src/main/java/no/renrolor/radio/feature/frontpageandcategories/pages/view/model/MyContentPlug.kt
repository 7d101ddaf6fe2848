/*
 * Bundles one content entry: its MyContentData state, badge, favourite source, Series-or-Podcast
 * type and images, along with the title, navigation and long-press targets that ContentPlug and
 * LongPressablePlug require. @Parcelize generates the Parcel code, so every property type must
 * itself be parcelable. If omitted, tagline defaults to an empty string, ecommerce to
 * NoECommerceUi and impression to NoImpressionableUi.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import kotlinx.parcelize.Parcelize

import no.renrolor.radio.library.navigation.BaseProgramNavigation
import no.renrolor.radio.library.navigation.MenuNavigation
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader.Image

@Parcelize
data class MyContentPlug(
    val myContentData: MyContentData,
    val badge: BadgeType,
    val menuNavigation: MenuNavigation,
    val favouriteSource: PagesFavouriteSource,
    val myContentType: MyContentType,
    val id: String,
    val seriesId: String,
    val squareImage: List<Image>,
    override val title: String,
    override val description: String,
    override val tagline: String? = "",
    override val contentDescription: String?,
    override val navigation: BaseProgramNavigation,
    override val webImages: List<Image>,
    override val backdropImage: List<Image>?,
    override val ecommerce: ECommerceUi = NoECommerceUi,
    override val impression: ImpressionableUi = NoImpressionableUi,
    override val longPressNavigation: Navigation,
) : ContentPlug, LongPressablePlug {

    /**
     * The only two kinds an entry can be; parcelled as an enum value.
     */
    enum class MyContentType {
        Series,
        Podcast
    }
}
