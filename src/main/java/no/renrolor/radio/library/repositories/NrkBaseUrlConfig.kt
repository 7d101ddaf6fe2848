package no.renrolor.radio.library.repositories

/**
 * The base URLs of one of NRK's services in each environment.
 */
interface NrkBaseUrlConfig {
    val prod: String
    val preprod: String
    val stage: String
    val test: String
}
