/*
 * The playhead position, the optional buffer length and the playable range.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import kotlin.ranges.LongRange

data class PlayheadPosition(
    val position: Long,
    val bufferLengthFromPosition: Long?,
    val playableRangeMs: LongRange,
)
