/*
 * Shows one channel's radio guide for a day in a list and routes the taps on its rows. The view
 * model is built on first use from the fragment's arguments and publishes EpgResponse states
 * through LiveData. onEpgResponse turns each state into the status view's loading or error look,
 * or into the adapter's list and a scroll. Play taps go back to the view model, and navigation
 * taps go through goTo to the navigation service. The fragment must be made by newInstance so its
 * arguments exist, and the binding is only set between onCreateView and onDestroyView.
 */
package no.renrolor.radio.feature.radioguide.epg.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import no.renrolor.radio.feature.radioguide.R
import no.renrolor.radio.feature.radioguide.databinding.FragmentEpgChannelBinding
import no.renrolor.radio.feature.radioguide.epg.EpgChannelArguments
import no.renrolor.radio.feature.radioguide.epg.view.adaper.EpgAdapter
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgChannelViewModel
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgEntryExpanded
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgItemEntry
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgResponse
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgResponseEmpty
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgResponseFailed
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgResponseLoading
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgResponseNoNetwork
import no.renrolor.radio.feature.radioguide.epg.viewmodel.EpgSuccess
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.PollNavigation
import no.renrolor.radio.style.view.datastatus.EmptyResultErrorUI
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** One channel's page of the radio guide: the programmes of the day, the one on air open. */
class EpgChannelFragment : Fragment() {
    private var binding: FragmentEpgChannelBinding? = null
    private val navigationService: NavigationService by inject()
    /**
     * Built on first use, and requireArguments throws unless the fragment has arguments. The
     * arguments reach the view model's Koin definition through parametersOf.
     */
    private val viewModel: EpgChannelViewModel by viewModel {
        val arguments = requireArguments()
        // A missing program id stays null here, while a missing channel id is passed on as an
        // empty string.
        parametersOf(
            EpgChannelArguments(
                channelId = arguments.getString(ARG_CHANNEL_ID).orEmpty(),
                dateTime = arguments.getLong(ARG_DATE_TIME),
                initiallyExpandedProgramId = arguments.getString(ARG_PROGRAM_ID),
            ),
        )
    }

    /**
     * Lazy, so one adapter lives as long as the fragment and is handed to each new RecyclerView.
     * Its callbacks only forward to the view model or to navigation.
     */
    private val epgAdapter by lazy {
        // The play callbacks cast to EpgItemEntry, so they must come only from programme rows; an
        // EpgHeader would throw ClassCastException.
        EpgAdapter(
            expandCollapseClick = { viewModel.expand(it) },
            bufferPlayfromStartClick = { viewModel.onBufferPlayfromStartClick(it as EpgItemEntry) },
            bufferPlayNowClick = { viewModel.onBufferPlayNowClick(it as EpgItemEntry) },
            togglePlayPause = { viewModel.togglePlayPause(it as EpgItemEntry) },
            onDemandMenuClick = { goTo(it) { menuNavigation } },
            onSeriesClick = { goTo(it) { seriesNavigation } },
            onEpisodeClick = { goTo(it) { episodeNavigation } },
            onPollClick = { navigationService.goTo(PollNavigation(it.epgEntryExpanded.channelId)) },
        )
    }

    /**
     * Inflates without attaching to the container, which the fragment manager does, and keeps the
     * binding for onEpgResponse.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentEpgChannelBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.recyclerViewEpg?.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = epgAdapter
        }
        // Observing with viewLifecycleOwner ties updates to the view: they stop at onDestroyView,
        // and a recreated view gets LiveData's latest response again.
        viewModel.epgResponseLiveData.observe(viewLifecycleOwner, ::onEpgResponse)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets go of the views once they are gone, and onEpgResponse then returns early.
        binding = null
    }

    /**
     * navigation picks one Navigation from the expanded data. When it gives null, for example an
     * entry without seriesNavigation, the tap does nothing.
     */
    private fun goTo(entry: EpgEntry, navigation: EpgEntryExpanded.() -> Navigation?) {
        (entry as EpgItemEntry).epgEntryExpanded.navigation()?.let(navigationService::goTo)
    }

    private fun onEpgResponse(response: EpgResponse) {
        // A response that arrives while there is no view is dropped.
        val binding = binding ?: return
        val status = binding.dataStatusViewEpg
        when (response) {
            EpgResponseLoading -> status.startLoading()
            EpgResponseEmpty -> status.failed(EmptyResultErrorUI(R.string.radioguide_epg_empty))
            // Both error states offer a retry that calls viewModel.refresh.
            EpgResponseNoNetwork -> status.failed(NetworkErrorUI(R.string.radioguide_epg_error, viewModel::refresh))
            EpgResponseFailed -> status.failed(GeneralErrorUI(R.string.radioguide_epg_error, viewModel::refresh))
            is EpgSuccess -> {
                status.stopLoading()
                // Screen readers announce the channel name for the logo.
                binding.pickedChannelView.binding.imageViewChannelLogo.contentDescription = response.channelName
                // Scrolling waits for the commit callback, so the target position exists in the
                // adapter once the diff is applied.
                epgAdapter.submitList(response.entries) {
                    val scrollTo = response.scrollTo ?: return@submitList
                    // With animate the list scrolls smoothly until the row is visible. Otherwise
                    // it jumps, and offset 0 puts the row at the top, so ScrollTo(5, false) shows
                    // row 5 first.
                    if (scrollTo.animate) {
                        binding.recyclerViewEpg.smoothScrollToPosition(scrollTo.position)
                    } else {
                        (binding.recyclerViewEpg.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(scrollTo.position, 0)
                    }
                }
            }
        }
    }

    /**
     * newInstance and the viewModel block both use these keys and must match.
     */
    companion object {
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_DATE_TIME = "dateTime"
        private const val ARG_PROGRAM_ID = "programId"

        /**
         * programId may be null, and getString then gives null back.
         */
        fun newInstance(channelId: String, dateTime: Long, programId: String?) = EpgChannelFragment().apply {
            arguments = bundleOf(ARG_CHANNEL_ID to channelId, ARG_DATE_TIME to dateTime, ARG_PROGRAM_ID to programId)
        }
    }
}
