package no.renrolor.radio.library.navigation

import java.io.Serializable

/** Opens a context menu (bottom sheet) for an item. */
abstract class MenuNavigation : Navigation() {

    /** An image of the item shown in the menu: [url] and its pixel [width]. */
    data class Image(
        val url: String,
        val width: Int,
    ) : Serializable

    /** The screen the menu was opened from. */
    enum class Referrer {
        Frontpage,
        ExplorePage,
        EpisodePage,
        RadioGuide,
        Player,
        Unknown,
    }
}
