package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.helper

import java.util.Comparator

import kotlin.comparisons.compareValues

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.RadioChannelPlug

// Orders plugs by their position in the play history; plugs not in the history go last
class ChannelsSectionProviderSetChannelPlugStateInlinedSortedByClosure<T>(private val channelPlayHistory: List<String?>) :  Comparator<RadioChannelPlug> {
    override fun compare(plug1: RadioChannelPlug, plug2: RadioChannelPlug): Int {
        val index1 = channelPlayHistory.indexOf(plug1.id)
        val index2 = channelPlayHistory.indexOf(plug2.id)
        // indexOf gives -1 for ids missing from the history. Mapping that to Int.MAX_VALUE puts
        // those plugs last and equal to each other. Example: history [b, a] gives b, a, then the
        // rest.
        return compareValues(index1.takeIf { it >= 0 } ?: Int.MAX_VALUE, index2.takeIf { it >= 0 } ?: Int.MAX_VALUE)
    }
}
