/*
 * Builds the radio guide expand event, labelled "channelId:seriesId"; for example, channel "p1"
 * and series "s9" give "p1:s9".
 */
package no.renrolor.radio.library.analytics.google

data class RadioGuideProgramExpandEvent(
    val channelId: String,
    val seriesId: String,
) : GoogleAnalyticsEvent(
    category = GaCategory.RADIOGUIDE.category,
    action = GaAction.GUIDE_EXPAND.action,
    label = "$channelId:$seriesId",
)
