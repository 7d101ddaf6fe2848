package no.renrolor.radio.feature.playercontroller

import android.content.Context
import android.view.accessibility.AccessibilityManager

/**
 * True when a touch-exploring screen reader (TalkBack) is on.
 */
val Context.isTalkBack: Boolean
    get() {
        val manager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager != null && manager.isEnabled && manager.isTouchExplorationEnabled
    }
