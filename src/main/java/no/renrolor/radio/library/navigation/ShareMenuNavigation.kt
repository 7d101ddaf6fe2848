package no.renrolor.radio.library.navigation

/**
 * Shares [shareLink]. The menu shows [title], [subtitle] and [images] (or [squareImageUri]);
 * [clickNavigator] is carried out when a share target is picked.
 */
data class ShareMenuNavigation(
    val shareLink: String,
    val title: String,
    val subtitle: String,
    val images: List<Image>,
    val clickNavigator: Navigation,
    val squareImageUri: String,
    val referrer: Referrer,
    val episodeType: EpisodeType,
) : MenuNavigation()
