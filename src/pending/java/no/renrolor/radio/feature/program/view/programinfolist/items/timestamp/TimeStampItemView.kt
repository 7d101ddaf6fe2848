/*
 * Renders one timestamp entry. The title and time text share a theme colour, the icon and font
 * depend on whether the type is PLAYLIST, connector lines follow the entry's list position, and
 * taps are forwarded to the caller. bindTo sets every one of these on each call, so a reused view
 * keeps nothing from its previous entry.
 */
package no.renrolor.radio.feature.program.view.programinfolist.items.timestamp

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ItemTimestampBinding
import no.renrolor.radio.feature.program.viewmodel.model.TimeStamp
import no.renrolor.radio.feature.program.viewmodel.model.TimeStampListPosition
import no.renrolor.radio.feature.program.viewmodel.model.TimeStampType
import no.renrolor.radio.style.extensions.getAttrColor

internal class TimeStampItemView(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    /**
     * Assigned in onFinishInflate. bindTo must come after inflation.
     */
    private lateinit var binding: ItemTimestampBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemTimestampBinding.bind(this)
    }

    fun bindTo(timeStamp: TimeStamp, timeStampClickListener: (timeStamp: TimeStamp, longClick: Boolean) -> Unit) {
        initTitle(timeStamp)
        // PLAYLIST gets the note icon, and every other type gets the same other drawable.
        binding.imageViewTimeStamp.setImageResource(if(timeStamp.timeStampType == TimeStampType.PLAYLIST) R.drawable.ic_index_note else R.drawable.ic_fill)

        setTimeStampLines(timeStamp)
        initListener(timeStamp, timeStampClickListener)
    }

    private fun initTitle(timeStamp: TimeStamp) {
        binding.textViewTimestampTitle.text = timeStamp.title
        binding.textViewTimestampText.text = timeStamp.timeStamp
        // The colour is resolved from a theme attribute and applied to both text views alike.
        val color = context.getAttrColor(R.attr.nrkColorContrastLight)

        binding.textViewTimestampTitle.setTextColor(color)
        binding.textViewTimestampText.setTextColor(color)

        // PLAYLIST entries use the regular weight and all others use extrabold, which sets them
        // apart from playlist entries. getFont loads the font synchronously.
        val fontFamily = ResourcesCompat.getFont(
            context,
            if(timeStamp.timeStampType == TimeStampType.PLAYLIST) R.font.nrk_sans_regular else R.font.nrk_sans_extrabold
        )

        binding.textViewTimestampTitle.typeface = fontFamily
        binding.textViewTimestampText.typeface = fontFamily
    }

    private fun setTimeStampLines(timeStamp: TimeStamp) {
        // The top line is hidden on the first entry, the bottom line on the last, and both on a
        // lone entry. Any other position shows both, so consecutive entries join into one
        // continuous line. isInvisible keeps the lines' space, so icons stay aligned.
        when (timeStamp.listPosition) {
            TimeStampListPosition.ONLY_ONE -> {
                binding.viewLineTop.isInvisible = true
                binding.viewLineBottom.isInvisible = true
            }
            TimeStampListPosition.FIRST -> {
                binding.viewLineTop.isInvisible = true
                binding.viewLineBottom.isInvisible = false
            }
            TimeStampListPosition.LAST -> {
                binding.viewLineTop.isInvisible = false
                binding.viewLineBottom.isInvisible = true
            }
            else -> {
                binding.viewLineTop.isInvisible = false
                binding.viewLineBottom.isInvisible = false
            }
        }
    }

    private fun initListener(timeStamp: TimeStamp, timeStampClickListener: (timeStamp: TimeStamp, longClick: Boolean) -> Unit) {
        // The callback's flag is false for a tap and true for a long press. Returning true
        // consumes the long press.
        if (timeStamp.clickable) {
            setOnClickListener { timeStampClickListener.invoke(timeStamp, false) }
            setOnLongClickListener { timeStampClickListener.invoke(timeStamp, true); true }
        } else {
            // Clearing both listeners stops a reused view from invoking callbacks for a previously
            // bound clickable timestamp.
            setOnClickListener(null)
            setOnLongClickListener(null)
        }
    }
}
