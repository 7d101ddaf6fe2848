/*
 * A search result item that groups category items under a header, with an optional show-all
 * section.
 */
package no.renrolor.radio.feature.search.v2.model

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem

data class SearchCategories(
  val header: SearchHistoryHeader,
  val searchCategoryItemItems: List<SearchCategoryItem>,
  val showAllCategoriesSection: SectionsPlugsAdapterItem? = null,
  override val viewType: SearchViewType = SearchViewType.CATEGORY
) : SearchItem {

  /**
   * The id is fixed and declared in the body, so data-class equals, hashCode and copy ignore it.
   */
  override val id: String = "SEARCH_CATEGORY_ITEMS"
}
