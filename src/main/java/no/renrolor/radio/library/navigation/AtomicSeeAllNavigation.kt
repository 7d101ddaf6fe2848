package no.renrolor.radio.library.navigation

import android.os.Parcelable

/**
 * Shows all the plugs of an atomic front-page section. The section is a feature model, so it is held
 * as [Parcelable]; it is not Serializable, so this navigation cannot be written with writeSerializable.
 */
data class AtomicSeeAllNavigation(val section: Parcelable) : Navigation()
