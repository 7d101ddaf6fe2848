package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The row that tells that the queue is empty and how to fill it; its text is in its layout. */
class MyQueueEmptyView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
