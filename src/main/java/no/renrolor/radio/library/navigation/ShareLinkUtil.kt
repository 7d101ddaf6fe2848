/*
 * Builds web links for sharing by appending an id to fixed paths under RADIO_WEB_URL. The id is
 * inserted as is, with no encoding.
 */
package no.renrolor.radio.library.navigation

/** Web links to share. */
object ShareLinkUtil {
    private const val RADIO_WEB_URL = "https://radio.renrolor.no"

    fun idToLiveChannelShareLink(id: String): String = "$RADIO_WEB_URL/direkte/$id"

    fun idToCategoryShareLink(id: String): String = "$RADIO_WEB_URL/kategori/$id"
}
