package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** What a section's plugs offer besides opening: playing, following, notifications or sending a message. */
@JsonClass(generateAdapter = false)
enum class Action(val value: String) {
    @Json(name = "none")
    None("none"),

    @Json(name = "follow")
    Follow("follow"),

    @Json(name = "notify")
    Notify("notify"),

    @Json(name = "play")
    Play("play"),

    @Json(name = "submit")
    Submit("submit"),
}
