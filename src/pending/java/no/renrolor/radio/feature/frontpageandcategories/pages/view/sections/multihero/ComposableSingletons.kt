/*
 * Holds one composable lambda, run inside AnimatedContentScope, that shows a plug's tagline, title
 * and description through BackdropTexts; a null plug passes null for all three.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.multihero

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug

object ComposableSingletons {
    object MultiHeroSectionKt {
        internal val `lambda-1`: @Composable AnimatedContentScope.(ContentPlug?) -> Unit = { plug ->
            BackdropTexts(
                plug?.tagline,
                plug?.title,
                plug?.description
            )
        }
    }
}
