/*
 * Returns the given frame time in milliseconds unchanged.
 */
package no.renrolor.radio.feature.poll.common.compose

internal object MarqueeTextMarqueeTextPlayTimeClosure2x1x1 : (Long) -> Long {
    override fun invoke(frameTimeMillis: Long): Long = frameTimeMillis
}
