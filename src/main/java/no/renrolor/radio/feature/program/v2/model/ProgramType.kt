/*
 * The three kinds of programme that Episode.programType can hold.
 */
package no.renrolor.radio.feature.program.v2.model

enum class ProgramType {
    SingleProgram,
    Episode,
    PodcastEpisode,
}
