package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models

import android.os.Parcelable
import no.renrolor.radio.library.repositories.pages.atomic.Action

/** A plug of an atomic section: its content once loaded ([Content]), a [Reference] to load, or an [Error]. */
interface IncludedPlug : Parcelable {
    val plugId: String
    val plugRef: String
    val action: Action
}
