/*
 * Enumerates hero kinds; HeroMetaData parcels one by its name string.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.model

enum class HeroType {
    PodcastEpisode,
    Episode,
    Series,
    Podcast,
    Channel,
    StandaloneProgram,
    PodcastSeason,
    Unknown,
    ;
}
