/*
 * Custom content view for a Snackbar that styles itself from a SnackbarModel subtype. bindTo first
 * picks the icon and colors, then wires taps and the close button, then sets the message. Every
 * tap handler ends by calling the dismiss callback that the caller passes in. The
 * ContentViewCallback animation hooks do nothing, so no content animation is added here.
 */
package no.renrolor.radio.style.view.snackbar.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.ContentViewCallback
import no.renrolor.radio.style.R
import no.renrolor.radio.style.databinding.ViewToastInfoBinding
import no.renrolor.radio.style.extensions.getAttrColor
import no.renrolor.radio.style.view.snackbar.model.AiSubtitlesSnackbar
import no.renrolor.radio.style.view.snackbar.model.DownloadingSnackbar
import no.renrolor.radio.style.view.snackbar.model.ErrorSnackbar
import no.renrolor.radio.style.view.snackbar.model.InfoSnackbar
import no.renrolor.radio.style.view.snackbar.model.QueueSnackbar
import no.renrolor.radio.style.view.snackbar.model.SnackbarModel
import no.renrolor.radio.style.view.snackbar.model.StickySnackbar
import no.renrolor.radio.style.view.snackbar.model.SuccessSnackbar
import no.renrolor.radio.style.view.snackbar.model.TextSnackbar

internal class NrkSnackbarView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), ContentViewCallback {

    /**
     * Passing true attaches the inflated layout to this frame, so binding.root is the styled
     * container.
     */
    private val binding: ViewToastInfoBinding = ViewToastInfoBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindTo(snackbarModel: SnackbarModel, dismissSnackbar: () -> Unit) {
        setSnackbarStyle(snackbarModel)
        setSnackbarOnClick(snackbarModel, dismissSnackbar)

        binding.messageText.text = snackbarModel.text
    }

    private fun setSnackbarStyle(snackbarModel: SnackbarModel) {
        // This is a when expression with no else branch, so it must cover every SnackbarModel
        // subtype. Adding a subtype will not compile until a branch is added here. Each Triple
        // holds the icon resource, the background color and the foreground color.
        val (icon, background, text) = when (snackbarModel) {
            is InfoSnackbar, is StickySnackbar -> Triple(R.drawable.ic_info, context.getAttrColor(R.attr.nrkColorLight), context.getAttrColor(R.attr.nrkColorDark90))
            is SuccessSnackbar -> Triple(R.drawable.progress_complete_checkmark, context.getAttrColor(R.attr.nrkColorLight), context.getAttrColor(R.attr.nrkColorDark90))
            is ErrorSnackbar -> Triple(R.drawable.ic_nrk_warning, context.getAttrColor(R.attr.nrkColorWarning), context.getAttrColor(R.attr.nrkColorOnWarning))
            is TextSnackbar -> Triple(null, context.getAttrColor(R.attr.nrkColorLight), context.getAttrColor(R.attr.nrkColorDark90))
            is DownloadingSnackbar -> Triple(R.drawable.ic_download__duo, context.getAttrColor(R.attr.nrkColorLight), context.getAttrColor(R.attr.nrkColorDark90))
            is QueueSnackbar -> Triple(R.drawable.ic_playlist_added, context.getAttrColor(R.attr.nrkColorLight), context.getAttrColor(R.attr.nrkColorDark90))
            is AiSubtitlesSnackbar -> Triple(R.drawable.nrk_ai, context.getAttrColor(R.attr.nrkColorWarningLight), context.getAttrColor(R.attr.nrkColorWarningDark))
        }

        // Only TextSnackbar yields a null icon, which hides the icon view entirely. For example,
        // TextSnackbar shows the message alone on the light background.
        if (icon != null) {
            binding.toastIcon.visibility = View.VISIBLE
            binding.toastIcon.setImageResource(icon)
        } else {
            binding.toastIcon.visibility = View.GONE
        }

        binding.root.backgroundTintList = ColorStateList.valueOf(background)
        // The foreground color tints both the icon and the message, so they always match.
        binding.toastIcon.imageTintList = ColorStateList.valueOf(text)
        binding.messageText.setTextColor(text)
    }

    /**
     * Only StickySnackbar shows the close button. Success and Queue snackbars dismiss on any tap
     * of the body. The other types get no click listener here.
     */
    private fun setSnackbarOnClick(model: SnackbarModel, dismissSnackbar: () -> Unit) {
        when (model) {
            is StickySnackbar -> {
                binding.buttonClose.setOnClickListener { dismissSnackbar() }

                binding.buttonClose.visibility = View.VISIBLE

                // The body becomes tappable only when onTap is set. A sticky snackbar without a
                // callback can then be closed only with the button.
                model.onTap?.let {
                    binding.root.setOnClickListener {
                        model.onTap()
                        dismissSnackbar()
                    }
                }
            }

            is SuccessSnackbar -> {
                // The optional callback runs before dismissal, so it still fires even when onTap
                // is null and only the dismissal happens.
                binding.root.setOnClickListener {
                    model.onTap?.invoke()
                    dismissSnackbar()
                }

                binding.buttonClose.visibility = View.GONE
            }

            is QueueSnackbar -> {
                binding.root.setOnClickListener {
                    model.onTap?.invoke()
                    dismissSnackbar()
                }

                binding.buttonClose.visibility = View.GONE
            }

            else -> binding.buttonClose.visibility = View.GONE
        }
    }

    /**
     * Left empty, so the Snackbar's own show and hide animation applies unchanged.
     */
    override fun animateContentIn(delay: Int, duration: Int) {
        // Default behavior is okay
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // Default behavior is okay
    }
}
