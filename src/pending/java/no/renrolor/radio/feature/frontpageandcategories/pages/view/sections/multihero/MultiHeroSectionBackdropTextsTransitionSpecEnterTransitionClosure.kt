/*
 * Quarters its input using integer division, so 10 gives 2 and 3 gives 0.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

internal object MultiHeroSectionBackdropTextsTransitionSpecEnterTransitionClosure : (Int) -> Int {
    override fun invoke(it: Int) = it / 4
}
