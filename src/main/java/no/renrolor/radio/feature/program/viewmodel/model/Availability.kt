/*
 * isAvailable is true for AVAILABLE and EXPIRES only, and false for COMING, EXPIRED and
 * NOT_AVAILABLE_ONLINE; label may be null.
 */
package no.renrolor.radio.feature.program.viewmodel.model

data class Availability(val label: String?, val availabilityStatus: AvailabilityStatus) {
    val isAvailable: Boolean get() = availabilityStatus == AvailabilityStatus.AVAILABLE || availabilityStatus == AvailabilityStatus.EXPIRES
}

enum class AvailabilityStatus { AVAILABLE, COMING, EXPIRES, EXPIRED, NOT_AVAILABLE_ONLINE }
