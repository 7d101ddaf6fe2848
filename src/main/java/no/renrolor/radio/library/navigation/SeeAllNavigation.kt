package no.renrolor.radio.library.navigation

import android.os.Parcelable

/**
 * Shows all the plugs of a front-page or search section. The section is a feature model, so it is held
 * as [Parcelable]; it is not Serializable, so this navigation cannot be written with writeSerializable.
 */
data class SeeAllNavigation(val section: Parcelable) : Navigation()
