/*
 * Stand-in for Google's cast framework (com.google.android.gms:play-services-cast-framework), whose
 * releases here need play-services-basement 18 or newer, which cannot stand beside the Google Analytics
 * 8.4.0 classes that the app's analytics use. A Chromecast is a device, and there is none here: the
 * context always reports that no cast devices are available. Only the members the app calls.
 */
package com.google.android.gms.cast.framework

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

class CastContext private constructor() {
    private val listeners = CopyOnWriteArrayList<CastStateListener>()

    /** One of [CastState]'s values. */
    val castState: Int
        get() = CastState.NO_DEVICES_AVAILABLE

    fun addCastStateListener(listener: CastStateListener) {
        listeners += listener
    }

    fun removeCastStateListener(listener: CastStateListener) {
        listeners -= listener
    }

    companion object {
        private val instance by lazy { CastContext() }

        @JvmStatic
        fun getSharedInstance(context: Context): CastContext = instance
    }
}
