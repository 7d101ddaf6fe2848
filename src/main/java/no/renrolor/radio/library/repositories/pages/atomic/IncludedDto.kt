/*
 * Describes an included section whose plugs come as references, all drawn in one plug size.
 */
package no.renrolor.radio.library.repositories.pages.atomic

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IncludedDto(
    val title: String,
    val displayContract: DisplayContract,
    val plugRefs: List<PlugRefDto>,
    val plugSize: PlugSize,
    val action: Action,
)
