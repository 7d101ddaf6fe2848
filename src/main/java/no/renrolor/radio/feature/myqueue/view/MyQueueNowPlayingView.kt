/*
 * Shows a now-playing row: bindTo sets the title and optional subtitle, matches the animation to
 * the model's playing flag and reports clicks with the bound model. bindTo needs the binding made
 * in onFinishInflate, so it can only be called after inflation.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueNowPlayingBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueNowPlayingUI

class MyQueueNowPlayingView(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewMyQueueNowPlayingBinding
    /**
     * Assigning a new job, or null, cancels the one held before, so only the latest bind's
     * animation step can still run.
     */
    private var animationJob: Job? = null
        set(value) {
            field?.cancel()
            field = value
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueNowPlayingBinding.bind(this)
    }

    fun bindTo(model: MyQueueNowPlayingUI, onClick: ((MyQueueNowPlayingUI) -> Unit)) {
        binding.run {
            titleText.text = model.title
            // A null, empty or whitespace-only subtitle hides the view, leaving the row to the
            // title alone.
            if (model.subtitle.isNullOrBlank()) {
                subtitleText.visibility = View.GONE
                subtitleText.text = ""
            } else {
                subtitleText.text = model.subtitle
                subtitleText.visibility = View.VISIBLE
            }

            animationJob = GlobalScope.launch(Dispatchers.Main) {
                val isAnimating = nowPlayingAnim.isAnimating
                // Only a change of state leads to a call: if it is already animating while
                // playing, or stopped while not playing, the animation is left as it is.
                if (isAnimating && !model.isPlaying) {
                    nowPlayingAnim.pauseAnimation()
                } else if (!isAnimating && model.isPlaying) {
                    nowPlayingAnim.playAnimation()
                }
            }
            setOnClickListener {
                onClick(model)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This goes through the setter, which cancels any animation job still pending.
        animationJob = null
    }
}
