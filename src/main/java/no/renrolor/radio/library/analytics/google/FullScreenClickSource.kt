/*
 * Enumerates where on the full-screen player a click started: title, subtitle or image.
 */
package no.renrolor.radio.library.analytics.google

enum class FullScreenClickSource {
    TITLE,
    SUBTITLE,
    IMAGE
}
