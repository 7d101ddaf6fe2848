/*
 * News-atom playlist item click event; its label joins the package and clip ids with a colon, for
 * example "p1:c2".
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomPlaylistItemClickGaEvent(
        private val packageId: String,
        private val clipId: String
) : GoogleAnalyticsEvent(
        GaCategory.NEWS_ATOM.category,
        GaAction.NEWS_ATOM_PLAYLIST_ITEM_CLICK.action,
        "$packageId:$clipId"
)
