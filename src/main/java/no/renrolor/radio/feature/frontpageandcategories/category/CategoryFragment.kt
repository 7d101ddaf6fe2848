/*
 * Shows one category as a toolbar, with the category's title and a back arrow, above a two-page
 * ViewPager2 that is linked to tabs. Everything on the screen comes from the CategoryArguments
 * stored in the fragment's arguments. The first page gets the whole object and the second page
 * gets only the categoryId. Build the fragment with newInstance, because categoryArguments fails
 * when the Bundle lacks that entry.
 */
package no.renrolor.radio.feature.frontpageandcategories.category

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import java.io.Serializable
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.AlphabeticalCategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.databinding.FragmentCategoryBinding
import no.renrolor.radio.feature.frontpageandcategories.databinding.ViewCategoryTabViewBinding
import no.renrolor.radio.feature.frontpageandcategories.pages.view.category.CATEGORY_BUNDLE_ID
import no.renrolor.radio.feature.frontpageandcategories.pages.view.category.CategoryPageFragment

/** A category: its title, and two tabs, the category's page ("Utvalgt") and all its programmes A–Å. */
class CategoryFragment : Fragment() {

    /** The category [categoryId], whose page is at [categoryPageLink]. */
    data class CategoryArguments(
        val categoryId: String,
        val title: String,
        val categoryPageLink: String,
    ) : Serializable

    /**
     * Read again on every access. requireArguments throws when no arguments were set. The cast
     * throws when the entry under CATEGORY_BUNDLE_ID is missing or is of another type.
     */
    private val categoryArguments: CategoryArguments
        get() = requireArguments().getSerializable(CATEGORY_BUNDLE_ID) as CategoryArguments

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCategoryBinding.inflate(inflater, container, false)
        val arguments = categoryArguments
        binding.nrkToolbarView.title = arguments.title
        binding.nrkToolbarView.setNavigationIcon(R.drawable.icons_monochrome_arrow_back)
        // Back pops this fragment's parent fragment manager's back stack.
        binding.nrkToolbarView.setNavigationOnClickListener { parentFragmentManager.popBackStack() }

        // FragmentStateAdapter(this) ties the pages to this fragment's child fragment manager and
        // lifecycle.
        binding.viewPagerMyPage.adapter = object : FragmentStateAdapter(this) {
            // There are exactly two pages, and the tab labels below assume this position order.
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment = when (position) {
                // Position 0 gets the whole arguments object under the same Bundle key this
                // fragment uses. Every other position, which here means 1, gets the A–Å list for
                // the categoryId.
                0 -> CategoryPageFragment().apply { this.arguments = bundleOf(CATEGORY_BUNDLE_ID to arguments) }
                else -> AlphabeticalCategoryFragment.newInstance(arguments.categoryId)
            }
        }
        // The mediator creates one tab per page and calls this lambda for each one, and tabs
        // appear only after attach(). Position 0 is labelled featured and every other position
        // alphabetical.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerMyPage) { tab, position ->
            tab.customView = ViewCategoryTabViewBinding.inflate(inflater).buttonTab.apply {
                setText(if (position == 0) R.string.categories_tab_featured else R.string.categories_tab_alphabetical)
            }
        }.attach()
        return binding.root
    }

    companion object {
        /**
         * Stores the arguments under CATEGORY_BUNDLE_ID, which is where categoryArguments reads
         * them.
         */
        fun newInstance(arguments: CategoryArguments) = CategoryFragment().apply { this.arguments = bundleOf(CATEGORY_BUNDLE_ID to arguments) }
    }
}
