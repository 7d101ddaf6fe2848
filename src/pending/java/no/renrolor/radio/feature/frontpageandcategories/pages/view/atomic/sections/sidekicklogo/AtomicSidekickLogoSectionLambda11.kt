/*
 * Holds every argument of one sidekick logo section call so the call can be replayed later. Each
 * invoke forwards the stored values unchanged to invokeSidekickLogo, together with the Composer
 * and Int it is handed.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.sections.sidekicklogo

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.IncludedPlug

/*
 * Recomposition callback for the sidekick logo section: re-invokes it with the captured arguments.
 */
class AtomicSidekickLogoSectionLambda11(private val plug: IncludedPlug,
                                        private val secondPlug: IncludedPlug,
                                        private val onClick: Function2<*, *, *>,
                                        private val onActionClick: Function2<*, *, *>,
                                        private val onLongPressed: Function1<*, *>,
                                        private val onPressed: Function1<*, *>,
                                        private val modifier: Modifier,
                                        private val flags: Int,
                                        private val flags1: Int) : Function2<Composer, Int, Unit> {

    /**
     * p1 and p2 come fresh from each caller and go in as composer1 and changed. The other nine
     * values are fixed at construction, so every replay reuses the same plugs, callbacks, modifier
     * and flags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        invokeSidekickLogo(
            plug = plug,
            secondPlug = secondPlug,
            onClick = onClick,
            onActionClick = onActionClick,
            onLongPressed = onLongPressed,
            onPressed = onPressed,
            modifier = modifier,
            flags = flags,
            flags1 = flags1,
            composer1 = p1,
            changed = p2
        )
    }
}
