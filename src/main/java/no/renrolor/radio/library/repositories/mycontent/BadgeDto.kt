package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.JsonClass

/** A mark on a favourite, such as "new" (a new episode), with what a screen reader says for it. */
@JsonClass(generateAdapter = true)
data class BadgeDto(
    val type: String,
    val accessibilityValue: String,
)
