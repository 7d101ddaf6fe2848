/*
 * Shows the button only when the live state is Available, and on click hands that Available state
 * to the caller's callback; any other state hides it.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.listenlive

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import no.renrolor.radio.feature.program.viewmodel.model.ListenLiveState

class ListenLiveButton(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs) {
    fun bindTo(listenLiveState: ListenLiveState, onClick: ((ListenLiveState.Available) -> Unit)) {
        if (listenLiveState is ListenLiveState.Available) {
            visibility = VISIBLE
            setOnClickListener { onClick.invoke(listenLiveState) }
        } else {
            visibility = GONE
            // Clearing the listener stops a reused button from still firing a click bound to an
            // earlier Available state.
            setOnClickListener(null)
        }
    }
}
