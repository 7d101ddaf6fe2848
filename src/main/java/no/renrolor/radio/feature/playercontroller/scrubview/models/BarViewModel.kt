/*
 * One scrub bar: its millisecond position, playable, visible and buffered flags, optional index
 * point and height.
 */
package no.renrolor.radio.feature.playercontroller.scrubview.models

import no.renrolor.radio.feature.playercontroller.IndexPoint

data class BarViewModel(
    val representativePosition: Long, val playable: Boolean, val visible: Boolean, val indexPoint: IndexPoint? = null,
    val height: Float, val buffered: Boolean
)
