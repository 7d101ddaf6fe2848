/*
 * Holds the plugs and the recommendationId that come back together in one response.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CrossDomainResponse(val plugs: List<CrossDomainPlugDto>, val recommendationId: String)
