/*
 * Moshi data holder for four links, each nullable, so any of them may be absent.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.JsonClass
import no.renrolor.radio.library.repositories.mycontent.LinkDto

@JsonClass(generateAdapter = true)
data class LinksDto(
    val series: LinkDto?,
    val podcast: LinkDto?,
    val favourite: LinkDto?,
    val share: LinkDto?
)
