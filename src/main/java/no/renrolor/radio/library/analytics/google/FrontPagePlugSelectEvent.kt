/*
 * Reports a click on a front-page plug as a front-page analytics event.
 */
package no.renrolor.radio.library.analytics.google

/**
 * The label joins all five fields with colons, for example "p1:Title:Sub:3:top", and colons inside
 * a field are not escaped.
 */
data class FrontPagePlugSelectEvent(
        val programId: String,
        val title: String,
        val subtitle: String,
        val position: Int,
        val clickLocation: String) :
        GoogleAnalyticsEvent(
                category = GaCategory.FRONTPAGE.category,
                action = GaAction.FRONTPAGE_PLUG_CLICK.action,
                label = "$programId:$title:$subtitle:$position:$clickLocation")
