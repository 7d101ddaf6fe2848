package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.myqueue.databinding.ViewMyQueueItemBinding
import no.renrolor.radio.feature.myqueue.model.MyQueueListQueueItemUI
import no.renrolor.radio.feature.myqueue.model.Separators
import no.renrolor.radio.style.extensions.setTextOrHide
import no.renrolor.radio.style.view.ImageLoader

/** An episode in the queue: tap plays it, the options button opens its menu; it can be dragged and swiped. */
class MyQueueItemView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private lateinit var binding: ViewMyQueueItemBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ViewMyQueueItemBinding.bind(this)
    }

    fun bindTo(model: MyQueueListQueueItemUI, onClick: (MyQueueListQueueItemUI) -> Unit, onOptionsClick: (MyQueueListQueueItemUI) -> Unit) {
        binding.show(model.title, model.subtitle, model.imageUrl, model.separators)
        setOnClickListener { onClick(model) }
        binding.optionsButton.setOnClickListener { onOptionsClick(model) }
    }
}

/** Shows the texts, image and separators of a queue or history row. */
internal fun ViewMyQueueItemBinding.show(title: String, subtitle: String?, imageUrl: String?, separators: Separators) {
    titleText.text = title
    subtitleText.setTextOrHide(subtitle)
    ImageLoader.loadImage(image, listOfNotNull(imageUrl?.let { ImageLoader.Image(it, 300) }))
    separatorTop.isVisible = separators.top
    separatorBottom.isVisible = separators.bottom
}
