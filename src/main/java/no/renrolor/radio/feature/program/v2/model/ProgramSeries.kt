/*
 * Pairs a series title and id with the navigation used to open that series.
 */
package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.BaseProgramNavigation

data class ProgramSeries(
    val seriesTitle: String,
    val seriesId: String,
    val seriesNavigation: BaseProgramNavigation,
)
