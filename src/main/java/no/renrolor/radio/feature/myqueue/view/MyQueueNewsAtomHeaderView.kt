package no.renrolor.radio.feature.myqueue.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The heading above the news atoms of the playlist; its text is in its layout. */
class MyQueueNewsAtomHeaderView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
