package no.renrolor.radio.library.navigation

/** The radio guide, on the day [categoryId] ("today"), at [channelName] and [programId] ("current"). */
data class NavigationRadioGuide(
    val categoryId: String,
    val channelName: String,
    val programId: String,
) : Navigation()
