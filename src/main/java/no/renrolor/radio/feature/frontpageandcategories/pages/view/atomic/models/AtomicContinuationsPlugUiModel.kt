/*
 * Holds the display data for one continuations plug as an immutable value, with texts, images,
 * analytics, an action and separate navigation targets for tap and long press. All of these fields
 * come from the overridden plug interfaces.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.BadgeType
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ImpressionableUi
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.LongPressablePlug
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

@Parcelize
data class AtomicContinuationsPlugUiModel(
    override val title: String,
    override val tagline: String?,
    override val description: String?,
    override val contentDescription: String?,
    override val webImages: List<ImageLoader.Image>,
    override val backdropImage: List<ImageLoader.Image>?,
    override val analytics: ImpressionableUi,
    override val action: ActionUi,
    override val navigation: Navigation,
    override val longPressNavigation: Navigation,
    val continuationsBadge: ContinuationsBadge? = null,
    val newBadge: BadgeType? = null
) : AtomicContentPlug, LongPressablePlug, Parcelable
