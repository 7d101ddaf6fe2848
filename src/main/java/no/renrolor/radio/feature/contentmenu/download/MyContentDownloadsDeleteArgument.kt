/*
 * Models what a downloads delete action can target as one Serializable type: a single episode, a
 * whole series, one season of a series, or all content.
 */
package no.renrolor.radio.feature.contentmenu.download

import java.io.Serializable

interface MyContentDownloadsDeleteArgument : Serializable {
    data class Episode(val episodeId: String, val episodeTitle: String, val seriesTitle: String) : MyContentDownloadsDeleteArgument
    data class Series(val seriesLink: String, val title: String) : MyContentDownloadsDeleteArgument
    /**
     * A season carries both its series link and its own season link.
     */
    data class Season(val seriesLink: String, val seasonLink: String, val title: String) : MyContentDownloadsDeleteArgument
    /**
     * A singleton with no fields, since deleting all content needs no identifiers.
     */
    object AllContent : MyContentDownloadsDeleteArgument
}
