/*
 * Shows a list row's download status as a short text with an icon at the start side. Each `bindTo`
 * call first clears the view, then fills it for `CurrentlyDownloading` (a progress-circle bitmap)
 * or `Downloaded` (a tinted icon). Any other state leaves the view blank and invisible. Clearing
 * first matters because a recycled view may still hold the drawable, tint or text of an earlier
 * state.
 */
package no.renrolor.radio.feature.mycontent.mydownloads.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.library.repositories.offlinecontent.download.CurrentlyDownloading
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.download.Downloaded
import no.renrolor.radio.style.extensions.getAttrColor
import no.renrolor.radio.style.util.CircleProgressToBitmapUtil

class DownloadStateTextView(context: Context, attributeSet: AttributeSet?) : AppCompatTextView(context, attributeSet) {

    /**
     * The lint check flags setting `compoundDrawableTintList` directly instead of through the
     * compat helper.
     */
    @SuppressLint("UseCompatTextViewDrawableApis")
    fun bindTo(downloadState: DownloadState) {
        // `INVISIBLE` still takes up layout space, so rows keep the same layout whether or not a
        // status is shown.
        visibility = View.INVISIBLE
        text = ""
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        when (downloadState) {
            is CurrentlyDownloading -> {
                // Clears any tint left from the `Downloaded` branch so the two colours of the
                // progress bitmap show as drawn.
                compoundDrawableTintList = null
                visibility = View.VISIBLE
                // Adds a space and a middle dot after the label text.
                text = String.format("%s \u00B7", resources.getString(R.string.podcast_downloading))
                // A new bitmap is built on every bind from `percentDownloaded`, so the circle
                // follows each progress update.
                val bitmap = CircleProgressToBitmapUtil.getBitmap(
                    context = context,
                    percent = downloadState.percentDownloaded,
                    startColor = context.getAttrColor(R.attr.nrkColorContrastLight),
                    endColor = ContextCompat.getColor(context, R.color.white_10_pct_opaque)
                )
                setCompoundDrawablesRelativeWithIntrinsicBounds(BitmapDrawable(resources, bitmap), null, null, null)
            }
            Downloaded -> {
                visibility = View.VISIBLE
                setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_downloaded, 0, 0, 0)
                // The tint is set after the drawable and recolours the icon to the theme's light
                // colour.
                compoundDrawableTintList = ColorStateList.valueOf(context.getAttrColor(R.attr.nrkColorLight))
                text = String.format("%s \u00B7", resources.getString(R.string.podcast_downloaded))
            }
            else -> {
                // NO-OP
            }
        }
    }
}
