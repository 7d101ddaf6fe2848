/*
 * Models Chromecast analytics events, each taking its action string from ChromecastAction and
 * passing its label and optional dimensions up.
 */
package no.renrolor.android_analytics.model

sealed class Chromecast(
    open val label: String?,
    val action: String,
    open val customDimensions: Map<Int, String>? = null
) : AnalyticsEvent() {

    /**
     * Started requires a non-null label and reports the STARTED action.
     */
    data class Started(
        override val label: String,
        override val customDimensions: Map<Int, String>? = null
    ) : Chromecast(
        label = label,
        action = ChromecastAction.STARTED.action,
        customDimensions = customDimensions
    )

}
