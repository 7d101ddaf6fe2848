/*
 * Holds serializable menu arguments: one sealed subtype per menu kind, each pairing a shared
 * header with the links or id its actions need.
 */
package no.renrolor.radio.feature.contentmenu.mycontent

import java.io.Serializable
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.style.view.ImageLoader

/**
 * Sealed, so a when over these arguments can cover every kind without an else branch.
 */
sealed class BaseArgument : Serializable {
    /**
     * Not a BaseArgument subtype; it implements Serializable itself so it can be serialized inside
     * each argument.
     */
    data class MyContentMenuHeader(
        val title: String,
        val subtitle: String?,
        val image: List<ImageLoader.Image>?
    ) : Serializable

    data class MyContentArgument(
        val header: MyContentMenuHeader,
        val favouriteLink: String,
        val deleteFavouriteLink: String,
        val isManualFavourite: Boolean,
        val titleNavigation: Navigation?,
    ) : BaseArgument()


    data class MyDownloadArgument(
        val header: MyContentMenuHeader,
        val downloadId: String,
        val downloadAvailable: Boolean,
    ) : BaseArgument()

    data class MyHistoryArgument(
        val header: MyContentMenuHeader,
        val deleteProgressLink: String,
    ) : BaseArgument()
}
