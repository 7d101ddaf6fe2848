package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** NRK TV's answer to a new favourite: the link that removes it again. */
@JsonClass(generateAdapter = true)
data class TvFavouriteDto(@Json(name = "_links") val links: TvFavouriteLinksDto) {
    @JsonClass(generateAdapter = true)
    data class TvFavouriteLinksDto(val deleteFavourite: LinkDto)
}
