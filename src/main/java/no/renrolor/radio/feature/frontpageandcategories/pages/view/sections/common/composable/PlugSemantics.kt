package no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.common.composable

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.ContentPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PlayableContentPlug
import no.renrolor.radio.library.navigation.Navigation

/**
 * Makes a plug one element for screen readers: read as its description (or title), opened with a tap,
 * and, when it can be played, with an action that plays it. [onClick] gets the navigation to carry out.
 */
fun Modifier.plugSemantics(plug: ContentPlug, onClick: (Navigation) -> Unit = {}): Modifier = composed {
    val playLabel = stringResource(R.string.accessibility_play)
    semantics(mergeDescendants = true) {
        contentDescription = plug.contentDescription ?: plug.title.orEmpty()
        onClick {
            onClick(plug.navigation)
            true
        }
        if (plug is PlayableContentPlug && plug.isPlayable) {
            customActions = listOf(
                CustomAccessibilityAction(playLabel) {
                    onClick(plug.playableNavigation)
                    true
                },
            )
        }
    }
}
