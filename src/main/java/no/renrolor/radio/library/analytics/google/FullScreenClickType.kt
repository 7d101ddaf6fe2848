/*
 * Enumerates kinds of full-screen click, and each kind carries a fixed lowercase title string.
 */
package no.renrolor.radio.library.analytics.google

enum class FullScreenClickType(val title: String) {
    INDEXPOINT("indekspunkt"),
    TITLE("tittel"),
    MUSIC("musikk")
}
