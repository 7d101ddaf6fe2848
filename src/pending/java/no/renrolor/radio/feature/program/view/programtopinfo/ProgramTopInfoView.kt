/*
 * Renders the header of a program page as a ConstraintLayout that inflates its child views once
 * and fills them on each bindTo call from a ProgramTopInfo snapshot plus click callbacks. bindTo
 * sets the title, metadata, description, image and secondary buttons, then chooses between the
 * play controls and the availability item. The private helpers decide whether the two
 * Compose-hosted buttons are shown and which play button appears. The view keeps no state of its
 * own beyond the binding, so every call must pass the full info again.
 */
package no.renrolor.radio.feature.program.view.programtopinfo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import no.renrolor.radio.feature.program.R
import no.renrolor.radio.feature.program.databinding.ViewProgramTopBinding
import no.renrolor.radio.feature.program.view.programtopinfo.gottoseries.GoToSeriesButtonCompose
import no.renrolor.radio.feature.program.view.programtopinfo.metadata.ProgramMetadataComposable
import no.renrolor.radio.feature.program.viewmodel.model.GoToSeries
import no.renrolor.radio.feature.program.viewmodel.model.ListenLiveState
import no.renrolor.radio.feature.program.viewmodel.model.PlayStartUi
import no.renrolor.radio.feature.program.viewmodel.model.PlayState
import no.renrolor.radio.feature.program.viewmodel.model.ProgramTopInfo
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.repositories.offlinecontent.download.DownloadState
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.extensions.setTextOrHide
import no.renrolor.radio.style.view.ImageLoader
import no.renrolor.radio.style.view.playprogress.PlayButtonStateUI

class ProgramTopInfoView(
    context: Context,
    attributeSet: AttributeSet? = null,
) : ConstraintLayout(context, attributeSet) {

    /**
     * Inflating with this view as the parent attaches the layout's children to this
     * ConstraintLayout at construction, so they exist before any bindTo call.
     */
    private val binding = ViewProgramTopBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    fun bindTo(
        topInfo: ProgramTopInfo,
        initialPlayPosition: Long?,
        onPlayClicked: () -> Unit,
        onTimedStartClick: (PlayStartUi.Timed) -> Unit,
        favoriteButtonClicked: () -> Unit,
        downloadClicked: (DownloadState) -> Unit,
        listenStartClicked: (Navigation?) -> Unit,
        listenLiveClicked: (ListenLiveState.Available) -> Unit,
        navigationListener: (Navigation) -> Unit,
        onCategoryClick: (Navigation?) -> Unit,
        onTypeCategoryClick: (Navigation?) -> Unit,
        onExpandedDescriptionClick: () -> Unit,
    ) {
        visibility = View.VISIBLE

        binding.run {
            textViewProgramTitle.setTextOrHide(topInfo.title)

            // setContent replaces the previous composition on each bind, so the metadata always
            // reflects the latest topInfo and initialPlayPosition.
            programMetadataComposeView.setContent {
                NrkComposableTheme {
                    ProgramMetadataComposable(
                        topInfo = topInfo,
                        initialPlayPosition = initialPlayPosition,
                        categoryClick = onCategoryClick,
                        typeCategoryClick = onTypeCategoryClick,
                    )
                }
            }

            textViewProgramDescription.setTextOrHide(topInfo.description)
            // The click only reports to the caller; the line limit below changes only when bindTo
            // runs again with a different expandedDescription.
            textViewProgramDescription.setOnClickListener {
                onExpandedDescriptionClick()
            }

            if (topInfo.expandedDescription) {
                textViewProgramDescription.maxLines = Int.MAX_VALUE
            } else {
                textViewProgramDescription.maxLines = 3
            }

            setGoToSeriesButton(topInfo.goToSeries, navigationListener)

            programTopFavoriteButton.bindTo(topInfo.favoriteStatus, favoriteButtonClicked)

            // The download button and the listen-from button depend on the same field: when a
            // listenStartNavigation is present this passes false, and setListenFromButton shows
            // its button unless live listening is available.
            val showDownloadButton = topInfo.listenStartNavigation == null
            downloadPodcastButton.bindTo(showDownloadButton, topInfo.downloadPodcast, downloadClicked)

            setListenFromButton(topInfo, listenStartClicked)

            listenLiveButton.bindTo(
                topInfo.listenLiveState,
                listenLiveClicked,
            )

            // Without images, the fade is shown and any listener left from an earlier bind is
            // removed, so tapping the empty image area does not start playback.
            if (topInfo.images.isNotEmpty()) {
                ImageLoader.loadImage(imageViewLarge, topInfo.images)
                imageViewLarge.setOnClickListener {
                    onPlayClicked.invoke()
                }
            } else {
                viewBackgroundFade.visibility = View.VISIBLE
                imageViewLarge.setOnClickListener(null)
            }
        }
        // Only one of the two paths runs. An available program hides the availability item and
        // sets up a play button; otherwise both play buttons are hidden and the availability item
        // is bound instead.
        if (topInfo.availability.isAvailable) {
            binding.availabilityItemView.visibility = View.GONE
            setPlayButtonState(topInfo.playState, topInfo.title, onPlayClicked, onTimedStartClick)
        } else {
            binding.playProgressButtonView.visibility = View.GONE
            binding.playFromTimeButtonView.visibility = View.GONE
            binding.availabilityItemView.bindTo(topInfo.availability)
        }
    }

    /**
     * When there is no series, disposeComposition releases content left from an earlier bind, so
     * no stale navigation closure stays alive.
     */
    private fun setGoToSeriesButton(goToSeries: GoToSeries?, navigationListener: (Navigation) -> Unit) {
        if (goToSeries != null) {
            binding.buttonGoToSeries.isVisible = true
            binding.buttonGoToSeries.setContent {
                NrkComposableTheme {
                    GoToSeriesButtonCompose(goToSeries = { navigationListener(goToSeries.navigation) })
                }
            }
        } else {
            binding.buttonGoToSeries.disposeComposition()
            binding.buttonGoToSeries.isVisible = false
        }
    }

    private fun setListenFromButton(topInfo: ProgramTopInfo, listenStartClicked: (Navigation?) -> Unit) {
        // Example: if live listening is available, the button is hidden even when a
        // listenStartNavigation exists; if live is not available but the navigation is null, it is
        // hidden too.
        if (topInfo.listenLiveState !is ListenLiveState.Available && topInfo.listenStartNavigation != null) {
            binding.listenFromButton.isVisible = true
            // The content object captures topInfo and the callback; its invoke supplies the
            // progress value and the navigation that is passed on when the button is clicked.
            binding.listenFromButton.setContent(
                ProgramTopInfoViewSetListenFromButtonClosure(topInfo, listenStartClicked)
            )
        } else {
            binding.listenFromButton.disposeComposition()
            binding.listenFromButton.isVisible = false
        }
    }

    /**
     * Chooses between the progress play button and the timed start button. Not every case is
     * covered: a Timed start whose button state is PlayPlayingUI while isPlaying is false matches
     * neither branch, and both views then keep their earlier visibility.
     */
    private fun setPlayButtonState(
        stateUi: PlayState,
        title: String,
        onPlayClicked: () -> Unit,
        onTimedStartClick: (PlayStartUi.Timed) -> Unit,
    ) {
        val playStartUi = stateUi.playStartUi
        val binding = this.binding
        when {
            playStartUi is PlayStartUi.Regular || stateUi.isPlaying -> {
                // The play percentage is used when present; when it is null, the progress
                // percentage is shown instead.
                binding.playProgressButtonView.progress = stateUi.playPercentage ?: stateUi.progressPercentage
                binding.playProgressButtonView.setOnClickListener {
                    // isPlaying is captured at bind time, so the animation goes to the opposite of
                    // the bound state until the next bindTo. For example, a playing program
                    // animates toward paused.
                    binding.playProgressButtonView.animatePlayState(!stateUi.isPlaying)
                    onPlayClicked.invoke()
                }
                binding.playProgressButtonView.bindTo(stateUi.playButtonStateUI)

                // The spoken label follows the bound state: pause wording while playing, play
                // wording otherwise, each with the title filled in.
                val contentDescription = if (stateUi.isPlaying) {
                    val description = resources.getString(R.string.accessibility_pause_program, title)
                    description
                } else {
                    val description = resources.getString(R.string.accessibility_play_program, title)
                    description
                }

                binding.playProgressButtonView.contentDescription = contentDescription
                binding.playFromTimeButtonView.visibility = View.GONE
                binding.playProgressButtonView.visibility = View.VISIBLE
            }
            playStartUi is PlayStartUi.Timed &&
                stateUi.playButtonStateUI != PlayButtonStateUI.PlayPlayingUI -> {
                binding.playProgressButtonView.visibility = View.GONE
                binding.playFromTimeButtonView.bindTo(playStartUi.startPos, title)
                binding.playFromTimeButtonView.setOnClickListener {
                    // The timed start is passed back unchanged, carrying the startPos shown on the
                    // button.
                    onTimedStartClick.invoke(playStartUi)
                }
                binding.playFromTimeButtonView.visibility = View.VISIBLE
            }
        }
    }
}
