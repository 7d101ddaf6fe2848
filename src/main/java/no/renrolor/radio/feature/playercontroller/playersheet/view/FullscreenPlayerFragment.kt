/*
 * Hosts the player's bottom sheet and swaps child fragments into its containers as the view model
 * reports what plays. The sheet behavior is looked up from the parent of this fragment's view,
 * starts hidden and collapses once media is loaded, and its callback fades the mini player and
 * slides the activity's bottom navigation as the sheet moves. LiveData observers replace the
 * metadata, controller and playlist fragments, while flows collected as long as the view is
 * started open the channel picker, the poll and the sleep timer and collapse the sheet on command.
 * The binding exists only between onCreateView and onDestroyView, so every use of it goes through
 * a null check.
 */
package no.renrolor.radio.feature.playercontroller.playersheet.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.channelpicker.ChannelPickerFragmentCommander
import no.renrolor.radio.feature.playercontroller.channelpicker.view.ChannelPickerFragment
import no.renrolor.radio.feature.playercontroller.controller.view.PlayerControllerFragment
import no.renrolor.radio.feature.playercontroller.controller.view.PlaylistPlayerControllerFragment
import no.renrolor.radio.feature.playercontroller.databinding.FragmentFullscreenBinding
import no.renrolor.radio.feature.playercontroller.metadataview.live.LiveMetadataFragment
import no.renrolor.radio.feature.playercontroller.metadataview.newsatom.view.NewsAtomMetadataFragment
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.OnDemandMetadataFragment
import no.renrolor.radio.feature.playercontroller.miniplayer.MiniplayerFragment
import no.renrolor.radio.feature.playercontroller.playersheet.PlayerNavigationHandler
import no.renrolor.radio.feature.playercontroller.playersheet.viewmodel.FullscreenPlayerViewModel
import no.renrolor.radio.feature.playercontroller.playersheet.viewmodel.PlayerControllerViewType
import no.renrolor.radio.feature.playercontroller.playersheet.viewmodel.PlayerViewType
import no.renrolor.radio.feature.playercontroller.playlist.view.timestamps.newsatom.view.NewsAtomTimeStampsFragment
import no.renrolor.radio.feature.playercontroller.sleeptimer.SleepTimerPickerFragment
import no.renrolor.radio.feature.poll.activepoll.view.ActivePollFragment
import no.renrolor.radio.style.view.poll.PollVisibilityEventController
import no.renrolor.radio.style.view.MyQueueFragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The player sheet of the main activity: the mini player while collapsed, the full-screen player when
 * expanded (the metadata of a channel, an on-demand media or news atoms, and the controller that fits),
 * hidden while nothing is loaded. It lives in a view with a [BottomSheetBehavior].
 */
class FullscreenPlayerFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment keeps no views once they
     * are destroyed.
     */
    private var binding: FragmentFullscreenBinding? = null
    private val viewModel: FullscreenPlayerViewModel by viewModel()
    private val channelPickerFragmentCommander: ChannelPickerFragmentCommander by inject()
    private val playerNavigationHandler: PlayerNavigationHandler by inject()
    private val pollVisibilityEventController: PollVisibilityEventController by inject()

    /**
     * Looked up anew on each access; null before the view exists or when its parent is not a View,
     * and BottomSheetBehavior.from throws if that parent's layout params carry no
     * BottomSheetBehavior.
     */
    private val sheetBehavior: BottomSheetBehavior<View>?
        get() = (view?.parent as? View)?.let { BottomSheetBehavior.from(it) }

    /**
     * Created disabled; SheetCallback enables it only while the sheet is expanded, so back
     * collapses an open player and otherwise passes on to other handlers.
     */
    private val collapseOnBack = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            sheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentFullscreenBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the mini player on its own; replacing
        // it again would throw the restored instance away.
        if (savedInstanceState == null) {
            childFragmentManager.commit { replace(requireNotNull(binding).miniPlayerContainer.id, MiniplayerFragment()) }
        }
        binding?.miniPlayerContainer?.setOnClickListener {
            viewModel.onMiniPlayerClick()
            sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Tied to the view lifecycle, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, collapseOnBack)
        // The sheet starts hidden; the hasMedia observer below moves it to collapsed once
        // something is loaded.
        sheetBehavior?.run {
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(SheetCallback())
        }

        viewModel.hasMedia.observe(viewLifecycleOwner, ::onHasMediaChange)
        viewModel.playerViewType.observe(viewLifecycleOwner, ::onPlayerViewTypeChange)
        viewModel.playerControllerViewType.observe(viewLifecycleOwner, ::onPlayerControllerViewTypeChange)
        // The playlist depends on both the toggle and the view type, so a change of either re-runs
        // updatePlaylist.
        viewModel.playlistVisible.observe(viewLifecycleOwner) { updatePlaylist() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again on the next
            // start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { channelPickerFragmentCommander.openCommands.collect { openChannelPicker() } }
                launch { playerNavigationHandler.commands.collect(::onCommand) }
                launch { pollVisibilityEventController.visibilityEvent.collect(::onPollVisibilityChange) }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * With nothing loaded the sheet hides; with media it only leaves the hidden state, so an
     * expanded or collapsed sheet stays as it is when the media changes.
     */
    private fun onHasMediaChange(hasMedia: Boolean) {
        val behavior = sheetBehavior ?: return
        if (!hasMedia) {
            behavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else if (behavior.state == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun onPlayerViewTypeChange(type: PlayerViewType) {
        val container = binding?.metadataContainer ?: return
        // NONE maps to no fragment, and the commit then removes whatever sits in the metadata
        // container.
        val fragment = when (type) {
            PlayerViewType.LIVE -> LiveMetadataFragment()
            PlayerViewType.ONDEMAND -> OnDemandMetadataFragment()
            PlayerViewType.NEWS_ATOM -> NewsAtomMetadataFragment()
            PlayerViewType.NONE -> null
        }
        childFragmentManager.commit {
            if (fragment != null) {
                replace(container.id, fragment)
            } else {
                childFragmentManager.findFragmentById(container.id)?.let(::remove)
            }
        }
        // The playlist's content depends on the view type, so it is rechecked after every change.
        updatePlaylist()
    }

    private fun onPlayerControllerViewTypeChange(type: PlayerControllerViewType) {
        val container = binding?.controllerContainer ?: return
        // The view model emits only changes, but a new view receives the current value again, so a
        // fresh controller fragment is put in then as well.
        childFragmentManager.commit {
            replace(
                container.id,
                when (type) {
                    PlayerControllerViewType.LIVE_ONDEMAND -> PlayerControllerFragment()
                    PlayerControllerViewType.PLAYLIST -> PlaylistPlayerControllerFragment()
                },
            )
        }
    }

    /** The playlist of news atoms, or the my queue list for channels and on-demand media, shows over the metadata when its button is on. */
    private fun updatePlaylist() {
        val container = binding?.playlistContainer ?: return
        // Nothing shows when the toggle is off or has no value yet, or while no metadata screen
        // shows.
        val show = viewModel.playlistVisible.value == true && viewModel.playerViewType.value != PlayerViewType.NONE
        container.isVisible = show
        val shown = childFragmentManager.findFragmentById(container.id)
        val newsAtoms = viewModel.playerViewType.value == PlayerViewType.NEWS_ATOM
        // The shown fragment is swapped when its kind no longer matches: with news atoms playing
        // and a MyQueueFragment shown, false != true holds and a NewsAtomTimeStampsFragment takes
        // its place. MyQueueFragment instances come from Koin through get.
        if (show && (shown == null || (shown is NewsAtomTimeStampsFragment) != newsAtoms)) {
            childFragmentManager.commit { replace(container.id, if (newsAtoms) NewsAtomTimeStampsFragment() else get<MyQueueFragment>()) }
        } else if (!show && shown != null) {
            childFragmentManager.commit { remove(shown) }
        }
    }

    /** The poll shows over the metadata while the poll toggle is on. */
    private fun onPollVisibilityChange(visible: Boolean) {
        val container = binding?.pollFragmentContainer ?: return
        container.isVisible = visible
        val shown = childFragmentManager.findFragmentById(container.id)
        // A poll fragment is added only when none is shown, so repeated true values keep the same
        // instance.
        if (visible && shown == null) {
            childFragmentManager.commit { replace(container.id, ActivePollFragment()) }
        } else if (!visible && shown != null) {
            childFragmentManager.commit { remove(shown) }
        }
    }

    private fun openChannelPicker() {
        // The tag check keeps a second picker dialog from opening while one is already shown.
        if (childFragmentManager.findFragmentByTag(ChannelPickerFragment.TAG) == null) {
            ChannelPickerFragment().show(childFragmentManager, ChannelPickerFragment.TAG)
        }
    }

    private fun onCommand(command: PlayerNavigationHandler.Command) {
        when (command) {
            PlayerNavigationHandler.Command.COLLAPSE -> sheetBehavior?.let {
                // Only an expanded sheet collapses; a hidden, collapsed or moving sheet is left as
                // it is.
                if (it.state == BottomSheetBehavior.STATE_EXPANDED) it.state = BottomSheetBehavior.STATE_COLLAPSED
            }

            PlayerNavigationHandler.Command.OPEN_SLEEP_TIMER ->
                if (childFragmentManager.findFragmentByTag(SleepTimerPickerFragment.TAG) == null) {
                    SleepTimerPickerFragment().show(childFragmentManager, SleepTimerPickerFragment.TAG)
                }

            PlayerNavigationHandler.Command.OPEN_POLL -> {
                sheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // The controller's command toggles rather than sets, so it is sent only while the
                // poll is not visible; sendToggleCommand suspends, hence the coroutine.
                if (!pollVisibilityEventController.visibilityEvent.value) {
                    viewLifecycleOwner.lifecycleScope.launch { pollVisibilityEventController.sendToggleCommand() }
                }
            }
        }
    }

    private inner class SheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // The back callback and the mini player's visibility both follow the expanded state,
            // so any other state, dragging and settling included, shows the mini player.
            collapseOnBack.isEnabled = newState == BottomSheetBehavior.STATE_EXPANDED
            binding?.miniPlayerContainer?.isVisible = newState != BottomSheetBehavior.STATE_EXPANDED
            // Settled states fix the navigation's position; the positions in between come from
            // onSlide.
            if (newState == BottomSheetBehavior.STATE_EXPANDED) slideBottomNavigation(1f)
            if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) slideBottomNavigation(0f)
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // slideOffset runs from -1 at hidden through 0 at collapsed to 1 at expanded; clamping
            // keeps the whole hidden range at 0. An offset of 0.4, for example, gives the mini
            // player alpha 0.6 and moves the navigation down by 40% of its height.
            binding?.miniPlayerContainer?.alpha = 1f - slideOffset.coerceIn(0f, 1f)
            slideBottomNavigation(slideOffset.coerceIn(0f, 1f))
        }

        /** The activity's bottom navigation gives way as the sheet expands and comes back as it collapses. */
        private fun slideBottomNavigation(offset: Float) {
            // An offset of 1 moves the navigation down by its own height, off the bottom, and 0
            // puts it back; the view is looked up in the activity each time and skipped when
            // absent.
            activity?.findViewById<View>(R.id.bottomNavigationView)?.let { it.translationY = it.height * offset }
        }
    }
}
