package no.renrolor.radio.library.analytics.impression.model

/** A plug seen or clicked on a page: its content, its section and its place ([plugIndex]) in it. */
data class ImpressionablePlug(
    val content: ImpressionableContent,
    val imageId: String?,
    val recommendationId: String?,
    val section: ImpressionableSection,
    val plugIndex: Long?,
    val styling: String?,
    val title: String?,
)
