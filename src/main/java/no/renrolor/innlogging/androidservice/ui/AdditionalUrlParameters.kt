package no.renrolor.innlogging.androidservice.ui

/** Query parameters added to a login page's URL. */
data class AdditionalUrlParameters(val parameters: Map<String, String>?)
