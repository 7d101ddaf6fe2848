/*
 * A marker type for items of the initial search view, which SearchCategoryItem implements.
 */
package no.renrolor.radio.feature.search.v2.model

sealed interface InitialSearchItem
