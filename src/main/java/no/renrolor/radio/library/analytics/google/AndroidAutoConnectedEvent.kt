/*
 * Stateless singleton for the auto-connected action, carrying an empty label.
 */
package no.renrolor.radio.library.analytics.google

object AndroidAutoConnectedEvent: GoogleAnalyticsEvent(
        category = GaCategory.AUTO.category,
        action = GaAction.AUTO_CONNECTED_ACTION.action,
        label = "")
