package no.renrolor.radio.library.repositories.pages.atomic

/** A plug of a page section, one subtype per [type] (see getAtomicPlugPolymorphicMoshiAdapters). */
sealed class AtomicPlugDto {
    abstract val id: String
    abstract val type: PlugType
    abstract val title: String?
    abstract val tagline: String?
    abstract val description: String?
    abstract val accessibilityLabel: String?
    abstract val image: ImageDto
    abstract val backdropImage: ImageDto?
    abstract val analytics: PlugAnalyticsDto
    abstract val category: CategoryDto?
}
