package no.renrolor.radio.library.navigation

/** The form for sending a message to the program [containerId]. */
data class SubmissionNavigation(
    val containerId: String,
    val title: String,
) : Navigation()
