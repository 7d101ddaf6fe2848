/*
 * Gives an animated content keyed on ContentPlug its transition. It ignores the scope and returns
 * backdropTextsTransitionSpec(), so every change of plug gets the same transform.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug

internal object MultiHeroSectionMultiHeroSectionClosure1x1x2x2x1 :
    (AnimatedContentTransitionScope<ContentPlug>) -> ContentTransform {
    override fun invoke(scope: AnimatedContentTransitionScope<ContentPlug>): ContentTransform {
        return backdropTextsTransitionSpec()
    }
}
