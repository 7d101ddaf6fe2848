package no.renrolor.radio.library.repositories.mycontent

import com.squareup.moshi.JsonClass

/** What the user can continue listening to: episodes, programmes and channels, most recent first. */
@JsonClass(generateAdapter = true)
data class ContinuationsResponse(val continuations: List<ContinuationDto>)
