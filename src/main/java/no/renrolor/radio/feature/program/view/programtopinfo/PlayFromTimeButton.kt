/*
 * A button that shows a play icon and a start offset as a clock time. The init block tints the
 * icon once, and bindTo must be called to set both the visible label and the spoken description.
 */
package no.renrolor.radio.feature.program.view.programtopinfo

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.style.extensions.getAttrColor
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

class PlayFromTimeButton(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatButton(context, attrs) {
    init {
        setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_play_new, 0, 0, 0)

        val tint = ColorStateList.valueOf(context.getAttrColor(R.attr.nrkColorContrastLight))
        TextViewCompat.setCompoundDrawableTintList(
            this,
            tint
        )
        foregroundTintList = tint
    }

    fun bindTo(startTime: Long, contentTitle: String) {
        val pattern = when {
            // Offsets of one hour (3 600 000 ms) or more include hours, so 5 400 000 prints
            // 01:30:00, while 90 000 prints 01:30.
            startTime >= MIN_DURATION -> "HH:mm:ss"
            else -> "mm:ss"
        }
        val time = LocalTime.fromMillisOfDay(startTime)
        val displayTime = DateTimeFormat
            .forPattern(pattern)
            .print(time)

        text = context.getString(
            R.string.episode_start_from_time_button,
            displayTime
        )
        // Screen readers hear the title as well as the time.
        contentDescription = context.getString(
            R.string.accessibility_start_program_from_time,
            contentTitle,
            displayTime
        )
    }

    companion object {
        private const val MIN_DURATION = 60 * 60 * 1000L
    }
}
