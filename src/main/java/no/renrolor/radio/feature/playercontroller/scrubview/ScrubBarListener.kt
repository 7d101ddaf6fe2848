/*
 * Callbacks for the position during and at the end of a slide.
 */
package no.renrolor.radio.feature.playercontroller.scrubview

interface ScrubBarListener {
    fun onSliding(pos: Long)
    fun onSlideStop(relativePos: Long)
}
