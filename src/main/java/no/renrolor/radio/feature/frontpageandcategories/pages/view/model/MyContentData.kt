/*
 * Carries an item's id, favourite and push flags and delete link; @Parcelize makes it parcelable.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MyContentData(
    val id: String,
    val isManualFavorite: Boolean,
    val deleteFavouriteLink: String,
    val isPushEnabled: Boolean,
) : Parcelable
