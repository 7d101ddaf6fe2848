/*
 * The close methods that FullScreenPlayerClosedEvent sends by constant name.
 */
package no.renrolor.radio.library.analytics.google

enum class FullScreenPlayerClosedMethod {
    CLICK,
    PULLDOWN,
}
