/*
 * Wraps an NrkSnackbarView in Material's BaseTransientBottomBar so it shows and times out like a
 * snackbar. make builds, binds and sets up one, and the caller then calls show.
 */
package no.renrolor.radio.style.view.snackbar

import android.graphics.Color
import android.view.ViewGroup
import com.google.android.material.snackbar.BaseTransientBottomBar
import no.renrolor.radio.style.view.snackbar.model.SnackbarModel
import no.renrolor.radio.style.view.snackbar.model.StickySnackbar
import no.renrolor.radio.style.view.snackbar.view.NrkSnackbarView

/** A material transient bar whose content is an [NrkSnackbarView]. */
internal class NrkSnackbar private constructor(
    parent: ViewGroup,
    content: NrkSnackbarView,
) : BaseTransientBottomBar<NrkSnackbar>(parent, content, content) {

    companion object {
        fun make(parent: ViewGroup, snackbarModel: SnackbarModel): NrkSnackbar {
            val content = NrkSnackbarView(parent.context)
            val snackbar = NrkSnackbar(parent, content)
            // The lambda captures the bar created above, so closing from the content view
            // dismisses this bar.
            content.bindTo(snackbarModel) { snackbar.dismiss() }
            // Transparent so only the content view's own background shows.
            snackbar.view.setBackgroundColor(Color.TRANSPARENT)
            // Sticky models stay until dismissed; every other model hides after the long duration.
            snackbar.duration = if (snackbarModel is StickySnackbar) LENGTH_INDEFINITE else LENGTH_LONG
            return snackbar
        }
    }
}
