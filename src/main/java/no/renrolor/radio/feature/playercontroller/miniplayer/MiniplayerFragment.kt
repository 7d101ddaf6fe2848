/*
 * Drives the mini player UI: it inflates a view binding, subscribes four view-model LiveData
 * streams to handlers that update the play button, title texts, logo, output-device icon and
 * indicator icons, and sends play/pause and poll clicks back to the view model. The binding exists
 * only between onCreateView and onDestroyView. Every handler reaches views through the nullable
 * binding with safe calls, so an update that arrives without a view does nothing.
 */
package no.renrolor.radio.feature.playercontroller.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.FragmentPlayerMiniBinding
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.AudioDeviceUiMode
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.MiniPlayerLiveImage
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.MiniPlayerMetaModel
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.MiniPlayerOnDemandImage
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.MiniplayerFragmentViewModel
import no.renrolor.radio.feature.playercontroller.miniplayer.viewmodel.PollUi
import no.renrolor.radio.style.ChannelsResourceList
import no.renrolor.radio.style.ChannelsResourceList.ChannelResources
import no.renrolor.radio.style.ChannelsResourceList.LogoType
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import no.renrolor.radio.style.view.playprogress.PlayProgressButtonView
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
class MiniplayerFragment : Fragment() {

    private var binding: FragmentPlayerMiniBinding? = null

    /**
     * Resolved from the fragment's Koin scope on first access, which happens in onViewCreated; the
     * synchronized lazy keeps a single instance per fragment.
     */
    private val viewModel: MiniplayerFragmentViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPlayerMiniBinding.inflate(inflater, container, false)
        // The binding was assigned on the line above, so the non-null assertion cannot throw here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        setupClickListeners()
        // Clipping to the outline and cropping to the padding keep the logo image inside the logo
        // view's shape and padding.
        binding?.metadataView?.logo?.clipToOutline = true
        binding?.metadataView?.logo?.cropToPadding = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; later handler calls then skip their
        // work through the null checks.
        binding = null
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner ties each subscription to the current view, so a
        // recreated view gets fresh observers and does not stack duplicates.
        viewModel.playState.observe(viewLifecycleOwner, ::onPlayStateChange)
        viewModel.metadata.observe(viewLifecycleOwner, ::onMetadataChange)
        viewModel.playProgressPercentage.observe(viewLifecycleOwner, ::onPlayProgressChange)
        viewModel.connectedDevice.observe(viewLifecycleOwner, ::onConnectedDeviceChange)
    }

    private fun setupClickListeners() {
        binding?.playButton?.setOnClickListener { viewModel.onPlayPauseClicked() }
    }

    private fun onMetadataChange(meta: MiniPlayerMetaModel) {
        binding?.metadataView?.run {
            setOrHide(titleText, meta.title)
            setOrHide(subtitleText, meta.subtitle)
            // A TextView must be selected for marquee scrolling to run.
            subtitleText.isSelected = true
            // Live images are looked up as channel resources by media id, on-demand images are
            // loaded from their list, and any other image value hides the logo.
            when (val image = meta.image) {
                is MiniPlayerLiveImage -> setLiveImage(ChannelsResourceList.get(image.mediaId))
                is MiniPlayerOnDemandImage -> setMetadataImage(image.images)
                else -> logo.isVisible = false
            }
        }
        setVideoPodcastIndicatorIcon(meta.hasVideo)
        setPollIndicatorIcon(meta.pollUi)
    }

    private fun setVideoPodcastIndicatorIcon(hasVideo: Boolean) {
        if (hasVideo) {
            binding?.videoPodcastLogo?.isVisible = true
        } else {
            binding?.videoPodcastLogo?.isVisible = false
        }
    }

    private fun setPollIndicatorIcon(pollUi: PollUi) {
        // The indicator shows only for an active poll flagged visible. The listener is replaced on
        // each metadata update, so a click always reports the latest poll.
        if (pollUi is PollUi.Active && pollUi.isVisible) {
            binding?.pollIndicatorLogo?.isVisible = true
            binding?.pollIndicatorLogo?.setOnClickListener {
                viewModel.onPollIndicatorClicked(pollUi)
            }
        } else {
            binding?.pollIndicatorLogo?.isVisible = false
        }
    }

    private fun onPlayStateChange(state: PlayButtonStateUI) {
        binding?.playButton?.run {
            bindTo(state)
            // The description names the action a tap performs: pause while playing, and play in
            // every other state.
            contentDescription = getString(
                if (state == PlayButtonStateUI.PlayPlayingUI) {
                    R.string.accessibility_pause_button
                } else {
                    R.string.accessibility_play_button
                }
            )
        }
    }

    private fun onPlayProgressChange(progress: Int) {
        binding?.playButton?.setProgress(progress)
    }

    private fun onConnectedDeviceChange(device: AudioDeviceUiMode) {
        binding?.run {
            metadataView.castImage.setImageResource(
                when (device) {
                    AudioDeviceUiMode.CHROMECAST -> R.drawable.ic_nrk_media_chromecast__active
                    AudioDeviceUiMode.BLUETOOTH -> R.drawable.ic_bluetooth_new
                    // Resource id 0 clears the image, so no device icon is shown when audio plays
                    // on the speakers.
                    AudioDeviceUiMode.SPEAKERS -> 0
                }
            )
        }
    }

    private fun setLiveImage(channel: ChannelResources) {
        val logo = binding?.metadataView?.logo ?: return
        val logoType = channel.logoType
        // The REGULAR logo type uses the light logo, and every other type uses the stacked logo.
        val logoId = if (logoType == LogoType.REGULAR) channel.logoLightId else channel.logoStackedId

        (if (logoId != 0) logoId else null)?.let {
            logo.setImageResource(it)
            logo.isVisible = true
        } ?: run {
            logo.isVisible = false
        }
    }

    private fun setMetadataImage(images: List<ImageLoader.Image>) {
        binding?.metadataView?.run {
            // The logo is made visible before loading because the live or fallback branches may
            // have hidden it earlier.
            logo.isVisible = true
            ImageLoader.loadImage(logo, images)
        }
    }

    private fun setOrHide(textView: TextView, textStr: String?) {
        // Null or empty text hides the view. The text is still assigned, so stale text from an
        // earlier update is cleared.
        textView.isVisible = !textStr.isNullOrEmpty()
        textView.text = textStr
    }
}
