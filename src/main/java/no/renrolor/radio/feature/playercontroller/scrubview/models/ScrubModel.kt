/*
 * Mapping result: bars, their position progression and spacing, and the playhead used for reuse
 * checks.
 */
package no.renrolor.radio.feature.playercontroller.scrubview.models

import kotlin.ranges.LongProgression

data class ScrubModel(
    val contentId: String,
    val secondsBetweenBars: Int,
    val positionInRange: Long,
    val items: List<BarViewModel>,
    val range: LongProgression
)
