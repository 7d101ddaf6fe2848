package no.renrolor.radio.style.view

import android.view.MotionEvent

/** A parent fragment told when a child's list is dragged down beyond its top. */
interface OnOverscrollTopFragment {
    /** @return true when the parent consumed [event]. */
    fun onChildOverscrollTop(event: MotionEvent): Boolean
}
