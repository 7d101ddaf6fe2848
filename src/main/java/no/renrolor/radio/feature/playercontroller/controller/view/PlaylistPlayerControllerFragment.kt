/*
 * Shows a playlist player's control bar by inflating a view binding, watching five LiveData
 * streams from an injected view model and mapping each emitted state onto the buttons, while each
 * button click is sent back to the view model. onViewCreated first installs the insets listener,
 * then the observers, then the click listeners, and all three rely on the binding set in
 * onCreateView. The binding is cleared in onDestroyView, so every update reads it as nullable and
 * does nothing once the view is gone. Playback speed is formatted with a locale-independent
 * pattern before being placed in a string resource.
 */
package no.renrolor.radio.feature.playercontroller.controller.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerCurrentSpeedModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepDisabled
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepInactive
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSleepRemaining
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSpeedDisabled
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlayerControllerSpeedModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.PlaylistPlayerControllerViewModel
import no.renrolor.radio.feature.playercontroller.controller.viewmodel.SkipModel
import no.renrolor.radio.feature.playercontroller.databinding.FragmentNewsAtomPlayerControllerBinding
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI
import org.koin.android.ext.android.inject
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class PlaylistPlayerControllerFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentNewsAtomPlayerControllerBinding? = null
    /**
     * Koin resolves this lazily, on first access, which happens in setupViewModel.
     */
    val viewModel: PlaylistPlayerControllerViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        return FragmentNewsAtomPlayerControllerBinding.inflate(inflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setInsideSystemBars(view)
        setupViewModel()
        // Must run after onCreateView has set the binding; with a null binding no listener would
        // be attached.
        setupClickListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; observers bound to viewLifecycleOwner stop at the same
        // point, so no callback writes to a stale view.
        binding = null
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not get duplicate observers.
        viewModel.playerStateLiveData.observe(viewLifecycleOwner, ::onPlayerStateChange)
        viewModel.playlistIconActiveLiveData.observe(viewLifecycleOwner, ::onPlaylistButtonActiveChange)
        viewModel.skipModel.observe(viewLifecycleOwner, ::onSkipEnabledChange)
        viewModel.sleepState.observe(viewLifecycleOwner, ::onSleepStateChange)
        viewModel.speedState.observe(viewLifecycleOwner, ::onSpeedChange)
    }

    private fun onPlayerStateChange(buttonState: PlayButtonStateUI) {
        binding?.largePlayButton?.bindTo(buttonState, true)
    }

    private fun onPlaylistButtonActiveChange(active: Boolean) {
        binding?.playlistButton?.isSelected = active
    }

    private fun setupClickListeners() {
        binding?.also {
            it.playlistButton.setOnClickListener { viewModel.onPlaylistButtonClick() }
            it.sleepButton.setOnClickListener { viewModel.onSleepButtonClick() }
            it.speedButton.setOnClickListener { viewModel.onSpeedButtonClick() }
            it.largePlayButton.setOnClickListener { viewModel.onToggleClick() }
            it.nextMediaButton.setOnClickListener { viewModel.onSkipForwardClick() }
            it.prevMediaButton.setOnClickListener { viewModel.onSkipBackwardClick() }
        }
    }

    private fun onSkipEnabledChange(model: SkipModel) {
        binding?.also {
            it.nextMediaButton.isEnabled = model.skipForwardEnabled
            it.prevMediaButton.isEnabled = model.skipBackwardEnabled
            // Disabled skip buttons are also dimmed to 60% opacity, and they return to full
            // opacity when enabled again.
            it.nextMediaButton.alpha = if (model.skipForwardEnabled) 1f else 0.6f
            it.prevMediaButton.alpha = if (model.skipBackwardEnabled) 1f else 0.6f
        }
    }

    private fun onSleepStateChange(sleepModel: PlayerControllerSleepModel) {
        // A model of any type other than these three leaves the sleep button unchanged.
        if (sleepModel is PlayerControllerSleepRemaining) {
            setSleepRemaining(remaining = sleepModel.remaining)
        } else if (sleepModel is PlayerControllerSleepInactive) {
            setSleepInactive()
        } else if (sleepModel is PlayerControllerSleepDisabled) {
            setSleepDisabled()
        }
    }

    private fun onSpeedChange(speed: PlayerControllerSpeedModel) {
        // As with sleep, a speed model of any other type changes nothing.
        if (speed is PlayerControllerCurrentSpeedModel) {
            onCurrentSpeedChange(speed = speed.speed)
        } else if (speed is PlayerControllerSpeedDisabled) {
            onSpeedDisabled()
        }
    }

    private fun setSleepRemaining(remaining: String) {
        binding?.sleepButton?.also {
            it.setText(remaining)
            it.isEnabled = true
        }
    }

    private fun setSleepInactive() {
        binding?.sleepButton?.also {
            // Inactive and disabled both clear the text; they differ only in whether the button
            // can be tapped.
            it.setText("")
            it.isEnabled = true
        }
    }

    private fun setSleepDisabled() {
        binding?.sleepButton?.also {
            it.setText("")
            it.isEnabled = false
        }
    }

    private fun onCurrentSpeedChange(speed: Float) {
        binding?.speedButton?.also {
            val speedText = getSpeedText(speed = speed)
            it.text = getString(R.string.player_controller_speed, speedText)
            it.contentDescription = getString(R.string.accessibility_player_controller_speed)
            it.isEnabled = true
        }
    }

    private fun onSpeedDisabled() {
        binding?.speedButton?.also {
            // While disabled, the button still shows the normal speed, formatted from 1f as "1".
            val speedText = getSpeedText(speed = 1f)
            it.text = getString(R.string.player_controller_speed, speedText)
            it.contentDescription = getString(R.string.accessibility_player_controller_speed)
            it.isEnabled = false
        }
    }

    private fun getSpeedText(speed: Float): String {
        // The pattern drops trailing zeros and keeps at most two decimals, so 1f gives "1", 1.5f
        // gives "1.5" and 1.25f gives "1.25". Locale.ROOT keeps the separator a dot even in
        // locales that use a comma.
        val decimalFormat = DecimalFormat("#.##").apply {
            decimalFormatSymbols = DecimalFormatSymbols(Locale.ROOT)
        }
        return decimalFormat.format(speed)
    }

    // Pads the root view so the controls stay above the navigation bar
    private fun setInsideSystemBars(view: View) {
        // The listener returns the insets unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding is replaced, with the navigation bar height, and the other
            // three sides keep their current values.
            binding?.root?.let { v ->
                v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.bottom)
            }
            windowInsets
        }
    }
}
