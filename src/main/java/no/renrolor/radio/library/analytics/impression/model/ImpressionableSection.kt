package no.renrolor.radio.library.analytics.impression.model

/** The page section a plug is shown in, and its [index] on the page. */
data class ImpressionableSection(
    val id: String,
    val index: Long?,
    val name: String?,
)
