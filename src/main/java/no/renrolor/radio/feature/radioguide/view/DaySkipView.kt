package no.renrolor.radio.feature.radioguide.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import no.renrolor.radio.feature.radioguide.databinding.ViewDaySkipBinding

/** The day the guide shows, between buttons to the previous and the next day. */
class DaySkipView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    val binding: ViewDaySkipBinding = ViewDaySkipBinding.inflate(LayoutInflater.from(context), this)
}
