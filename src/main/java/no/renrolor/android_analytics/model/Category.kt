/*
 * Pairs each category constant with the exact string it stands for.
 */
package no.renrolor.android_analytics.model

enum class Category(val category: String) {
    MEDIA_PLAYBACK("media-playback"),
    CHROMECAST("chromecast"),
    CONTENT_IMPRESSIONS("content-impressions"),
    DEEP_LINK("DeepLink")
}
