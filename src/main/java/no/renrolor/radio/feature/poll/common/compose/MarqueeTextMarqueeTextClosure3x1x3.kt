/*
 * Placement lambda that puts the main placeable at the x offset held in offsetDelegate and, when
 * present, the second placeable at its own stored x, both at y zero.
 */
package no.renrolor.radio.feature.poll.common.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import java.util.concurrent.atomic.AtomicReference

internal class MarqueeTextMarqueeTextClosure3x1x3(
    private val mainText: AtomicReference<Placeable?>,
    private val secondPlaceableWithOffset: AtomicReference<Pair<Placeable, Int>?>,
    private val offsetDelegate: MutableState<Int>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The main placeable must be stored before placement runs; a null reference throws
            // here.
            mainText.get()!!.place(offsetDelegate.value, 0)
            secondPlaceableWithOffset.get()?.let { (textItem, offset) ->
                textItem.place(offset, 0)
            }
        }
    }
}
