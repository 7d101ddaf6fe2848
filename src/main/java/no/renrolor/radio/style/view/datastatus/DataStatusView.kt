/*
 * A FrameLayout that inflates its own status layout and switches between hidden, a progress
 * spinner and an error panel. startLoading, stopLoading and failed each set the container, the
 * spinner and the error panel together. That means they can be called in any order and the last
 * call decides what is shown.
 */
package no.renrolor.radio.style.view.datastatus

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import no.renrolor.radio.style.databinding.ViewDataStatusBinding

/** Shows a loading spinner, or an error with an optional retry button, over the content it belongs to. */
class DataStatusView(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {
    /**
     * Inflated into this view, so the status layout's views become its children.
     */
    private val binding: ViewDataStatusBinding = ViewDataStatusBinding.inflate(LayoutInflater.from(context), this)

    init {
        visibility = View.GONE
    }

    fun startLoading() = with(binding) {
        visibility = View.VISIBLE
        layoutDataStatusError.visibility = View.GONE
        progressBarDataStatus.visibility = View.VISIBLE
    }

    fun stopLoading() = with(binding) {
        progressBarDataStatus.visibility = View.GONE
        layoutDataStatusError.visibility = View.GONE
        visibility = View.GONE
    }

    fun failed(errorModel: ErrorModelUI) = with(binding) {
        visibility = View.VISIBLE
        progressBarDataStatus.visibility = View.GONE
        layoutDataStatusError.visibility = View.VISIBLE

        // Only network and general errors have a title; an empty result hides it (see titleRes).
        val titleRes = errorModel.titleRes
        if (titleRes != null) {
            textViewDataStatusTitle.setText(titleRes)
            textViewDataStatusTitle.visibility = View.VISIBLE
        } else {
            textViewDataStatusTitle.visibility = View.GONE
        }
        textViewDataStatusMessage.setText(errorModel.messageRes)

        val action = errorModel.buttonClickAction
        if (action != null) {
            buttonDataStatusRetry.visibility = View.VISIBLE
            buttonDataStatusRetry.setOnClickListener { action() }
        } else {
            buttonDataStatusRetry.visibility = View.GONE
            // Clearing the listener drops a retry action left by an earlier failed call.
            buttonDataStatusRetry.setOnClickListener(null)
        }
    }
}
