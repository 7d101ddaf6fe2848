/*
 * Groups one playback's media id, optional series id and live flag.
 */
package no.renrolor.radio.library.analytics.ecommerce.model

data class ECommercePlaySession(
    val mediaId: String,
    val customDimension1: String,
    val seriesId: String?,
    val isLive: Boolean
)
