package no.renrolor.radio.library.repositories

/** The radio API: pages, channels, programmes, playback and the personal-events collector. */
object PsapiBaseUrlConfig : NrkBaseUrlConfig {
    override val prod: String = "https://psapi.renrolor.no"
    override val preprod: String = "https://preprod-psapi.renrolor.no"
    override val stage: String = "https://stage-psapi.renrolor.no"
    override val test: String = "https://test-psapi.renrolor.no"
}
