package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.JsonClass

/** The user's favourites, newest first. */
@JsonClass(generateAdapter = true)
data class FavoritesResponse(val favourites: List<FavouriteDto>?)
