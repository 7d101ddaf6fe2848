/*
 * Shows a timestamps header's title and subtitle in a linear layout, using a view binding that is
 * created once inflation finishes.
 */
package no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.LinearLayoutCompat

import no.renrolor.radio.feature.playercontroller.databinding.ViewNewsatomTimestampsHeaderBinding
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.viewmodel.TimeStampsHeader

internal class NewsAtomHeaderView(context: Context, attrs: AttributeSet?) : LinearLayoutCompat(context, attrs) {

    private lateinit var binding: ViewNewsatomTimestampsHeaderBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewNewsatomTimestampsHeaderBinding.bind(this)
    }

    /**
     * Must be called only after onFinishInflate has run, because before that the lateinit binding
     * is not initialized and the call would throw.
     */
    fun bindTo(model: TimeStampsHeader) {
        binding.titleText.setText(model.title)
        binding.subtitleText.setText(model.subtitle)
    }
}
