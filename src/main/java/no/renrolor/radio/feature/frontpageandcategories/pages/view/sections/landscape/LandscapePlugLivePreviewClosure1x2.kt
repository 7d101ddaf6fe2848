/*
 * Provides one shared, stateless callback matching (PlayablePlug, PlayableToggleNavigation?) ->
 * Unit, the same signature as LandscapePlugEpisodePreviewClosure1x2.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.landscape

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayablePlug
import no.renrolor.radio.library.navigation.PlayableToggleNavigation

internal object LandscapePlugLivePreviewClosure1x2 : (PlayablePlug, PlayableToggleNavigation?) -> Unit {
    /**
     * Returns immediately, and navigation may be null.
     */
    override fun invoke(plug: PlayablePlug, navigation: PlayableToggleNavigation?) {}
}
