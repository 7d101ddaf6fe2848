/*
 * A playable, long-pressable plug that also carries a series title and an optional start time.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

interface EpisodePlug : PlayableContentPlug, LongPressablePlug {
    val seriesTitle: String?
    val startTime: Long?
}
