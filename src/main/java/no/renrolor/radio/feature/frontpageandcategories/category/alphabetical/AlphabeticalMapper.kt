/*
 * Turns repository DTOs into the rows of an A–Z list. Programmes are sorted by title and grouped
 * by their first letter, and each group is placed after its header, with the groups in LETTERS
 * order. mapProgram builds one row, with its images and a navigation chosen by the programme's
 * type.
 */
package no.renrolor.radio.feature.frontpageandcategories.category.alphabetical

import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryItem
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryLetterHeaderUi
import no.renrolor.radio.feature.frontpageandcategories.category.alphabetical.model.AlphabeticalCategoryProgramUi
import no.renrolor.radio.library.navigation.NavigationUtil
import no.renrolor.radio.library.repositories.categories.AlphabeticalProgramsDto.AlphabeticalProgramDto
import no.renrolor.radio.style.view.ImageLoader

/** A–Z lists: programmes under a header for each letter their titles begin with ("#" for digits and signs). */
object AlphabeticalMapper {
    /**
     * The position in this list orders the groups. For example, Å sorts after Z and before #.
     */
    val LETTERS = ('A'..'Z').map { it.toString() } + listOf("Æ", "Ø", "Å", "#")

    fun mapItems(programs: List<AlphabeticalProgramDto>): List<AlphabeticalCategoryItem> =
        programs
            .sortedBy { it.title.uppercase() }
            .groupBy { letterOf(it.title) }
            .toSortedMap(compareBy { LETTERS.indexOf(it) })
            .flatMap { (letter, programs) -> listOf(AlphabeticalCategoryLetterHeaderUi(letter)) + programs.map(::mapProgram) }

    fun mapProgram(program: AlphabeticalProgramDto) = AlphabeticalCategoryProgramUi(
        title = program.title,
        images = program.image?.webImages?.map { ImageLoader.Image(url = it.uri, width = it.width) }.orEmpty(),
        navigation = when (program.type) {
            "podcast" -> NavigationUtil.createPodCast(program.links.self.href)
            "program" -> NavigationUtil.createSingleProgram(program.links.self.href)
            else -> NavigationUtil.createSeries(program.links.self.href)
        },
    )

    /**
     * Empty titles and first characters that are not in LETTERS, such as digits, signs or É, fall
     * into "#".
     */
    private fun letterOf(title: String): String =
        title.firstOrNull()?.uppercaseChar()?.toString()?.takeIf { it in LETTERS } ?: "#"
}
