/*
 * Reports a News Atom skip forward made with the icon, labelled "packageId:clipId", for example
 * "p1:c9".
 */
package no.renrolor.radio.library.analytics.google

data class NewsAtomSkipForwardControllerGaEvent(
    private val packageId: String,
    private val clipId: String
) : GoogleAnalyticsEvent(
    category = GaCategory.NEWS_ATOM.category,
    action = GaAction.NEWS_ATOM_SKIP_FORWARD_ICON.action,
    label = "$packageId:$clipId"
)
