package no.renrolor.radio.library.analytics.impression.model

/** What a plug shows: the content's [id], its [kind] (series, episode ...) and [source]. */
data class ImpressionableContent(
    val id: String,
    val kind: String?,
    val source: String?,
)
