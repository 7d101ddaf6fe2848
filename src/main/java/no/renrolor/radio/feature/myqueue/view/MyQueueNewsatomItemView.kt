/*
 * Renders one news item row in the queue: bindTo sets the title, click callback, text colour,
 * now-playing animation and news icon from a MyQueueListNewsatomUI model. Starting or pausing the
 * animation is launched as a coroutine on the main dispatcher and held in resumeAnimJob. Its
 * setter cancels the earlier job, so rapid rebinds of the same row leave only the newest launch
 * pending. Detaching from the window clears the job the same way.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.myqueue.R
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueNewsatomItemBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueListNewsatomUI
import no.renrolor.radio.style.extensions.getAttrColor

class MyQueueNewsatomItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewMyQueueNewsatomItemBinding

    // Cancels the previous job whenever a new one is assigned
    private var resumeAnimJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueNewsatomItemBinding.bind(this)
    }

    fun bindTo(model: MyQueueListNewsatomUI, onClick: (MyQueueListNewsatomUI) -> Unit) {
        binding.titleText.text = model.title
        setOnClickListener {
            onClick(model)
        }
        setColor(model.isSelected)
        setAnimationVisible(model.isPlaying, model.isSelected)
        setProgress(model.progress)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Assigning null runs the setter, which cancels any pending play or pause launch once the
        // row leaves the window.
        resumeAnimJob = null
    }

    /**
     * The animation is shown only for the selected item; playing then decides whether it runs or
     * pauses, and play is skipped while it is already animating so it does not restart.
     */
    private fun setAnimationVisible(playing: Boolean, currentlyPlaying: Boolean) = when {
        currentlyPlaying -> {
            binding.nowPlayingAnim.isVisible = true
            resumeAnimJob = if (playing) {
                GlobalScope.launch(Dispatchers.Main) {
                    if (!binding.nowPlayingAnim.isAnimating) binding.nowPlayingAnim.playAnimation()
                }
            } else {
                GlobalScope.launch(Dispatchers.Main) {
                    binding.nowPlayingAnim.pauseAnimation()
                }
            }
        }
        else -> binding.nowPlayingAnim.isVisible = false
    }

    private fun setProgress(progress: MyQueueListNewsatomUI.Progress) = when (progress) {
        // isInvisible keeps the icon's layout space, so finished items hide the icon without
        // shifting the title.
        MyQueueListNewsatomUI.Progress.NotStarted -> binding.newsIcon.isInvisible = false
        MyQueueListNewsatomUI.Progress.Finished -> binding.newsIcon.isInvisible = true
    }

    private fun setColor(currentlyPlaying: Boolean) {
        val textColor = if (currentlyPlaying) {
            context.getAttrColor(R.attr.nrkColorLight)
        } else {
            context.getAttrColor(R.attr.nrkColorContrastLight)
        }
        with(binding) {
            titleText.setTextColor(textColor)
            subtitleText.setTextColor(textColor)
        }
    }
}
