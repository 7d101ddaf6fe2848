package no.renrolor.innlogging.library.model

/** One of the profiles of a user's account. */
data class IdentityResponse(
    val id: String,
    val name: String,
)
