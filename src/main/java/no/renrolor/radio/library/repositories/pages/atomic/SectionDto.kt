package no.renrolor.radio.library.repositories.pages.atomic

/** A section of a page: included plugs ([IncludedSectionDto]) or a placeholder filled by the app ([PlaceholderSectionDto]). */
sealed class SectionDto
