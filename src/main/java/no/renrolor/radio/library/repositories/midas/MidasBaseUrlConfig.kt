/*
 * Supplies a fixed base address for each environment (test, stage, preprod and prod) of the
 * versioned poll service API, through the NrkBaseUrlConfig contract.
 */
package no.renrolor.radio.library.repositories.midas

import no.renrolor.radio.library.repositories.NrkBaseUrlConfig

internal object MidasBaseUrlConfig : NrkBaseUrlConfig {
    override val test: String = ""
    override val stage: String = "https://poll-service-stage.example/api/v2/"
    override val prod: String = "https://poll-service.example/api/v2/"
    override val preprod: String = "https://poll-service-preprod.example/api/v2/"
}
