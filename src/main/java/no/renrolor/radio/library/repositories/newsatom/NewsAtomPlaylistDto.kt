/*
 * Moshi models of the news-atom playlist: the atoms sit under _embedded.episodes, and the closing
 * tail clip is given only by its id.
 */
package no.renrolor.radio.library.repositories.newsatom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewsAtomPlaylistDto(
    @Json(name = "_embedded") val embedded: EmbeddedDto
)

/** The atoms ([episodes]) and the closing clip ([tail]). */
@JsonClass(generateAdapter = true)
data class EmbeddedDto(
    val episodes: List<NewsAtomDto>,
    val tail: NewsAtomTailDto
)

@JsonClass(generateAdapter = true)
data class NewsAtomDto(
    val id: String,
    val titles: NewsAtomTitlesDto
)

/**
 * title may be null, so callers need their own fallback text.
 */
@JsonClass(generateAdapter = true)
data class NewsAtomTitlesDto(
    val title: String?
)

@JsonClass(generateAdapter = true)
data class NewsAtomTailDto(
    val id: String
)
