package no.renrolor.radio.feature.mycontent.mypage.model

import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/** A series, podcast or programme among the user's favourites, with its menu; [pagingKey] is the page it came in. */
data class MyContentItem(
    val id: String,
    val title: String,
    val images: List<ImageLoader.Image>,
    val badge: BadgeType,
    val favouriteSource: MyContentFavouriteSource,
    val hasNotifications: Boolean,
    val navigation: Navigation,
    val menuNavigation: Navigation,
    val pagingKey: String,
)

/** Whether the user chose the favourite or it came from listening. */
sealed class MyContentFavouriteSource

data object FavouriteManual : MyContentFavouriteSource()

data object FavouriteConsumed : MyContentFavouriteSource()

sealed class BadgeType

data class NewBadge(val accessibilityValue: String) : BadgeType()

data object NoBadge : BadgeType()
