package no.renrolor.radio.feature.program.viewmodel.model

/** A contributor of the programme, as the older page's info list shows it: "role: name". */
data class Contributor(val role: String, val name: String)
