/*
 * Pages a live-channel guide one day at a time. onViewCreated wires the back, day-step and
 * calendar buttons, labels the current day, then loads live channels in the view's lifecycle
 * scope. It keeps only channels without a district channel and opens at the channel id from the
 * arguments. The selected date lives in day; showDay changes it and refreshes the adapter, whose
 * item ids combine day and position so each page's fragment is rebuilt for a new day.
 */
package no.renrolor.radio.feature.radioguide

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.radioguide.databinding.FragmentRadioGuideBinding
import no.renrolor.radio.feature.radioguide.epg.view.EpgChannelFragment
import no.renrolor.radio.library.repositories.channels.ChannelsRepository
import no.renrolor.radio.library.repositories.channels.models.LiveChannelDto
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.android.ext.android.inject
import java.util.Locale

/**
 * This is the number of positions per day in an item id; more than 1000 channels would make the
 * ids of adjacent days overlap.
 */
private const val PAGES_PER_DAY = 1000

/**
 * The radio guide: a page per live channel with the programmes of the day shown, the day skip and
 * calendar to pick another day. It opens at the channel and programme it is given.
 */
class RadioGuideFragment : Fragment() {
    /**
     * The binding is cleared in onDestroyView, so every use goes through a null check.
     */
    private var binding: FragmentRadioGuideBinding? = null
    private val channelsRepository: ChannelsRepository by inject()
    /**
     * Today and the start of each day are computed in Oslo time, whatever the device zone is.
     */
    private val norway = DateTimeZone.forID("Europe/Oslo")
    private var channels: List<LiveChannelDto> = emptyList()
    private var day: LocalDate = LocalDate.now(norway)
    /**
     * The adapter is lazy, so it is first created by showDay in onViewCreated, before loadChannels
     * attaches it to the pager.
     */
    private val pages by lazy { ChannelPages() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentRadioGuideBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.radioGuideToolbar.setNavigationOnClickListener { parentFragmentManager.popBackStack() }
        binding.daySkipView.binding.buttonPrevious.setOnClickListener { showDay(day.minusDays(1)) }
        binding.daySkipView.binding.buttonNext.setOnClickListener { showDay(day.plusDays(1)) }
        binding.buttonCalendar.setOnClickListener {
            // DatePickerDialog months start at 0 while Joda months start at 1, hence the -1 going
            // in and the +1 coming out.
            DatePickerDialog(requireContext(), { _, year, month, dayOfMonth -> showDay(LocalDate(year, month + 1, dayOfMonth)) }, day.year, day.monthOfYear - 1, day.dayOfMonth).show()
        }
        showDay(day)
        loadChannels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadChannels() {
        val pager = binding?.epgViewPager?.binding ?: return
        pager.dataStatusViewEpgChannels.startLoading()
        viewLifecycleOwner.lifecycleScope.launch {
            val result = channelsRepository.getLiveChannels().getOrNull()
            if (result == null) {
                // The retry re-runs loadChannels, which starts the loading state again.
                pager.dataStatusViewEpgChannels.failed(GeneralErrorUI(R.string.radioguide_channels_error, ::loadChannels))
                return@launch
            }
            pager.dataStatusViewEpgChannels.stopLoading()
            channels = result.filter { it.districtChannel == null }
            pager.viewPagerEpg.adapter = pages
            val channelId = requireArguments().getString(ARG_CHANNEL_ID)
            // indexOfFirst gives -1 for an unknown or absent id, which is coerced to the first
            // page; false jumps there without a scroll animation.
            pager.viewPagerEpg.setCurrentItem(channels.indexOfFirst { it.id == channelId }.coerceAtLeast(0), false)
        }
    }

    private fun showDay(newDay: LocalDate) {
        day = newDay
        val today = LocalDate.now(norway)
        // The days next to today get relative words; any other day gets the full weekday and month
        // names in Norwegian Bokmål.
        binding?.daySkipView?.binding?.textViewDay?.text = when (newDay) {
            today -> getString(R.string.radioguide_today)
            today.minusDays(1) -> getString(R.string.radioguide_yesterday)
            today.plusDays(1) -> getString(R.string.radioguide_tomorrow)
            else -> DateTimeFormat.forPattern("EEEE d. MMMM").withLocale(Locale("nb")).print(newDay)
        }
        pages.notifyDataSetChanged()
    }

    /** The channels' pages of the day shown; a page is new for each day. */
    private inner class ChannelPages : FragmentStateAdapter(this) {
        /**
         * Counts the whole days from the date of epoch millisecond 0 in Oslo to day. It is re-read
         * on each call, so it follows day.
         */
        private val dayNumber get() = Days.daysBetween(LocalDate(0, norway), day).days.toLong()

        override fun getItemCount(): Int = channels.size

        /**
         * For example, dayNumber 20000 and position 2 give 20000002, which is unique per day and
         * channel.
         */
        override fun getItemId(position: Int): Long = dayNumber * PAGES_PER_DAY + position

        /**
         * After a day change the old ids fail the division test, so FragmentStateAdapter drops
         * their fragments and creates new ones. For example, 20000002 splits into day 20000 and
         * position 2.
         */
        override fun containsItem(itemId: Long): Boolean = itemId / PAGES_PER_DAY == dayNumber && itemId % PAGES_PER_DAY < channels.size

        override fun createFragment(position: Int): Fragment = EpgChannelFragment.newInstance(
            channelId = channels[position].id,
            dateTime = day.toDateTimeAtStartOfDay(norway).millis,
            programId = requireArguments().getString(ARG_PROGRAM_ID),
        )
    }

    companion object {
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_PROGRAM_ID = "programId"

        fun newInstance(channelId: String, programId: String) = RadioGuideFragment().apply {
            arguments = bundleOf(ARG_CHANNEL_ID to channelId, ARG_PROGRAM_ID to programId)
        }
    }
}
