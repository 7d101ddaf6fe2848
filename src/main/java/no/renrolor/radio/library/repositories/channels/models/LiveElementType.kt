/*
 * Kinds of live element, read from JSON as "music" and "indexPoint".
 */
package no.renrolor.radio.library.repositories.channels.models

import com.squareup.moshi.Json

enum class LiveElementType {
    @Json(name = "music")
    Music,

    @Json(name = "indexPoint")
    IndexPoint
}
