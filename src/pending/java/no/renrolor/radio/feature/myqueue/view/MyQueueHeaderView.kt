package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueHeaderBinding
import no.renrolor.radio.feature.myqueue.model.HeaderUI

class MyQueueHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayoutCompat(context, attrs) {

    private lateinit var binding: ViewMyQueueHeaderBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueHeaderBinding.bind(this)
    }

    fun bindTo(model: HeaderUI) {
        binding.headerTitle.text = context.getString(model.titleRes)
    }
}
