/*
 * Abstract parcelable type with no members of its own.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcelable

abstract class PagesFavouriteSource : Parcelable
