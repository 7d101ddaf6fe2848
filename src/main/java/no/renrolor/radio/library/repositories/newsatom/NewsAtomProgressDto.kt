package no.renrolor.radio.library.repositories.newsatom

import com.squareup.moshi.JsonClass

/** A heard news atom. */
@JsonClass(generateAdapter = true)
data class NewsAtomProgressDto(
    val id: String
)
