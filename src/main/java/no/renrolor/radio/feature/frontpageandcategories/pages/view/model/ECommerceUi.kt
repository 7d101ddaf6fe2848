/*
 * Abstract parcelable type of ContentPlug.ecommerce; concrete subclasses implement the Parcelable
 * members.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcelable

abstract class ECommerceUi : Parcelable
