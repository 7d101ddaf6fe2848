/*
 * Inflates a sleep-button layout into a clickable, focusable frame and plays the lottieSleep
 * animation from changes to its label. setText plays it forward when the label goes from empty to
 * non-empty and in reverse when it is cleared. A change from one non-empty text to another
 * replaces the label without animating. The disabled state is shown by dimming the whole button.
 */
package no.renrolor.radio.style.view.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import no.renrolor.radio.style.databinding.ViewPlaySleepButtonBinding

class AnimatedSleepButton(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private val binding: ViewPlaySleepButtonBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewPlaySleepButtonBinding.inflate(inflater, this)
        isFocusable = true
        isClickable = true
    }

    /**
     * The state before the change is read from sleepText itself, so this must run before the new
     * text is written below.
     */
    fun setText(newText: CharSequence) = with(binding) {
        val newTextString = newText.toString()

        if (newTextString != "") {
            // Play the animation forwards when the text goes from empty to non-empty
            if (sleepText.text == "") {
                // Starting at progress 0 with speed 1 runs the full animation from its first
                // frame, even if an earlier reverse run stopped partway.
                lottieSleep.progress = 0f
                lottieSleep.speed = 1f
                lottieSleep.playAnimation()
            }
            sleepText.text = newText
        } else {
            // Play the animation backwards when the text is cleared
            if (sleepText.text != "") {
                // Starting at the last frame with speed -1 makes playAnimation run the same clip
                // back to its start.
                lottieSleep.progress = 1f
                lottieSleep.speed = -1f
                lottieSleep.playAnimation()
            }
            sleepText.text = ""
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button stays visible at 60 percent opacity instead of being hidden.
        alpha = if (enabled) 1.0f else 0.6f
    }
}
