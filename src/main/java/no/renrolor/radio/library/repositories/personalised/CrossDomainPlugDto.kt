/*
 * Declares the read-only fields of a cross-domain plug. Every property is non-null except
 * isFavourite.
 */
package no.renrolor.radio.library.repositories.personalised

import com.squareup.moshi.Json

interface CrossDomainPlugDto {
    val accessibilityLabel: String
    val analytics: Analytics
    val contentId: String
    val description: String
    val fargerik: Fargerik
    val image: Image
    val labels: List<String>

    /**
     * The JSON key for this property is "_links", not "links".
     */
    @Json(name = "_links")
    val links: Links
    val targetSourceMedium: TargetSourceMedium
    val title: String
    val type: CrossDomainPlugType
    val isFavourite: Boolean?
}
