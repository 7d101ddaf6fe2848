/*
 * Keeps a timestamp's start as a number and as display text, with sharing per item.
 */
package no.renrolor.radio.feature.program.v2.model

data class TimestampItem(
    val startTime: Long,
    val startTimeText: String,
    val title: String,
    val share: ProgramShare,
    val timestampType: TimestampType,
)
