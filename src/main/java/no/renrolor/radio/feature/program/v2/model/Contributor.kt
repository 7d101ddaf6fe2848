/*
 * Pairs a contributor's role with their name, both plain strings.
 */
package no.renrolor.radio.feature.program.v2.model

data class Contributor(
    val role: String,
    val name: String,
)
