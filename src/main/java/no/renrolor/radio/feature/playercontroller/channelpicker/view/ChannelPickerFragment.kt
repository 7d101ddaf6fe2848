/*
 * Shows the live channels from ChannelPickerViewModel in a full-screen dialog. The data status
 * view shows loading until the channels LiveData emits; null turns it into an error with an empty
 * list. Tapping a channel plays it through the view model and closes the dialog. A regional
 * channel with districts instead opens an AlertDialog to choose a district, which plays and closes
 * the same way.
 */
package no.renrolor.radio.feature.playercontroller.channelpicker.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import no.renrolor.radio.feature.playercontroller.R
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.ChannelPickerViewModel
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.ChannelItem
import no.renrolor.radio.feature.playercontroller.channelpicker.viewmodel.model.RegionalWithDistrictChannelItem
import no.renrolor.radio.feature.playercontroller.databinding.FragmentChannelPickerBinding
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The live channels, over the full-screen player: picking one plays it and closes the picker. */
class ChannelPickerFragment : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView so views are not held after they are
     * destroyed; binding?.run makes late callbacks do nothing.
     */
    private var binding: FragmentChannelPickerBinding? = null
    private val viewModel: ChannelPickerViewModel by viewModel()

    /**
     * Created with the fragment and so kept across view recreation; rows call back through these
     * function references.
     */
    private val listAdapter = ChannelPickerListAdapter(::onChannelSelected, ::onShowDistrictSelector)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the full-screen theme to apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_NoActionBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChannelPickerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            channelPickerToolbar.setNavigationOnClickListener { dismiss() }
            channelListRecycler.layoutManager = LinearLayoutManager(requireContext())
            channelListRecycler.adapter = listAdapter
        }
        binding?.dataStatusViewChannelPicker?.startLoading()
        // Observing with viewLifecycleOwner removes the observer with the view; a recreated view
        // gets the last value again.
        viewModel.channels.observe(viewLifecycleOwner, ::onChannelsChange)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onChannelsChange(channels: List<ChannelItem>?) {
        binding?.run {
            // Null means the load failed; an empty but non-null list stops loading without an
            // error.
            if (channels == null) dataStatusViewChannelPicker.failed(GeneralErrorUI(R.string.channel_picker_error)) else dataStatusViewChannelPicker.stopLoading()
            listAdapter.submitList(channels.orEmpty())
        }
    }

    private fun onChannelSelected(channel: ChannelItem) {
        viewModel.onChannelSelected(channel)
        dismiss()
    }

    private fun onShowDistrictSelector(channel: ChannelItem) {
        // Does nothing for channels without districts.
        val regional = channel as? RegionalWithDistrictChannelItem ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(regional.title)
            .setItems(regional.districtChannels.map { it.title }.toTypedArray()) { _, which ->
                viewModel.onDistrictSelected(regional, regional.districtChannels[which])
                dismiss()
            }
            .show()
    }

    companion object {
        /**
         * Tag for finding this dialog in the fragment manager.
         */
        const val TAG = "ChannelPickerFragment"
    }
}
