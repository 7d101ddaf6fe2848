/*
 * Describes a mini player play click, labelled with just the current id.
 */
package no.renrolor.radio.library.analytics.google

data class MiniPlayerPlayClickEvent(
    val currentId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.MINIPLAYER.category,
    action = GaAction.MINIPLAYER_PLAY_CLICK.action,
    label = currentId,
)
