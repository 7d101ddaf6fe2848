/*
 * Wraps the list of timestamp entries as one value.
 */
package no.renrolor.radio.feature.program.v2.model

data class Timestamps(
    val items: List<TimestampItem>,
)
