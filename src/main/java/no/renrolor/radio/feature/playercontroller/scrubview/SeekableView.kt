/*
 * Contract shared by the bar list and the accessibility seek bar, letting ScrubView drive either.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel

interface SeekableView {
    fun bindTo(model: ScrubModel)
    var scrubListener: ScrubBarListener?
    val isScrubSliding: Boolean
}
