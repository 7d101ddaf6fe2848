/*
 * Lottie animation view used as a skip button: at construction it reads the skipDirection
 * attribute to choose a forward or backward animation asset. It loads that asset once inflation
 * finishes. After each click handler runs it replays the animation, and it dims itself while
 * disabled.
 */
package no.renrolor.radio.feature.playercontroller.controller.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import no.renrolor.radio.feature.playercontroller.R
import timber.log.Timber

private const val SKIP_FORWARD_ANIM = "lottie_animations/lottie_skip_fwd_15.json"
private const val SKIP_BACKWARD_ANIM = "lottie_animations/lottie_skip_rwd_15.json"

class AnimatedSkipButton(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {
    /**
     * Resolved in the initializer, so the path is already set when onFinishInflate loads it.
     */
    private val animationSrc = getAnimationSrc(attrs)

    override fun setOnClickListener(l: View.OnClickListener?) {
        super.setOnClickListener(
            if (l != null) View.OnClickListener {
                l.onClick(it)
                playAnimation()
            } else {
                null
            }
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button is drawn at 60% opacity, and enabling restores full opacity.
        alpha = if (enabled) 1f else 0.6f
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        setAnimation(animationSrc)
    }

    private fun getAnimationSrc(attrs: AttributeSet?): String {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimatedSkipButton, 0, 0)

            try {
                // Direction 0, which is also the default when the attribute is absent, selects
                // forward; any other value selects backward.
                val direction = typedArray.getInt(R.styleable.AnimatedSkipButton_skipDirection, 0)

                if (direction == 0) return SKIP_FORWARD_ANIM else return SKIP_BACKWARD_ANIM
            } catch (e: Exception) {
                // On a read failure the error is only logged, and control falls through to the
                // forward default below.
                Timber.e(e, "Failed to get skipDirection attr")
            } finally {
                // Runs on every path, including the early returns in the try block.
                typedArray.recycle()
            }
        }

        // Reached when attrs is null or when reading the attribute threw.
        return SKIP_FORWARD_ANIM
    }
}
