/*
 * Stand-in for Google's cast framework: listener of cast state changes (see CastContext.kt for why it stands in).
 */
package com.google.android.gms.cast.framework

fun interface CastStateListener {
    fun onCastStateChanged(newState: Int)
}
