/*
 * Builds a row of scrub bars spaced resolution seconds apart from the playhead state, reusing a
 * previous ScrubModel when it still fits. mapBars snaps the playable range outward to whole bar
 * steps, keeps and refreshes earlier bars when isPreviousRangeValid allows, and creates new bars
 * only past the old last position. Bar heights form a random walk that continues from the last
 * previous bar.
 */
package no.renrolor.radio.feature.playercontroller.scrubview.models

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.ranges.LongProgression
import kotlin.time.Duration.Companion.minutes

import no.renrolor.radio.feature.playercontroller.IndexPoint
import no.renrolor.radio.feature.playercontroller.scrubview.PlayheadPosition

import timber.log.Timber

object BarViewModelMapper {

    fun mapBars(
        contentId: String,
        playheadPosition: PlayheadPosition,
        indexPoints: List<IndexPoint>?,
        resolution: Int,
        hideBarsAfterPlayPos: Boolean = false,
        previousModel: ScrubModel? = null
    ): ScrubModel {
        val resolutionMs = resolution * 1000L
        // Snaps outward to multiples of resolutionMs, e.g. 12345..98765 at 10 s becomes
        // 10000..100000.
        val range = playheadPosition.playableRangeMs.first.toDouble()
            .let { floor(it / resolutionMs) * resolutionMs }
            .toLong()..playheadPosition.playableRangeMs.last.toDouble().let { ceil(it / resolutionMs) * resolutionMs }
            .toLong()

        // Null means every bar in the range is rebuilt.
        val previousRange = previousModel.takeIf { isPreviousRangeValid(it, range, contentId) }?.range

        // Only positions past the previous range need new bars; earlier bars are reused and updated
        val newBars: LongProgression = if (previousModel != null && previousRange != null
            && previousModel.secondsBetweenBars == resolution && previousModel.range.last < range.last
        )
            // Starts at the previous last bar itself; the filter below drops that bar again.
            previousModel.range.last until range.last step resolutionMs
        else
            range.first until range.last step resolutionMs

        // Continuing from the last existing bar lets new bars join the reused ones without a jump
        // in height.
        var height = previousModel?.items?.lastOrNull()?.height ?: getRandomHeight()

        // When previous bars exist, only new bars past the old last position survive the filter.
        val barsToAdd = newBars.map { it ->
            val visible = (!hideBarsAfterPlayPos || barVisible(it, playheadPosition))
            val indexPoint =
                getIndexPointForPos(it, resolutionMs, indexPoints)
            height = getRandomHeight(height)
            BarViewModel(
                it,
                playheadPosition.playableRangeMs.first <= it && it <= playheadPosition.playableRangeMs.last,
                visible,
                indexPoint,
                height,
                isBuffered(it, playheadPosition.position, playheadPosition.bufferLengthFromPosition)
            )
        }.filter { previousRange == null || it.representativePosition > previousRange.last }


        // Bars use the same progression, so range.last is excluded: 10000..100000 yields bars
        // 10000 to 90000.
        val allBars = range.first until range.last step resolutionMs

        val updatedBars = previousRange?.let {
            updatePreviousBars(
                previousModel?.items,
                playheadPosition,
                range.first,
                resolutionMs,
                hideBarsAfterPlayPos,
                indexPoints
            )
        }

        // Reused bars come first, which keeps positions ascending.
        val bars = (updatedBars?.plus(barsToAdd) ?: barsToAdd)
        if (barsToAdd.isNotEmpty()) Timber.d("Created ${barsToAdd.size} new bars.")
        return ScrubModel(contentId, resolution, playheadPosition.position, bars, allBars)
    }


    private fun isPreviousRangeValid(
        previousModel: ScrubModel?,
        range: LongRange,
        contentId: String?
    ): Boolean {
        // Reuse needs the same content and a previous playhead less than one minute outside the
        // new range.
        val validRangeLimit = 1.minutes.inWholeMilliseconds
        return previousModel != null &&
            previousModel.contentId == contentId &&
            previousModel.positionInRange > range.first - validRangeLimit &&
            previousModel.positionInRange < range.last + validRangeLimit
    }

    private fun barVisible(barPosition: Long, playheadPosition: PlayheadPosition) =
        barPosition < playheadPosition.position

    /**
     * Only positions strictly between the playhead and playhead plus buffer count; a null buffer
     * length means none do.
     */
    private fun isBuffered(pos: Long, playheadPos: Long, bufferLength: Long?) =
        bufferLength?.let { pos > playheadPos && pos < playheadPos + bufferLength } ?: false

    /**
     * Picks from 0.00 to 0.68 in 0.04 steps, excluding values within 0.08 of prevHeight; e.g. 0.50
     * rules out 0.44 to 0.56. At most four of the 18 steps are excluded, so random() always has
     * candidates.
     */
    private fun getRandomHeight(prevHeight: Float = 0.50f): Float {
        val ph = (prevHeight * 100).toInt()
        return (0 until 72 step 4).filterNot { (it < ph + 8 && it > ph - 8) || (it >= ph + 24 && it <= ph - 24) }.toSet()
            .random().toFloat() / 100
    }

    /**
     * Half-open window centred on the bar: bar 20000 at 10 s takes starts from 15000 up to 24999.
     */
    private fun getIndexPointForPos(
        pos: Long,
        resolutionMs: Long,
        indexPoints: List<IndexPoint>?
    ) = (indexPoints?.firstOrNull { it.start >= pos - resolutionMs / 2 && it.start < pos + resolutionMs / 2 })

    /**
     * Drops bars before the new start and recomputes flags and index point, keeping each position
     * and height.
     */
    private fun updatePreviousBars(
        bars: List<BarViewModel>?,
        playPos: PlayheadPosition,
        startMs: Long,
        resolutionMs: Long,
        hideBarsAfterPlayPos: Boolean,
        indexPoints: List<IndexPoint>?
    ): List<BarViewModel>? {
        return bars
            ?.filter { it.representativePosition >= startMs }
            ?.map {
                it.copy(
                    playable = (playPos.playableRangeMs.first <= it.representativePosition
                        && playPos.playableRangeMs.last >= it.representativePosition),
                    visible = (!hideBarsAfterPlayPos || barVisible(it.representativePosition, playPos)),
                    indexPoint = getIndexPointForPos(it.representativePosition, resolutionMs, indexPoints),
                    buffered = isBuffered(it.representativePosition, playPos.position, playPos.bufferLengthFromPosition),
                )
            }
    }
}
