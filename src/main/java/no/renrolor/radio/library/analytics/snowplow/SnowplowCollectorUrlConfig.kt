/*
 * Gives the Snowplow collector base URL for each environment through NrkBaseUrlConfig.
 */
package no.renrolor.radio.library.analytics.snowplow

import no.renrolor.radio.library.repositories.NrkBaseUrlConfig

/** NRK's Snowplow collector, which receives the events of [SnowplowAnalyticsTracker]. */
object SnowplowCollectorUrlConfig : NrkBaseUrlConfig {
    /**
     * prod uses the bare host. The other environments prefix it with preprod-, stage- or test-.
     */
    override val prod: String = "https://collector.renrolor.no"
    override val preprod: String = "https://preprod-collector.renrolor.no"
    override val stage: String = "https://stage-collector.renrolor.no"
    override val test: String = "https://test-collector.renrolor.no"
}
