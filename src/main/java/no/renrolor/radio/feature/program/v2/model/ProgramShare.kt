/*
 * Sharing is either not offered at all or offered as a link with its title.
 */
package no.renrolor.radio.feature.program.v2.model

sealed interface ProgramShare {
    object NoShare : ProgramShare
    data class Link(
        val shareLink: String,
        val shareTitle: String,
    ) : ProgramShare
}
