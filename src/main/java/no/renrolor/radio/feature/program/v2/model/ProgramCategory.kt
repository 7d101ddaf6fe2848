/*
 * A category title together with the navigation that opens it.
 */
package no.renrolor.radio.feature.program.v2.model

import no.renrolor.radio.library.navigation.CategoryNavigation

data class ProgramCategory(
    val title: String,
    val categoryNavigation: CategoryNavigation,
)
