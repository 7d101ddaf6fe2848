/*
 * Shows an episode's listening progress as a finished icon, a progress bar, or nothing at all, as
 * picked by bindTo from the ProgressUi status. setHighlightedEpisode only recolors the icon and
 * bar. bindTo changes only visibility and progress, so colors set earlier stay in place across
 * later binds.
 */
package no.renrolor.radio.style.view.progress

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import no.renrolor.radio.style.R
import no.renrolor.radio.style.databinding.ViewEpisodeProgressBinding
import no.renrolor.radio.style.extensions.getAttrColor

class ProgramProgressView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    private val binding: ViewEpisodeProgressBinding = ViewEpisodeProgressBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Tints the finished icon and the bar's main progress with the theme's contrast-light color.
     * The secondary progress uses a fixed resource color.
     */
    fun setHighlightedEpisode() = with(binding) {
        val contrastLight = context.getAttrColor(R.attr.nrkColorContrastLight)
        val progressSecondary = ContextCompat.getColor(context, R.color.white_10_pct_opaque)
        imageViewProgressFinished.setColorFilter(contrastLight)
        progressBarProgress.progressTintList = ColorStateList.valueOf(contrastLight)
        progressBarProgress.secondaryProgressTintList = ColorStateList.valueOf(progressSecondary)
    }

    fun bindTo(progress: ProgressUi) = with(binding) {
        // Inside with(binding), the bare visibility refers to this view, because the binding has
        // no such property. The child views are set separately.
        when (progress.progressStatus) {
            ProgressStatus.FINISHED -> {
                imageViewProgressFinished.visibility = View.VISIBLE
                progressBarProgress.visibility = View.GONE

                visibility = View.VISIBLE
            }
            ProgressStatus.IN_PROGRESS -> {
                visibility = View.VISIBLE
                progressBarProgress.visibility = View.VISIBLE
                imageViewProgressFinished.visibility = View.GONE

                // The percentage goes straight into the bar. With the bar's default max of 100, a
                // value of 40 fills 40 percent.
                progressBarProgress.progress = progress.progressPercentage
            }
            // Only this view is hidden, and the children keep their last state. The next FINISHED
            // or IN_PROGRESS bind sets both of them again.
            ProgressStatus.NO_PROGRESS -> {
                visibility = View.GONE
            }
        }
    }
}
