/*
 * Holds the state of the controls above the new episodes: which favourite level feeds the list and
 * in which order it is sorted. The view model keeps one TopSection, and each change to it rebuilds
 * the pager.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.model

/** Above the new episodes: which favourites they come from, and their order. */
data class TopSection(
    val favouriteLevelSelector: FavouriteLevelSelector,
    val reorderButton: ReorderButton,
)

/**
 * The constant's name is sent as-is to the repository as the level parameter, so renaming one
 * changes the request.
 */
enum class FavouriteLevel {
    FAVOURITES_WITH_PUSH_NOTIFICATION,
    MANUAL_FAVOURITES,
    CONSUMED_FAVOURITES,
}

data class FavouriteLevelAlternative(val favouriteLevel: FavouriteLevel)

/**
 * selectedIndex points into favouriteLevelAlternatives; the view model starts it at 1, which is
 * MANUAL_FAVOURITES in entry order.
 */
data class FavouriteLevelSelector(
    val favouriteLevelAlternatives: List<FavouriteLevelAlternative>,
    val selectedIndex: Int,
)

data class ReorderButton(val sortOrder: SortOrder)

enum class SortOrder {
    Ascending,
    Descending,
}
