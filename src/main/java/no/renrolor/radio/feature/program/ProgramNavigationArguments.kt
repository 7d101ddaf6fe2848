package no.renrolor.radio.feature.program

import java.io.Serializable

/** What the programme page shows: a programme or episode, or a podcast episode, by its catalog link. */
sealed class ProgramNavigationArguments : Serializable {
    data class ProgramArgument(val halLink: String) : ProgramNavigationArguments()
    data class PodcastEpisodeArgument(val halLink: String) : ProgramNavigationArguments()
}
