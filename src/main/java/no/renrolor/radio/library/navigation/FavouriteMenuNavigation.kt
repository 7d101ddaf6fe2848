package no.renrolor.radio.library.navigation

/** The favourite menu of a series: add/remove it and turn its push notifications on or off. */
data class FavouriteMenuNavigation(
    val seriesId: String,
    val seriesName: String,
    val seriesImage: List<Image>,
    val favouriteLink: String,
    val deleteFavouriteLink: String?,
    val enablePushNotificationsLink: String?,
    val enablePushNotifications: Boolean,
    val isFavourite: Boolean,
) : MenuNavigation()
