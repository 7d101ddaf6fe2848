/*
 * Renders a queue section header. It sets the title from a string resource and shows the see-all
 * button only when the model supplies one, passing that button's value to the caller's click
 * callback.
 */
package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueHeaderBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueListHeaderUI

class MyQueueHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayoutCompat(context, attrs) {

    private lateinit var binding: ViewMyQueueHeaderBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueHeaderBinding.bind(this)
    }

    fun bindTo(model: MyQueueListHeaderUI, onSeeAllClick: (MyQueueListHeaderUI.HeaderButton) -> Unit) {
        binding.headerTitle.text = context.getString(model.titleRes)
        binding.seeAllButton.isVisible = model.seeAllButton != null
        // The listener reads the model captured at bind time, so a rebind replaces it; when
        // seeAllButton is null the button is hidden and a click does nothing.
        binding.seeAllButton.setOnClickListener { model.seeAllButton?.let(onSeeAllClick) }
    }
}
