/*
 * Sets up polymorphic Moshi decoding of CrossDomainPlugDto, picking the subtype from the JSON type
 * label.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

val crossDomainPolymorphicMoshiAdapters: Array<PolymorphicJsonAdapterFactory<CrossDomainPlugDto>>
    get() = arrayOf(
        crossDomainPlugPolymorphicJsonAdapterFactory
    )

/**
 * Maps four type labels to subtypes, and a label not in this list decodes to null instead of
 * throwing. Each access builds a new factory.
 */
val crossDomainPlugPolymorphicJsonAdapterFactory: PolymorphicJsonAdapterFactory<CrossDomainPlugDto>
    get() = PolymorphicJsonAdapterFactory
        .of(CrossDomainPlugDto::class.java, "type")
        .withSubtype(StandaloneCrossDomainPlugDto::class.java, "standaloneProgram")
        .withSubtype(SeriesCrossDomainPlugDto::class.java, "series")
        .withSubtype(EpisodeCrossDomainPlugDto::class.java, "episode")
        .withSubtype(ArticleCrossDomainPlugDto::class.java, "article")
        .withDefaultValue(null)
