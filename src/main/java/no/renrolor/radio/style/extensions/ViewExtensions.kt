package no.renrolor.radio.style.extensions

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

private const val FADE_DURATION_MS = 200L

/** [dp] density-independent pixels in pixels. */
fun View.getPx(dp: Int): Float = dp * resources.displayMetrics.density

/** This many density-independent pixels in whole pixels. */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** Shows [text], or hides the view when it is null or blank. */
fun TextView.setTextOrHide(text: CharSequence?) {
    if (text.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

/** Like [setTextOrHide], and shows or hides [prefixView] (a label before the text) along with it. */
fun TextView.setTextOrHide(prefixView: View, text: CharSequence?) {
    setTextOrHide(text)
    prefixView.visibility = visibility
}

/** Hides the soft keyboard that this view's window shows. */
fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

/** The same as [hideKeyboard]. */
fun View.closeKeyboard() = hideKeyboard()

/** Focuses [view] and shows the soft keyboard for it. */
fun showKeyboard(view: View) {
    view.requestFocus()
    val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Makes the view visible with a short fade. */
fun View.fadeIn() {
    if (visibility == View.VISIBLE && alpha == 1f) return
    animate().cancel()
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_DURATION_MS).setListener(null)
}

/** Hides the view (GONE) after a short fade. */
fun View.fadeOut() {
    if (visibility != View.VISIBLE) return
    animate().cancel()
    animate().alpha(0f).setDuration(FADE_DURATION_MS).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}
