/*
 * Shows a program's availability as a label plus an optional status icon over a translucent
 * background. Callers pass an Availability to bindTo, which sets the background, text,
 * accessibility description and icon in one pass, so the view can be bound again with a new value
 * at any time.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.availability

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ViewAvailabilityBinding
import no.renrolor.radio.feature.program.viewmodel.model.Availability
import no.renrolor.radio.feature.program.viewmodel.model.AvailabilityStatus
import no.renrolor.radio.style.extensions.setTextOrHide

class ProgramAvailabilityView(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    private val binding = ViewAvailabilityBinding.inflate(LayoutInflater.from(context), this)

    fun bindTo(availability: Availability) {
        setBackgroundColor(ContextCompat.getColor(context, R.color.black_40_pct_opaque))

        isVisible = true
        binding.textViewAvailability.setTextOrHide(availability.label)

        // The label also becomes the content description, so accessibility services announce the
        // same text that is shown.
        contentDescription = availability.label

        val availabilityStatus = availability.availabilityStatus
        // NOT_AVAILABLE_ONLINE reuses the expired icon, and any status not listed maps to null,
        // which hides the image below.
        val icon = when (availabilityStatus) {
            AvailabilityStatus.COMING -> R.drawable.ic_availability_coming
            AvailabilityStatus.EXPIRES -> R.drawable.ic_availability_expires
            AvailabilityStatus.EXPIRED -> R.drawable.ic_availability_expired
            AvailabilityStatus.NOT_AVAILABLE_ONLINE -> R.drawable.ic_availability_expired
            else -> null
        }

        icon?.let {
            binding.imageViewAvailability.setImageResource(icon)
            binding.imageViewAvailability.isVisible = true
        } ?: run {
            binding.imageViewAvailability.isVisible = false
        }
    }
}
