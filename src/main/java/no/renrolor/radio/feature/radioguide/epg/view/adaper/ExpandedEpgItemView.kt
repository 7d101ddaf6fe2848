/*
 * Fills one expanded radio guide row from an EpgItemEntry and connects its buttons to the caller's
 * callbacks. bindTo only works after onFinishInflate has created the binding. It sets the header
 * texts, then calls the helpers in turn: description and image, the expand/collapse tap, the
 * overlay icon, the middle buttons, the series button, the live indicator and the poll button. The
 * helpers that hide a clickable view also clear its listener, so a reused row does not keep the
 * previous item's click actions. The middle area shows one of three layouts: no buttons, live
 * buttons or on-demand buttons.
 */
package no.renrolor.radio.feature.radioguide.epg.view.adaper

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.feature.radioguide.databinding.ViewEpgExpandedBinding
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.StartPosition
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

class ExpandedEpgItemView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Set only in onFinishInflate, so calling bindTo on a view that has not finished inflating
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewEpgExpandedBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binds to the child views already inflated from XML, so it must run after
        // super.onFinishInflate.
        binding = ViewEpgExpandedBinding.bind(this)
    }

    @Suppress("kotlin:S3776")
    fun bindTo(
        epgItem: EpgItemEntry,
        expandCollapseClick: (EpgEntry) -> Unit,
        bufferPlayfromStartClick: (EpgEntry) -> Unit,
        bufferPlayNowClick: (EpgEntry) -> Unit,
        togglePlayPause: (EpgEntry) -> Unit,
        onDemandMenuClick: (EpgEntry) -> Unit,
        onSeriesClick: (EpgEntry) -> Unit,
        onEpisodeClick: (EpgEntry) -> Unit,
        onPollClick: (EpgItemEntry) -> Unit
    ) {
        // The sub-entry line is shown only for sub entries and hidden otherwise, so a reused row
        // resets it.
        binding.viewSubEntryLine.isVisible = epgItem.isSubEntry
        binding.textViewEpgTime.text = epgItem.time
        binding.textViewEpgTitle.text = epgItem.title

        // The poll callback gets the EpgItemEntry itself, while the other callbacks are also given
        // epgItem as an EpgEntry.
        bindToExpanded(epgItem, onEpisodeClick)
        binding.viewTop.setOnClickListener { expandCollapseClick(epgItem) }
        bindPlayComingIcon(epgItem, togglePlayPause)
        bindMiddleButtons(
            epgItem,
            bufferPlayfromStartClick,
            bufferPlayNowClick,
            togglePlayPause,
            onDemandMenuClick
        )
        bindGoToSeriesButton(epgItem, onSeriesClick)
        bindToIsPlayingLive(epgItem)
        bindToPoll(epgItem, onPollClick)
    }

    /**
     * Only ActivePoll shows the button with its message. NoActivePoll hides it and drops its
     * listener, so a reused row cannot open the previous item's poll.
     */
    private fun bindToPoll(epgItem: EpgItemEntry, onPollClick: (EpgItemEntry) -> Unit) {
        when (val pollIndicator = epgItem.epgEntryExpanded.pollIndicator) {
            is PollIndicator.NoActivePoll -> {
                binding.publicInteractionButton.isVisible = false
                binding.publicInteractionButton.setOnClickListener(null)
            }
            is PollIndicator.ActivePoll -> {
                binding.publicInteractionButton.isVisible = true
                binding.publicInteractionButton.text = pollIndicator.message
                binding.publicInteractionButton.setOnClickListener { onPollClick(epgItem) }
            }
        }
    }

    private fun bindPlayComingIcon(epgItem: EpgItemEntry, togglePlayPause: (EpgEntry) -> Unit) {
        binding.imageViewEpgOverlay.setContent {
            ExpandedEpgItemViewBindPlayComingIconClosure(epgItem, togglePlayPause)()
        }
    }

    private fun bindMiddleButtons(
        epgItem: EpgItemEntry,
        playfromStartClick: (EpgEntry) -> Unit,
        bufferPlayNowClick: (EpgEntry) -> Unit,
        togglePlayPause: (EpgEntry) -> Unit,
        onDemandMenuClick: (EpgEntry) -> Unit
    ) {
        // An entry counts as live when it is airing now or when it has a playFromTime. The checks
        // run in order, so a future entry gets no buttons even if it has a playFromTime. An entry
        // that is both live and on-demand playable gets the live buttons.
        val isLive = epgItem.isPlayingLiveNow || epgItem.epgEntryExpanded.playFromTime != null
        if (epgItem.epgEntryExpanded.isInTheFuture)
            bindMiddleButtonsNothing()
        else if (isLive)
            bindMiddleButtonsLive(epgItem, playfromStartClick, bufferPlayNowClick)
        else if (epgItem.isOndemandPlayable)
            bindMiddleButtonsOnDemand(epgItem, togglePlayPause, onDemandMenuClick)
        else bindMiddleButtonsNothing()
    }

    private fun bindMiddleButtonsLive(
        epgItem: EpgItemEntry,
        playfromStartClick: (EpgEntry) -> Unit,
        bufferPlayNowClick: (EpgEntry) -> Unit
    ) {
        binding.radioguideOnDemandDropdownMenu.isVisible = false
        binding.radioguideOnDemandPlayButton.isVisible = false
        binding.listenFromStartButton.isVisible = true
        val playFromTime = epgItem.epgEntryExpanded.playFromTime
        // A StartPosition.From value is formatted into the button text. Any other or null
        // playFromTime, such as for an entry that is only airing now, gets the generic
        // play-from-start text.
        val playfromStartText = if (playFromTime is StartPosition.From)
            context.getString(
                R.string.radioguide_epg_expanded_play_from_position_button_text,
                playFromTime.value
            )
        else
            context.getString(R.string.radioguide_epg_expanded_play_from_start_button_text)
        binding.listenFromStartButton.text = playfromStartText
        binding.listenFromStartButton.setOnClickListener { playfromStartClick(epgItem) }
        // The listen-live button appears only while the entry is airing. An entry that is live
        // only through playFromTime shows just the from-start button.
        if (epgItem.isPlayingLiveNow) {
            binding.listenLiveButton.isVisible = true
            binding.listenLiveButton.setOnClickListener { bufferPlayNowClick(epgItem) }
        } else {
            binding.listenLiveButton.setOnClickListener(null)
            binding.listenLiveButton.isVisible = false
        }
        // The on-demand buttons were hidden above, so their listeners are cleared as well.
        binding.radioguideOnDemandPlayButton.setOnClickListener(null)
        binding.radioguideOnDemandDropdownMenu.setOnClickListener(null)
    }

    private fun bindMiddleButtonsOnDemand(
        epgItem: EpgItemEntry,
        togglePlayPause: (EpgEntry) -> Unit,
        onDemandMenuClick: (EpgEntry) -> Unit
    ) {
        binding.listenLiveButton.isVisible = false
        binding.listenFromStartButton.isVisible = false
        binding.radioguideOnDemandPlayButton.isVisible = true
        binding.radioguideOnDemandDropdownMenu.isVisible = true
        binding.listenFromStartButton.setOnClickListener(null)
        binding.listenLiveButton.setOnClickListener(null)
        // The label and icon show pause only in the PlayPlayingUI state and play in every other
        // state. The click always calls the same togglePlayPause callback.
        if (epgItem.epgEntryExpanded.playState.playButtonStateUI == PlayButtonStateUI.PlayPlayingUI) {
            binding.radioguideOnDemandPlayButton.text = context.getString(R.string.pause)
            binding.radioguideOnDemandPlayButton.icon =
                context.getDrawable(R.drawable.ic_pause_new)
        } else {
            binding.radioguideOnDemandPlayButton.text = context.getString(R.string.play)
            binding.radioguideOnDemandPlayButton.icon = context.getDrawable(R.drawable.ic_play_new)
        }
        binding.radioguideOnDemandPlayButton.setOnClickListener { togglePlayPause(epgItem) }
        binding.radioguideOnDemandDropdownMenu.setOnClickListener { onDemandMenuClick(epgItem) }
    }

    /**
     * Used for future entries and for entries that are neither live nor on-demand playable. It
     * hides all four middle buttons and clears their listeners.
     */
    private fun bindMiddleButtonsNothing() {
        binding.radioguideOnDemandPlayButton.isVisible = false
        binding.radioguideOnDemandDropdownMenu.isVisible = false
        binding.listenFromStartButton.isVisible = false
        binding.listenLiveButton.isVisible = false
        binding.listenLiveButton.setOnClickListener(null)
        binding.listenFromStartButton.setOnClickListener(null)
        binding.radioguideOnDemandPlayButton.setOnClickListener(null)
        binding.radioguideOnDemandDropdownMenu.setOnClickListener(null)
    }

    /**
     * Whether the button appears depends only on seriesId being non-null, yet the callback
     * receives the whole item.
     */
    private fun bindGoToSeriesButton(epgItem: EpgItemEntry, onSeriesClick: (EpgEntry) -> Unit) {
        val seriesId = epgItem.epgEntryExpanded.seriesId
        if (seriesId != null) {
            binding.goToSeriesButton.isVisible = true
            binding.goToSeriesButton.setOnClickListener { onSeriesClick(epgItem) }
        } else {
            binding.goToSeriesButton.isVisible = false
            binding.goToSeriesButton.setOnClickListener(null)
        }
    }


    private fun bindToIsPlayingLive(epgItem: EpgItemEntry) {
        if (epgItem.isPlayingLiveNow) {
            // The sound wave takes the place of the time text. INVISIBLE keeps the time's space in
            // the layout so the surrounding views do not move.
            binding.nowPlayingSoundWaveView.start(false)
            binding.textViewEpgTime.visibility = View.INVISIBLE
        } else {
            binding.textViewEpgTime.visibility = View.VISIBLE
            binding.nowPlayingSoundWaveView.stop()
        }
    }

    private fun bindToExpanded(epgItem: EpgItemEntry, onClick: (EpgEntry) -> Unit) {
        // A blank description (empty or whitespace only) hides the expanded title and the
        // description and makes the image not clickable. The image is still loaded in both cases.
        if (epgItem.epgEntryExpanded.description.isBlank()) {
            binding.textViewEpgTitleExpanded.isVisible = false
            binding.textViewEpgDescription.isVisible = false
            binding.textViewEpgTitleExpanded.setOnClickListener(null)
            binding.imageViewEpg.setOnClickListener(null)
        } else {
            binding.textViewEpgTitleExpanded.isVisible = true
            binding.textViewEpgDescription.isVisible = true
            binding.textViewEpgTitleExpanded.text = epgItem.title
            binding.textViewEpgDescription.text = epgItem.epgEntryExpanded.description
            binding.textViewEpgTitleExpanded.setOnClickListener { onClick(epgItem) }
            binding.imageViewEpg.setOnClickListener { onClick(epgItem) }
        }
        // Clips the image to its outline, such as a rounded background, before the image is loaded
        // into it.
        binding.imageViewEpg.clipToOutline = true
        ImageLoader.loadImage(binding.imageViewEpg, epgItem.epgEntryExpanded.images)
    }
}
