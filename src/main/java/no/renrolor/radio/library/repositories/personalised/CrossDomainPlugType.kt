/*
 * Lists the plug kinds, each bound by @Json to the name used in JSON, such as "standaloneProgram"
 * for StandaloneProgram.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class CrossDomainPlugType {

    @Json(name = "standaloneProgram")
    StandaloneProgram,

    @Json(name = "series")
    Series,

    @Json(name = "episode")
    Episode,

    @Json(name = "article")
    Article
}
