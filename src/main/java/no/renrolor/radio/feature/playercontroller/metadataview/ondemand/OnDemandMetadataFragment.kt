/*
 * Shows the metadata screen for on-demand playback: title, subtitle, program image, a menu button,
 * a scrub bar with a position/duration readout, and a Compose up-next countdown button. The view
 * model's three LiveData streams feed setMetadata, onScrubBarChange and onPlayPosChange. These
 * observers are tied to the view lifecycle, so they run only while the binding exists. While the
 * user drags the scrub bar, ScrubListener writes the readout itself and onPlayPosChange stops
 * overwriting it. Releasing the bar hands the position back to the view model through onSeek.
 */
package no.renrolor.radio.feature.playercontroller.metadataview.ondemand

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.cast.framework.CastButtonFactory
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.databinding.FragmentFullscreenOndemandBinding
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataContentUiModel
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataPositionModel
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataUiModel
import no.renrolor.radio.feature.playercontroller.metadataview.ondemand.viewmodel.OnDemandMetadataViewModel
import no.renrolor.radio.feature.playercontroller.scrubview.ScrubBarListener
import no.renrolor.radio.feature.playercontroller.scrubview.models.ScrubModel
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.extensions.setTextOrHide
import no.renrolor.radio.style.util.LocaleConstants
import no.renrolor.radio.style.view.ImageLoader
import org.joda.time.Period
import org.joda.time.format.PeriodFormatterBuilder
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.time.Duration.Companion.hours

class OnDemandMetadataFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var _binding: FragmentFullscreenOndemandBinding? = null
    /**
     * Throws if read outside that window, for example from a callback that fires after
     * onDestroyView.
     */
    private val binding: FragmentFullscreenOndemandBinding get() = _binding!!
    /**
     * Resolved lazily by Koin on first access.
     */
    internal val viewModel: OnDemandMetadataViewModel by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FragmentFullscreenOndemandBinding.inflate(inflater, container, false)
        // The Compose host is released when the view tree's lifecycle is destroyed. It collects
        // upNextState so the button recomposes on every new up-next value.
        binding.queueCountDownButton?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val upNextState = viewModel.upNextState.collectAsState()
                NrkComposableTheme(
                    content = {
                        OnDemandMetadataFragmentOnCreateViewClosure1x1x1(
                            this@OnDemandMetadataFragment,
                            upNextState
                        )()
                    }
                )
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setInsideSystemBars(view)

        setupViewModel()

        // Both calls need the inflated view, so they run here rather than in onCreateView.
        binding?.let { binding ->
            CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.chromeCastButton)

            binding.programImage.clipToOutline = true
            binding.scrubView.setOnScrubListener(listener = ScrubListener())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewModel() {
        // Observing with viewLifecycleOwner detaches each callback at onDestroyView, before the
        // binding is nulled.
        viewModel.metadata.observe(viewLifecycleOwner, ::setMetadata)
        viewModel.scrubBarModels.observe(viewLifecycleOwner, ::onScrubBarChange)
        viewModel.playerPos.observe(viewLifecycleOwner, ::onPlayPosChange)
    }

    private fun setMetadata(metadata: OnDemandMetadataUiModel) {
        // Other model kinds return early, leaving whatever the previous content model drew on
        // screen.
        if (metadata !is OnDemandMetadataContentUiModel) return

        binding?.let { binding ->
            binding.titleText.setTextOrHide(metadata.title)
            binding.titleText.contentDescription =
                context?.getString(R.string.accessibility_player_metadata_series_title, metadata.title)
            binding.programImage.visibility = View.VISIBLE
            // The title and image are clickable and enabled only when a series target exists.
            // Otherwise their listeners are removed, so an old target from a previous model is not
            // reused.
            if (metadata.seriesNavigation != null) {
                binding.titleText.setOnClickListener {
                    viewModel.onProgramTitleClick(metadata.seriesNavigation)
                }
                binding.programImage.setOnClickListener {
                    viewModel.onProgramImgClick(metadata.seriesNavigation)
                }
                binding.titleText.apply { isEnabled = true }
                binding.programImage.apply { isEnabled = true }
            } else {
                binding.titleText.setOnClickListener(null)
                binding.programImage.setOnClickListener(null)
                binding.titleText.apply { isEnabled = false }
                binding.programImage.apply { isEnabled = false }
            }


            val subtitleText = binding.subtitleText
            subtitleText.contentDescription =
                context?.getString(
                    R.string.accessibility_player_metadata_sub_title,
                    metadata.subtitle
                )
            binding.subtitleText?.isSelected = true
            // A null or blank subtitle makes the view INVISIBLE rather than GONE, so the layout
            // keeps its space.
            subtitleText.setOrHideText(metadata.subtitle)
            binding.subtitleText?.textSize = getTextSizeBasedOnLength(metadata.subtitle)

            // Same enable-and-listener rule as the title, driven by the episode target.
            if (metadata.episodeNavigation != null) {
                binding.subtitleText?.setOnClickListener {
                    viewModel.onSubTitleClick(metadata.episodeNavigation)
                }
                binding.subtitleText?.apply { isEnabled = true }
            } else {
                binding.subtitleText?.setOnClickListener(null)
                binding.subtitleText?.apply { isEnabled = false }
            }

            ImageLoader.loadImage(
                binding.programImage,
                metadata.images,
                1000
            )

            // The listener captures this model's menu. A null menu makes the click a no-op.
            binding.menuButton.setOnClickListener {
                metadata.menu?.let { menu -> viewModel.onMenuButtonClick(menu) }
            }
        }
    }

    private fun onPlayPosChange(pos: OnDemandMetadataPositionModel) {
        binding?.let { binding ->
            if (!binding.scrubView.isScrubSliding()) {
                binding.currentPositionText.text = getDurationText(pos.pos, pos.duration)
            }
        }
    }

    private fun onScrubBarChange(model: ScrubModel) {
        binding?.let { binding ->
            binding.scrubView.bindTo(model)
            // INVISIBLE keeps the bar's space when there are no items. Visibility is written only
            // when it changes.
            val visibility = if (model.items.isEmpty()) View.INVISIBLE else View.VISIBLE
            if (binding.scrubView.visibility != visibility) {
                binding.scrubView.visibility = visibility
            }
        }
    }

    /**
     * Negative inputs give an empty text. The hours field is added only when end exceeds one hour.
     * For example, current 65000 ms and end 5400000 ms print "0:01:05 / 1:30:00". With end 1800000
     * ms and current 0, the result is "00:00 / 30:00".
     */
    private fun getDurationText(current: Long, end: Long): Spanned {
        if (current < 0 || end < 0) {
            Timber.d("Invalid duration values")
            return SpannableString("")
        }

        val periodFormatterBuilder = PeriodFormatterBuilder()
        periodFormatterBuilder.printZeroIfSupported()

        // minimumPrintedDigits is set after appendHours, so hours keep the default minimum of one
        // digit while minutes and seconds are padded to two.
        if (end > 1.hours.inWholeMilliseconds) {
            periodFormatterBuilder.appendHours()
            periodFormatterBuilder.appendSeparator(":")
        }

        periodFormatterBuilder.minimumPrintedDigits(2)
        periodFormatterBuilder.appendMinutes()

        periodFormatterBuilder.appendSeparator(":")

        periodFormatterBuilder.appendSeconds()

        val formatter =
            periodFormatterBuilder.toFormatter().withLocale(LocaleConstants.NORWEGIAN_LOCALE)

        // Period(long) splits the milliseconds into hours, minutes, seconds and millis; the millis
        // are not printed.
        val currentPositionText = formatter.print(Period(current))
        val endText = formatter.print(Period(end))

        return makeProgressTextSpannable(currentPositionText, endText)
    }

    private fun makeProgressTextSpannable(currenPosText: String, durationText: String): Spanned {
        val textAppearanceBold =
            TextAppearanceSpan(requireContext(), R.style.FullscreenPlayer_CurrentPosTextStyleBold)

        val textAppearanceOpq =
            TextAppearanceSpan(requireContext(), R.style.FullscreenPlayer_CurrentPosTextStyleOpq)

        // The bold span covers only the current position. The second span starts at the same index
        // and so also styles the " / " separator along with the duration.
        val spannable = SpannableString("$currenPosText / $durationText")
        spannable.setSpan(
            textAppearanceBold,
            0,
            currenPosText.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        spannable.setSpan(
            textAppearanceOpq,
            currenPosText.length,
            spannable.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )

        return spannable
    }

    /**
     * The value is in the TextView's default unit, scaled pixels. For example, a 24-character
     * subtitle gets 20, and a 25-character one gets 16.
     */
    private fun getTextSizeBasedOnLength(text: String) = if (text.length < 25) 20f else 16f

    private inner class ScrubListener : ScrubBarListener {
        override fun onSliding(pos: Long) {
            // Without a position model there is no duration to format, so the drag is not shown in
            // the readout.
            val playerPos = viewModel.playerPos.value ?: return

            binding?.currentPositionText?.text = getDurationText(pos, playerPos.duration)
        }

        override fun onSlideStop(relativePos: Long) {
            // Only the release position is passed on, so no seek happens while the user is still
            // dragging.
            viewModel.onSeek(relativePos)
        }
    }

    private fun TextView.setOrHideText(newText: String?) {
        this.visibility = if (newText.isNullOrBlank().not()) View.VISIBLE else View.INVISIBLE
        this.text = newText
    }

    private fun setInsideSystemBars(view: View) {
        // Only the status-bar inset is used. The header's top guideline sits at the status-bar
        // height. The bottom guideline sits at the toolbar height plus that inset, e.g. 56 + 24 =
        // 80 px.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())

            binding?.let { binding ->
                binding.guideHeaderTop.setGuidelineBegin(systemBars.top)
                val height =
                    resources.getDimensionPixelSize(R.dimen.toolbar_height) + systemBars.top
                binding.guideHeaderBottom.setGuidelineBegin(height)
            }

            // Return CONSUMED if you don't want the window insets to keep being
            // passed down to descendant views.
            insets
        }
    }
}
