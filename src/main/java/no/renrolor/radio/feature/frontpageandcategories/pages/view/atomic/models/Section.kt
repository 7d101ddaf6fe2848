/*
 * Describes one parcelable page section: its position, optional title, view type and included
 * plugs.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcelable

interface Section : Parcelable {
    val id: String
    val sectionIndex: Int
    val title: String?
    val plugs: List<IncludedPlug>
    val type: ViewType
    val recommendationId: String?
}
