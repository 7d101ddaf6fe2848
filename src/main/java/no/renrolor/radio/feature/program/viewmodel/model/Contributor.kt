package no.renrolor.radio.feature.program.viewmodel.model

data class Contributor(val role: String, val name: String)
