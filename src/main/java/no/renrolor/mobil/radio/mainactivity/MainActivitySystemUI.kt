/*
 * Extension functions on MainActivity that handle edge-to-edge layout. The insets listener stores
 * the latest WindowInsets and calls applyInset, which turns the types in currentInsetTypes into
 * margins, padding and the bottom-sheet peek height. defaultSystemUI selects systemBars, while
 * underneathSystemUI and hideSystemUI select no types. Each then reapplies the insets and shows or
 * hides the bars. applyInset reads currentWindowInsets, which only the listener sets here.
 */
package no.renrolor.mobil.radio.mainactivity

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import no.renrolor.mobil.radio.MainActivity
import no.renrolor.mobil.radio.R
import no.renrolor.radio.feature.playercontroller.isTalkBack
import timber.log.Timber

fun MainActivity.windowInsetListener() {
    ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { _, windowInsets ->
        currentWindowInsets = windowInsets
        applyInset()
        windowInsets
    }
}

fun MainActivity.applyInset() {
    // ORs the type bit masks together; an empty set gives 0, so getInsets yields zero insets and
    // every inset-driven value below drops to 0.
    val insetsTypeMask = currentInsetTypes.map { it }.fold(0) { current, type -> current or type }
    val insets = currentWindowInsets.getInsets(insetsTypeMask)

    Timber.d("Insets: ${insets.left}, ${insets.top}, ${insets.right}, ${insets.bottom}")

    // Only left and right change on the root; its top and bottom margins are kept through the
    // updateMargins defaults.
    binding.root.updateMargins(left = insets.left, right = insets.right)
    binding.fragmentContainerFullscreen.updateMargins(bottom = insets.bottom)
    binding.fragmentMenuMainContainer.updateMargins(bottom = insets.bottom)

    binding.bottomNavigationView.apply {
        updatePadding(bottom = insets.bottom)
    }

    BottomSheetBehavior.from(binding.fullscreenPlayerFragment).apply {
        // Keeps the navigation-plus-mini-player height visible above the bottom inset; for
        // example, a 120 px dimen with a 48 px inset gives 168 px.
        peekHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_and_mini_player) + insets.bottom
    }

    // Under TalkBack the fragment root ends above the navigation and mini-player area; otherwise
    // it reaches the bottom.
    val bottomMarginForTalkback = if (isTalkBack) {
        resources.getDimensionPixelSize(R.dimen.bottom_navigation_and_mini_player)
    } else 0

    binding.fragmentRootView.apply {
        updateLayoutParams<ViewGroup.MarginLayoutParams> {
            setMargins(0, insets.top, 0, bottomMarginForTalkback)
        }
    }
}

/**
 * The defaults read the view's current margins, or 0 when the params are not MarginLayoutParams,
 * so callers change only the sides they name.
 */
private fun View.updateMargins(
    left: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    top: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    right: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottom: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        setMargins(left, top, right, bottom)
    }
}

fun MainActivity.underneathSystemUI() {
    currentInsetTypes.clear()
    applyInset()

    WindowCompat.getInsetsController(window, binding.rootView)?.show(WindowInsetsCompat.Type.systemBars())
}

fun MainActivity.hideSystemUI() {
    currentInsetTypes.clear()
    applyInset()

    WindowCompat.getInsetsController(window, binding.rootView)?.run {
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        if (!isPortraitAndroid11(this@hideSystemUI)) {
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        window?.decorView?.apply {
            systemUiVisibility = systemUiVisibility or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }
}

/**
 * True when the activity is in portrait on Android 11 or newer; the system bars are then not hidden.
 */
private fun isPortraitAndroid11(mainActivity: MainActivity): Boolean {
    return mainActivity.resources.getBoolean(R.bool.is_portrait) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}

fun MainActivity.defaultSystemUI() {
    // Lets content draw behind the system bars, so the insets applied below supply the spacing.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    currentInsetTypes.clear()
    currentInsetTypes.add(WindowInsetsCompat.Type.systemBars())
    applyInset()
    WindowCompat.getInsetsController(window, binding.rootView)?.show(WindowInsetsCompat.Type.systemBars())
}
