/*
 * Shows the live-radio fullscreen player: program image, title, subtitle, program duration,
 * channel logo, scrub bar and the broadcast clock time of the current position. onViewCreated
 * applies the status-bar inset, subscribes to the view model's LiveData streams, and wires the
 * scrub bar and cast button. Each observer writes into the view binding, which exists only between
 * onCreateView and onDestroyView. Scrubbing flows back the other way: the listener updates the
 * clock text while the thumb moves and hands the final position to the view model on release.
 * Analytics events are sent alongside channel-picker, share and cast taps.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.CastButtonFactory
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.FragmentFullscreenLiveBinding
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataChannelUiModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataPositionUiModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataUiContentModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataUiModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.LiveMetadataViewModel
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.PlayerErrorUI
import no.renrolor.radio.feature.playercontroller.metadataview.live.viewmodel.ProgramDurationUiModel
import no.renrolor.radio.feature.playercontroller.scrubview.ScrubBarListener
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel
import no.renrolor.radio.library.analytics.snowplow.FullscreenPlayerAnalyticsEvents
import no.renrolor.radio.library.analytics.snowplow.NrkAnalyticsTracker
import no.renrolor.radio.style.ChannelsResourceList
import no.renrolor.radio.style.extensions.setTextOrHide
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.snackbar.NrkSnackbarService
import no.renrolor.radio.style.view.snackbar.model.ErrorSnackbar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LiveMetadataFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; every access uses a safe call, so a
     * callback arriving without a view does nothing.
     */
    private var binding: FragmentFullscreenLiveBinding? = null

    private val viewModel: LiveMetadataViewModel by viewModel()
    private val nrkSnackbarService: NrkSnackbarService by inject()
    private val nrkAnalyticsTracker: NrkAnalyticsTracker by inject()

    /**
     * Pattern for the clock text of the live position, with 24-hour hours and seconds.
     */
    private val dateTimeFormatLive: DateTimeFormatter = DateTimeFormat.forPattern("HH:mm:ss")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        return FragmentFullscreenLiveBinding.inflate(inflater)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the inset listener; the guidelines move once insets are dispatched, not
        // immediately.
        setInsideSystemBars(view)

        // Observers are bound to viewLifecycleOwner, so they stop on onDestroyView and are
        // registered again when the view is recreated.
        setupViewModel()
        setupScrubBar()
        setupChromeCast()

        binding?.run {
            // The logo and the triangle beside it trigger the same view model call and the same
            // analytics event.
            channelImage.setOnClickListener {
                viewModel.onChannelLogoClick()
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ChannelPickerTap)
            }
            triangleDropDownImage.setOnClickListener {
                viewModel.onChannelLogoClick()
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ChannelPickerTap)
            }
            // Clips the program image to the outline of its background.
            programImage.clipToOutline = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setupViewModel() {
        viewModel.metadata.observe(viewLifecycleOwner, ::setMetadata)
        viewModel.playerPos.observe(viewLifecycleOwner, ::onPlayHeadChange)
        viewModel.scrubBarModels.observe(viewLifecycleOwner, ::onScrubBarChange)
        viewModel.programDuration.observe(viewLifecycleOwner, ::onProgramChange)
        viewModel.channel.observe(viewLifecycleOwner, ::onChannelChange)
        viewModel.errors.observe(viewLifecycleOwner, ::onError)
    }

    private fun setupScrubBar() {
        binding?.scrubView?.setOnScrubListener(ScrubListener())
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupChromeCast() {
        binding?.chromeCastButton?.apply {
            // Returns false so the touch is not consumed and the button's own click handling still
            // runs; only ACTION_UP sends the event, so a tap is counted once rather than on down
            // and up.
            setOnTouchListener { _: View?, event: MotionEvent ->
                if (event.action == MotionEvent.ACTION_UP) {
                    nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ChromecastTap)
                }
                false
            }
            // Hooks the button into the Cast framework so it reflects device availability and
            // opens the route chooser.
            CastButtonFactory.setUpMediaRouteButton(requireContext(), this)
        }
    }

    private fun setMetadata(metadata: LiveMetadataUiModel) {
        // Other LiveMetadataUiModel kinds are ignored here, and the views keep whatever they
        // showed before.
        if (metadata is LiveMetadataUiContentModel) {
            binding?.run {
                ImageLoader.loadImage(programImage, metadata.images, 1000)
                titleText.setTextOrHide(metadata.title)
                titleText.contentDescription =
                    context?.getString(R.string.accessibility_player_metadata_series_title, metadata.title)

                // With navigation data, the title and image get click listeners and are enabled;
                // without it, listeners are removed and the views disabled, so a listener from an
                // earlier program cannot fire.
                metadata.programNavigation?.let {
                    titleText.setOnClickListener {
                        viewModel.onProgramTitleClick(metadata.programNavigation)
                    }
                    programImage.setOnClickListener {
                        viewModel.onProgramImgClick(metadata.programNavigation)
                    }
                    titleText.isEnabled = true
                    programImage.isEnabled = true
                } ?: run {
                    titleText.setOnClickListener(null)
                    programImage.setOnClickListener(null)
                    titleText.isEnabled = false
                    programImage.isEnabled = false
                }

                subtitleText.contentDescription =
                    context?.getString(R.string.accessibility_player_metadata_sub_title, metadata.subtitle)

                // Same pattern for the subtitle, driven by episodeNavigation instead of
                // programNavigation.
                metadata.episodeNavigation?.run {
                    subtitleText.setOnClickListener {
                        viewModel.onProgramSubTitleClick(metadata.episodeNavigation)
                    }
                    subtitleText.isEnabled = true
                } ?: run {
                    subtitleText.setOnClickListener(null)
                    subtitleText.isEnabled = false
                }

                // A TextView runs marquee scrolling only while it is selected.
                subtitleText.isSelected = true
                subtitleText.setTextOrHide(metadata.subtitle)

                // Subtitle visibility is left to setTextOrHide above, so an empty subtitle stays
                // hidden.
                programImage.visibility = View.VISIBLE
                titleText.visibility = View.VISIBLE
                programDurationText.visibility = View.VISIBLE
            }
        }
    }

    private fun hideMetadata() {
        binding?.run {
            titleText.visibility = View.INVISIBLE
            programDurationText.visibility = View.INVISIBLE
            subtitleText.visibility = View.INVISIBLE
            programImage.visibility = View.INVISIBLE
        }
    }

    private fun onError(error: PlayerErrorUI) {
        // Resolves the resource id from the error model and shows it as one error snackbar per
        // emitted error.
        val errorString = getString(error.errorMsgRes)
        val snackbar = ErrorSnackbar(errorString)

        nrkSnackbarService.showSnackbar(snackbar)
    }

    private fun onProgramChange(programDuration: ProgramDurationUiModel) {
        binding?.programDurationText?.text = programDuration.programDuration
    }

    private fun onChannelChange(channel: LiveMetadataChannelUiModel) {
        // A channel with a parentId is looked up by that id instead of its own, so it shows the
        // parent's logo and title.
        val soundMapChannel = ChannelsResourceList.get(channel.parentId ?: channel.id)

        // Resource id 0 means no logo, in which case the previous image is kept.
        soundMapChannel.logoLightId.takeIf { it != 0 }?.let {
            binding?.channelImage?.setImageResource(it)
        }

        binding?.channelImage?.contentDescription =
            getString(R.string.accessibility_player_channel_picker_button, soundMapChannel.title)

        // The listener is replaced on each channel change so sharing always uses the latest
        // channel's share data.
        binding?.shareButton?.let {
            it.setOnClickListener {
                nrkAnalyticsTracker.send(FullscreenPlayerAnalyticsEvents.ShareTap)
                viewModel.onShareClick(channel.share)
            }
        }
    }

    private fun onPlayHeadChange(position: LiveMetadataPositionUiModel) {
        val scrubBarView = binding?.scrubView
        // This is false when the scrub view is missing, as well as while the user drags; during a
        // drag onSliding owns the clock text, so playhead updates must not overwrite it.
        val notSliding = scrubBarView?.isScrubSliding() == false

        if (notSliding) {
            setTimeStampLive(position.position, position.liveBufferDuration, position.positionTimeLag)
        }
    }

    private inner class ScrubListener : ScrubBarListener {
        override fun onSliding(pos: Long) {
            // Uses the last known buffer duration and time lag; before any position has arrived,
            // sliding updates nothing.
            viewModel.playerPos.value?.let {
                // Falls back to the raw slider position when the view model returns null.
                val livePos = viewModel.getCorrectLivePosition(pos)
                setTimeStampLive(livePos ?: pos, it.liveBufferDuration, it.positionTimeLag)
            }
        }

        /**
         * Only the release triggers a seek; intermediate slider positions only change the text.
         */
        override fun onSlideStop(relativePos: Long) {
            viewModel.onScrubBarSkip(relativePos)
        }
    }

    /**
     * Clock time equals now minus (duration minus position) minus lag. Example: duration 3,600,000
     * ms, position 3,540,000 ms, lag 10,000 ms at 12:00:00 gives 12:00:00 minus 60 s minus 10 s,
     * shown as 11:58:50.
     */
    private fun setTimeStampLive(position: Long, duration: Long, positionTimeLag: Long) {
        binding?.currentPositionText?.text =
            dateTimeFormatLive
                .print(DateTime().minusMillis((duration - position).toInt())
                .minusMillis(positionTimeLag.toInt()))
    }

    private fun onScrubBarChange(model: ScrubModel) {
        binding?.scrubView?.run {
            bindTo(model)
            // INVISIBLE rather than GONE keeps the bar's space in the layout when there are no
            // items.
            visibility = if (model.items.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun setInsideSystemBars(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            val margin = systemBars.top

            binding?.let {
                // The header top sits at the inset and its bottom one toolbar height lower; an
                // inset of 63 px with a 168 px toolbar gives 63 and 231.
                it.guideHeaderTop.setGuidelineBegin(margin)
                it.guideHeaderBottom.setGuidelineBegin(margin + resources.getDimensionPixelSize(R.dimen.toolbar_height))
            }
            // The insets are returned unchanged rather than consumed.
            insets
        }
    }
}
