package no.renrolor.android_analytics.model

/** The logged-in user's profile. */
data class ProfileId(val id: String)
