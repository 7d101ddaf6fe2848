/*
 * Renders the full-screen player controls and keeps them in step with PlayerControllerViewModel.
 * Each LiveData stream from the view model is observed on the view lifecycle and drives one
 * button's visibility, enabled state, text or icon. Taps are passed back to the view model, and
 * most of them send an analytics event first. The binding exists only between onCreateView and
 * onDestroyView. Every handler reaches views through safe calls, so an update that arrives with no
 * view in place does nothing.
 */
package no.renrolor.radio.feature.playercontroller.controller.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import no.renrolor.radio.feature.playercontroller.BluetoothAudioDevice
import no.renrolor.radio.feature.playercontroller.ChromeCastDevice
import no.renrolor.radio.feature.playercontroller.ConnectedDevice
import no.renrolor.radio.feature.playercontroller.NoDevice
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerCurrentSpeedModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepDisabled
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepInactive
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepRemaining
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSpeedDisabled
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSpeedModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerViewModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerViewType
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.SkipModel
import no.renrolor.radio.feature.playercontroller.databinding.FragmentPlayerControllerBinding
import no.renrolor.radio.library.analytics.google.FullscreenPlayerBluetoothConnectedEvent
import no.renrolor.radio.library.analytics.google.FullscreenPlayerChromecastConnectedEvent
import no.renrolor.radio.library.analytics.google.FullscreenPlayerDISConnectedEvent
import no.renrolor.radio.library.analytics.google.NrkGoogleAnalyticsTracker
import no.renrolor.radio.library.analytics.snowplow.FullscreenPlayerAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.style.extensions.getAttrColor
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.koin.android.ext.android.inject

class PlayerControllerFragment : Fragment(R.layout.fragment_player_controller) {

    /**
     * Holds a value only while a view exists. It is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var binding: FragmentPlayerControllerBinding? = null
    /**
     * Resolved lazily from Koin on first access, with SYNCHRONIZED so that concurrent first reads
     * share one instance.
     */
    private val viewModel: PlayerControllerViewModel by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val nrkGoogleAnalyticsTracker: NrkGoogleAnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    /**
     * attachToRoot is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = FragmentPlayerControllerBinding.inflate(inflater, container, false)
        .also { binding = it }
        .root

    /**
     * Insets are hooked up before the observers start. Click listeners are set last, but all of
     * these run after onCreateView, so the binding is non-null here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInsideSystemBars(view)
        setupViewModel()
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed hierarchy alive. The
        // observers stop on their own because they are tied to viewLifecycleOwner.
        binding = null
    }

    private fun setupViewModel() {
        // Using viewLifecycleOwner instead of the fragment means a re-created view gets fresh
        // observers without piling up old ones, and each one is redelivered the latest value.
        viewModel.playerStateLiveData.observe(viewLifecycleOwner, ::onPlayerStateChange)
        viewModel.showPlaylistButtonLiveData.observe(viewLifecycleOwner, ::onShowPlaylistChange)
        viewModel.playlistIconActiveLiveData.observe(viewLifecycleOwner, ::onPlaylistButtonActiveChange)
        viewModel.showPollToggleButton.observe(viewLifecycleOwner, ::onShowPollToggleButton)
        viewModel.pollToggleButtonActiveLiveData.observe(viewLifecycleOwner, ::onPollToggleButtonActiveChange)
        viewModel.playerViewType.observe(viewLifecycleOwner, ::onPlayerViewTypeChange)
        // isLiveActive() is a call, not a property, so each onViewCreated asks the view model for
        // its LiveData again.
        viewModel.isLiveActive().observe(viewLifecycleOwner, ::onIsPlayingLiveChange)
        viewModel.sleepState.observe(viewLifecycleOwner, ::onSleepStateChange)
        viewModel.speedState.observe(viewLifecycleOwner, ::onSpeedChange)
        viewModel.connectedDeviceState.observe(viewLifecycleOwner, ::onConnectedDeviceChange)
        viewModel.skipModel.observe(viewLifecycleOwner, ::onSkipEnabledChange)
    }

    private fun onPlayerStateChange(buttonState: PlayButtonStateUI) {
        binding?.largePlayButton?.bindTo(buttonState, true)
    }

    private fun onPlaylistButtonActiveChange(active: Boolean) {
        binding?.playlistButton?.isSelected = active
    }

    private fun onPollToggleButtonActiveChange(active: Boolean) {
        binding?.pollToggleButton?.isSelected = active
        // The description names the action a tap would take: when the poll is shown (active), it
        // reads as hide, otherwise as show.
        val contentDescription = if (active) getString(R.string.accessibility_hide_poll_toggle_button) else getString(R.string.accessibility_show_poll_toggle_button)
        binding?.pollToggleButton?.contentDescription = contentDescription
    }

    private fun setupClickListeners() {
        binding?.apply {
            pollToggleButton.setOnClickListener { viewModel.onPollToggleButtonClick() }
            playlistButton.setOnClickListener { viewModel.onPlaylistButtonClick() }
            sleepButton.setOnClickListener { viewModel.onSleepButtonClick() }
            // Every tap handler sends its analytics event before calling the view model. The play
            // button is the exception to a fixed event: it must read the state before
            // onToggleClick changes it.
            speedButton.setOnClickListener {
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.PlaybackSpeedTap)
                viewModel.onSpeedButtonClick()
            }
            largePlayButton.setOnClickListener {
                // This checks the state before the toggle. PlayPausedUI means the tap starts
                // playback, so it is logged as a play tap. Any other value, including null, is
                // logged as a pause tap.
                if (viewModel.playerStateLiveData.value == PlayButtonStateUI.PlayPausedUI) {
                    nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.PlayButtonTap)
                } else {
                    nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.PauseButtonTap)
                }
                viewModel.onToggleClick()
            }
            skipForwardButton.setOnClickListener {
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.SkipForwardTap)
                viewModel.onSkipForwardClick()
            }
            skipRewindButton.setOnClickListener {
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.SkipBackwardTap)
                viewModel.onSkipBackwardClick()
            }
        }
    }

    private fun onPlayerViewTypeChange(mode: PlayerViewType) {
        // Only LIVE gets the live layout. Every other PlayerViewType falls through to the podcast
        // layout.
        when (mode) {
            PlayerViewType.LIVE -> setLiveContentMode()
            else -> setPodcastMode()
        }
    }

    /**
     * The click listener is replaced on every change. While live is active, a tap calls
     * onToLiveClickedWhenLive; otherwise it calls onSkipToLiveClicked. Both send the same
     * LiveButtonTap event after the view-model call.
     */
    private fun onIsPlayingLiveChange(active: Boolean) {
        binding?.liveButton?.apply {
            if (active) {
                contentDescription = getString(R.string.content_desc_playing_live_active)
                this.setOnClickListener {
                    viewModel.onToLiveClickedWhenLive()
                    nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.LiveButtonTap)
                }
                setImageResource(R.drawable.ic_live_enabled)
            } else {
                contentDescription = getString(R.string.content_desc_playing_live)
                this.setOnClickListener {
                    viewModel.onSkipToLiveClicked()
                    nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.LiveButtonTap)
                }
                setImageResource(R.drawable.ic_live_disabled)
            }
        }
    }

    private fun onSkipEnabledChange(model: SkipModel) {
        binding?.apply {
            // The two skip directions are enabled independently, so one can be off while the other
            // stays on.
            skipForwardButton.isEnabled = model.skipForwardEnabled
            skipRewindButton.isEnabled = model.skipBackwardEnabled
        }
    }

    private fun onSleepStateChange(sleepModel: PlayerControllerSleepModel) {
        when (sleepModel) {
            is PlayerControllerSleepRemaining -> setSleepRemaining(sleepModel.remaining)
            is PlayerControllerSleepInactive -> setSleepInactive()
            is PlayerControllerSleepDisabled -> setSleepDisabled()
        }
    }

    private fun onSpeedChange(speed: PlayerControllerSpeedModel) {
        when (speed) {
            is PlayerControllerCurrentSpeedModel -> onCurrentSpeedChange(speed.speed)
            is PlayerControllerSpeedDisabled -> onSpeedDisabled()
        }
    }

    /**
     * Together with setPodcastMode, this swaps which of speed and live is shown. After either
     * call, exactly one of the two is visible.
     */
    private fun setLiveContentMode() {
        binding?.apply {
            speedButton.isGone = true
            liveButton.isVisible = true
        }
    }

    private fun setPodcastMode() {
        binding?.apply {
            liveButton.isGone = true
            speedButton.isVisible = true
        }
    }

    /**
     * The remaining time arrives already formatted as a String, and it is shown as the button
     * text.
     */
    private fun setSleepRemaining(remaining: String) {
        binding?.sleepButton?.apply {
            setText(remaining)
            isEnabled = true
        }
    }

    /**
     * Inactive and disabled set the same text and differ only in whether the button can be tapped.
     */
    private fun setSleepInactive() {
        binding?.sleepButton?.apply {
            setText("")
            isEnabled = true
        }
    }

    private fun setSleepDisabled() {
        binding?.sleepButton?.apply {
            setText("")
            isEnabled = false
        }
    }

    /**
     * The formatted number is inserted into a string resource. The content description stays
     * fixed, so it does not change as the speed changes.
     */
    private fun onCurrentSpeedChange(speed: Float) {
        binding?.speedButton?.apply {
            val speedText = getSpeedText(speed)
            text = getString(R.string.player_controller_speed, speedText)
            contentDescription = getString(R.string.accessibility_player_controller_speed)
            isEnabled = true
        }
    }

    /**
     * While disabled, the button still shows normal speed: getSpeedText(1.0f) gives "1".
     */
    private fun onSpeedDisabled() {
        binding?.speedButton?.apply {
            val speedText = getSpeedText(1.0f)
            text = getString(R.string.player_controller_speed, speedText)
            contentDescription = getString(R.string.accessibility_player_controller_speed)
            isEnabled = false
        }
    }

    /**
     * "#.##" keeps at most two fraction digits and drops trailing zeros, so 1.5f gives "1.5",
     * 1.25f gives "1.25" and 1.0f gives "1". ROOT symbols make the separator a dot whatever the
     * device locale.
     */
    private fun getSpeedText(speed: Float): String {
        val format = DecimalFormat("#.##")
        format.decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT)
        return format.format(speed)
    }

    private fun onShowPlaylistChange(show: Boolean) {
        binding?.playlistButton?.isVisible = show
    }

    private fun onShowPollToggleButton(show: Boolean) {
        binding?.pollToggleButton?.isVisible = show
    }

    private fun setInsideSystemBars(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, inset ->
            val navInsets = inset.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Left, top and right padding are kept as they are. Only the bottom padding is set, to
            // the navigation-bar height, so the controls sit above that bar. The insets are
            // returned unconsumed so child views still receive them.
            binding?.root?.setPadding(binding?.root?.paddingLeft ?: 0, binding?.root?.paddingTop ?: 0, binding?.root?.paddingRight ?: 0, navInsets.bottom)
            inset
        }
    }

    private fun onConnectedDeviceChange(device: ConnectedDevice) {
        // Only a Bluetooth device gets an icon and its own name, falling back to a generic label
        // when the name is null. Chromecast and NoDevice show the connect text, with icon 0, which
        // clears the drawable. Colour -1 is the int for opaque white, and it is also used when
        // there is no context.
        val (icon, name, color) = when (device) {
            is BluetoothAudioDevice -> Triple(R.drawable.ic_bluetooth_new, device.deviceName ?: getString(R.string.bluetooth), getContext()?.getAttrColor(R.attr.nrkColorLight) ?: -1)
            else -> Triple(0, getString(R.string.player_controller_connect_button_text), -1)
        }

        // Analytics fire every time a value is received, including the value redelivered after the
        // view is re-created.
        when (device) {
            is ChromeCastDevice -> nrkGoogleAnalyticsTracker.send(FullscreenPlayerChromecastConnectedEvent)
            is BluetoothAudioDevice -> nrkGoogleAnalyticsTracker.send(FullscreenPlayerBluetoothConnectedEvent)
            is NoDevice -> {
                // A NoDevice that still carries a device name is logged as a DIS connection.
                // Without a name, nothing is sent.
                if (device.deviceName != null) {
                    nrkGoogleAnalyticsTracker.send(FullscreenPlayerDISConnectedEvent)
                }
            }
        }

        binding?.connectionButton?.apply {
            text = name
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            setTextColor(color)
        }
    }
}
