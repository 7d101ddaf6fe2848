/*
 * A guide page's channel row, which inflates its logo layout into itself.
 */
package no.renrolor.radio.feature.radioguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.renrolor.radio.feature.radioguide.databinding.ViewPickedChannelBinding

/** The channel of a guide page: its logo. */
class PickedChannelView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    /**
     * Public so EpgChannelFragment can set the logo's content description.
     */
    val binding: ViewPickedChannelBinding = ViewPickedChannelBinding.inflate(LayoutInflater.from(context), this)
}
