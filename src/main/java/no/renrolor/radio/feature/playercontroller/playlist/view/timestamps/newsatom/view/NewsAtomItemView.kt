/*
 * Shows one playable timestamp row: bindTo fills the texts, wires a click that reports the item
 * id, and styles the row from its selected, playing and progress flags. The binding is made in
 * onFinishInflate, so bindTo needs a view inflated from layout. Animation changes run as
 * main-thread coroutines whose last Job is cancelled on detach.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.ViewNewsatomTimestampsItemBinding
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.PlayableTimeStampsItem
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.TimeStampsItemProgress
import no.renrolor.radio.style.extensions.getAttrColor

class NewsAtomItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Assigned in onFinishInflate; being lateinit, any use before that throws.
     */
    private lateinit var binding: ViewNewsatomTimestampsItemBinding
    /**
     * Keeps only the most recent animation job; each selected bind replaces it.
     */
    private var resumeAnimJob: Job? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewNewsatomTimestampsItemBinding.bind(this)
    }

    fun bindTo(model: PlayableTimeStampsItem, clickListener: (String) -> Unit) {
        binding.titleText.text = model.title
        binding.subtitleText.text = model.subtitle
        // The lambda captures this bind's model, so a recycled row reports the id it now shows.
        setOnClickListener {
            clickListener(model.id)
        }

        setColor(model.isSelected)
        setAnimationVisible(model.isPlaying, model.isSelected)
        setProgress(model.isSelected, model.progress)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        resumeAnimJob?.cancel()
    }

    private fun setAnimationVisible(playing: Boolean, selected: Boolean) {
        if (selected) {
            binding.nowPlayingAnim.visibility = View.VISIBLE
            // When playing, playback starts only if not already animating, so rebinding doesn't
            // restart it; otherwise the animation pauses on its current frame.
            resumeAnimJob = if (playing) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (!binding.nowPlayingAnim.isAnimating) {
                        binding.nowPlayingAnim.playAnimation()
                    }
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    binding.nowPlayingAnim.pauseAnimation()
                }
            }
        } else {
            // Hiding leaves resumeAnimJob running if one is pending.
            binding.nowPlayingAnim.visibility = View.GONE
        }
    }

    private fun setProgress(selected: Boolean, timestampProgress: TimeStampsItemProgress) {
        // A selected row never shows the finished image, whatever its progress.
        if (selected) {
            binding.progressFinishedImage.visibility = View.INVISIBLE
        } else {
            // Progress values other than NotStarted and Finished leave the image as the last bind
            // set it.
            if (timestampProgress is TimeStampsItemProgress.NotStarted) {
                binding.progressFinishedImage.visibility = View.INVISIBLE
            } else if (timestampProgress is TimeStampsItemProgress.Finished) {
                binding.progressFinishedImage.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Receives isSelected, so a selected but paused row is still highlighted; both texts get the
     * same color.
     */
    private fun setColor(currentlyPlaying: Boolean) {
        if (currentlyPlaying) {
            context.getAttrColor(R.attr.nrkColorLight).let { textColor ->
                binding.titleText.setTextColor(textColor)
                binding.subtitleText.setTextColor(textColor)
            }
        } else {
            context.getAttrColor(R.attr.nrkColorContrastLight).let { textColor ->
                binding.titleText.setTextColor(textColor)
                binding.subtitleText.setTextColor(textColor)
            }
        }
    }
}
