/*
 * Builds the Moshi polymorphic adapter that turns JSON plugs into AtomicPlugDto subclasses,
 * choosing the class from the "type" field. The internal function is the entry point and returns
 * an array holding the single factory from the private builder.
 */
@file:JvmName("AtomicPlugDtoKt")

package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal fun getAtomicPlugPolymorphicMoshiAdapters(): Array<PolymorphicJsonAdapterFactory<AtomicPlugDto>> {
    return arrayOf(
        getAtomicPlugMoshiAdapterFactory()
    )
}

private fun getAtomicPlugMoshiAdapterFactory(): PolymorphicJsonAdapterFactory<AtomicPlugDto> {
    // Each withSubtype maps one PlugType value string to a DTO class. No default is set, so Moshi
    // throws JsonDataException for an unlisted "type" label.
    return PolymorphicJsonAdapterFactory.of(AtomicPlugDto::class.java, "type")
        .withSubtype(SeriesPlugDto::class.java, PlugType.Series.value)
        .withSubtype(EpisodePlugDto::class.java, PlugType.Episode.value)
        .withSubtype(StandaloneProgramPlugDto::class.java, PlugType.StandaloneProgram.value)
        .withSubtype(ChannelPlugDto::class.java, PlugType.Channel.value)
        .withSubtype(PodcastPlugDto::class.java, PlugType.Podcast.value)
        .withSubtype(PodcastEpisodePlugDto::class.java, PlugType.PodcastEpisode.value)
        .withSubtype(PodcastSeasonPlugDto::class.java, PlugType.PodcastSeason.value)
        .withSubtype(LinkPlugDto::class.java, PlugType.Link.value)
        .withSubtype(PagePlugDto::class.java, PlugType.Page.value)
}
