/*
 * Shows a podcast download button whose icon, spinner and optional title reflect a DownloadState.
 * bindTo resets click and visibility state and stores a click listener that hands back the state
 * it was bound with. It then delegates to one of two renderers: one sets a title text, and the
 * other passes null for the title. Both map each state to a fixed drawable, a progress ring bitmap
 * from CircleProgressToBitmapUtil, the progress bar, or hiding the whole button. Every branch
 * except DownloadNotAvailable sets the visibility of both the image and the progress bar, so a new
 * bind overrides the previous one.
 */
package no.renrolor.radio.feature.program.view.programtopinfo.download

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ViewDownloadPodcastButtonBinding
import no.renrolor.radio.library.repositories.offlinecontent.download.CurrentlyDownloading
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadAvailable
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadNotAvailable
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadPaused
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadQueued
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadState
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadWaiting
import no.renrolor.radio.library.repositories.offlinecontent.download.Downloaded
import no.renrolor.radio.style.extensions.getAttrColor
import no.renrolor.radio.style.extensions.setTextOrHide

/**
 * The constructor has no default for attributeSet, so callers in code must pass it explicitly, and
 * null is allowed.
 */
class DownloadPodcastButton(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {
    private val binding = ViewDownloadPodcastButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The listener captures downloadState as of this call, so clicks report that value until
     * bindTo is called again.
     */
    fun bindTo(
        useDownloadIconWithText: Boolean,
        downloadState: DownloadState,
        onDownloadPodcastClicked: (DownloadState) -> Unit
    ) {
        // Clearing the old listener and pressed state first, and forcing the view visible, undoes
        // what an earlier bind may have left behind, including the hidden state set for
        // DownloadNotAvailable.
        setOnClickListener(null)
        isPressed = false
        isVisible = true
        setOnClickListener { onDownloadPodcastClicked(downloadState) }
        isSelected = false
        if (useDownloadIconWithText) {
            downloadIconWithText(downloadState)
        } else {
            downloadIconWithoutText(downloadState)
        }
    }

    private fun downloadIconWithoutText(downloadState: DownloadState) {
        // Passes null so the title carries no text in this icon-only mode.
        binding.textViewDownloadTitle.setTextOrHide(null)

        when (downloadState) {
            // Hides the whole button rather than its children, and the next bindTo makes it
            // visible again.
            DownloadNotAvailable -> {
                isVisible = false
            }
            DownloadAvailable -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_download__duo)
                binding.imageViewDownloadPodcast.isVisible = true
            }
            is CurrentlyDownloading -> {
                binding.downloadProgressBar.isVisible = false
                // The ring is drawn from the percentage as a part of 100. For example, 40 percent
                // sweeps 144 degrees.
                binding.imageViewDownloadPodcast.setImageBitmap(
                    CircleProgressToBitmapUtil.getBitmap(
                        context,
                        downloadState.percentDownloaded,
                        100f
                    )
                )
                binding.imageViewDownloadPodcast.isVisible = true
            }
            // Queued is the only state that shows the progress bar instead of the image.
            DownloadQueued -> {
                binding.imageViewDownloadPodcast.isVisible = false
                binding.downloadProgressBar.isVisible = true
            }
            DownloadPaused -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_nrk_reload)
                binding.imageViewDownloadPodcast.isVisible = true
            }
            DownloadWaiting -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_nrk_offline)
                binding.imageViewDownloadPodcast.isVisible = true
            }
            Downloaded -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_check)
                binding.imageViewDownloadPodcast.isVisible = true
            }
        }
    }

    private fun downloadIconWithText(downloadState: DownloadState) {
        // The title color is set on every bind in this mode, before the state branch sets its
        // text.
        binding.textViewDownloadTitle.setTextColor(context.getAttrColor(R.attr.nrkColorContrastLight))
        when (downloadState) {
            // The title is left as it was, because the whole button is hidden.
            DownloadNotAvailable -> {
                isVisible = false
            }
            DownloadAvailable -> {
                binding.downloadProgressBar.isVisible = false
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.download_podcast)
                )
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_download__duo)
                binding.imageViewDownloadPodcast.isVisible = true
            }
            is CurrentlyDownloading -> {
                binding.downloadProgressBar.isVisible = false
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.download_podcast_downloading)
                )
                // Only the downloading state marks the title as selected, and no other branch here
                // changes that flag.
                binding.textViewDownloadTitle.isSelected = true
                binding.imageViewDownloadPodcast.setImageBitmap(
                    CircleProgressToBitmapUtil.getBitmap(
                        context,
                        downloadState.percentDownloaded,
                        100f
                    )
                )
                binding.imageViewDownloadPodcast.isVisible = true
            }
            // No drawable is set here, so the image keeps whatever it last showed while it is
            // hidden.
            DownloadQueued -> {
                binding.imageViewDownloadPodcast.isVisible = false
                binding.downloadProgressBar.isVisible = true
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.program_download_queued_status)
                )
            }
            DownloadPaused -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_nrk_reload)
                binding.imageViewDownloadPodcast.isVisible = true
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.program_download_paused_status)
                )
            }
            DownloadWaiting -> {
                binding.downloadProgressBar.isVisible = false
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_nrk_offline)
                binding.imageViewDownloadPodcast.isVisible = true
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.program_download_waiting_status)
                )
            }
            // Downloaded shows a check mark, with its own title in this mode and without one in
            // the icon-only mode.
            Downloaded -> {
                binding.downloadProgressBar.isVisible = false
                binding.textViewDownloadTitle.setTextOrHide(
                    resources.getString(R.string.download_podcast_downloaded)
                )
                binding.imageViewDownloadPodcast.setImageResource(R.drawable.ic_check)
                binding.imageViewDownloadPodcast.isVisible = true
            }
        }
    }
}
