/*
 * Login service base URLs for the prod, preprod, stage and test environments, which differ only by
 * a host prefix.
 */
package no.renrolor.radio.library.repositories

object LoginApiBaseUrlConfig : NrkBaseUrlConfig {
    override val prod: String = "https://innlogging.renrolor.no"
    override val preprod: String = "https://preprod-innlogging.renrolor.no"
    override val stage: String = "https://stage-innlogging.renrolor.no"
    override val test: String = "https://test-innlogging.renrolor.no"
}
