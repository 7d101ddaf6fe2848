/*
 * A parcelable section that holds its list of content plugs; SeeAllFragment receives one in its
 * arguments.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

import android.os.Parcelable

interface SectionsPlugsAdapterItem : SectionAdapterItem, Parcelable {
    val plugs: List<ContentPlug>
}
