/*
 * Shows a category's programmes as a RecyclerView of letter headers and programme rows, with a
 * fast-scroll column of letters beside it. The view model is built with the category id from the
 * arguments and exposes a Resource state. The view collects that state while the view exists and
 * either fills the list and the letter column or shows a status in dataStatusView. Programme taps
 * go to NavigationService, and the retry buttons call fetchPrograms again.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.adapter.AlphabeticalCategoryProgramAdapter
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetterHeaderUi
import no.renrolor.radio.feature.frontpageandcategories.databinding.FragmentAlphabeticalCategoryBinding
import no.renrolor.radio.feature.search.viewmodel.Resource
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.style.view.datastatus.EmptyResultErrorUI
import no.renrolor.radio.style.view.datastatus.GeneralErrorUI
import no.renrolor.radio.style.view.datastatus.NetworkErrorUI
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The A–Å tab of a category: all its programmes by title, with the letters down the side. */
class AlphabeticalCategoryFragment : Fragment() {

    /**
     * requireArguments throws unless arguments were set, so build this fragment with newInstance.
     * getString yields null when the key is absent.
     */
    private val viewModel: AlphabeticalCategoryViewModel by viewModel { parametersOf(requireArguments().getString(CATEGORY_ID)) }
    private val navigationService: NavigationService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAlphabeticalCategoryBinding.inflate(inflater, container, false)
        val adapter = AlphabeticalCategoryProgramAdapter(navigationService::goTo)
        // Kept in a local so that letter taps can scroll it directly.
        val layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerViewAlphabetical.layoutManager = layoutManager
        binding.recyclerViewAlphabetical.adapter = adapter

        // The view lifecycle scope cancels the collection when the view is destroyed, so this
        // binding is never used after that.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.items.collect { resource ->
                when (resource.status) {
                    Resource.Status.LOADING -> binding.dataStatusView.startLoading()
                    Resource.Status.SUCCESS -> {
                        binding.dataStatusView.stopLoading()
                        // A success with null data shows an empty list and hides the letter
                        // column.
                        val items = resource.data.orEmpty()
                        adapter.submitList(items)
                        // The letters come only from header items, in list order, so the column
                        // shows only letters that have programmes.
                        binding.alphabetFastScrollView.setLetters(items.filterIsInstance<AlphabeticalCategoryLetterHeaderUi>().map { it.letter }) { letter ->
                            val position = (0 until adapter.itemCount).firstOrNull { (adapter.getLetterItem(it) as? AlphabeticalCategoryLetterHeaderUi)?.letter == letter }
                            // Offset 0 puts the header at the top of the list. When no header
                            // matches, the tap does nothing.
                            if (position != null) layoutManager.scrollToPositionWithOffset(position, 0)
                        }
                    }
                    // The network and general errors pass fetchPrograms as the button action,
                    // while the empty state is given none.
                    Resource.Status.NO_NETWORK -> binding.dataStatusView.failed(NetworkErrorUI(R.string.error_category_network, buttonClickAction = viewModel::fetchPrograms))
                    Resource.Status.EMPTY -> binding.dataStatusView.failed(EmptyResultErrorUI(R.string.empty_category))
                    Resource.Status.ERROR -> binding.dataStatusView.failed(GeneralErrorUI(R.string.error_category, buttonClickAction = viewModel::fetchPrograms))
                }
            }
        }
        return binding.root
    }

    companion object {
        private const val CATEGORY_ID = "CATEGORY_ID"

        /**
         * Stores the id under CATEGORY_ID, which is where the view model factory above reads it.
         */
        fun newInstance(categoryId: String) = AlphabeticalCategoryFragment().apply { arguments = bundleOf(CATEGORY_ID to categoryId) }
    }
}
