/*
 * Orders news atoms with fully played ones first, because comparing b's fullyPlayed to a's
 * reverses the natural false-before-true order. Each argument is cast to PlaylistMedia.NewsAtom.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import kotlin.comparisons.compareValues

import no.renrolor.radio.library.playerinterface.models.PlaylistMedia

// Orders news atoms by isStarted, descending
class NewsatomSectionProviderGetNewsAtomNavigationInlinedSortedByDescendingClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((b as PlaylistMedia.NewsAtom).fullyPlayed, (a as PlaylistMedia.NewsAtom).fullyPlayed)
}
