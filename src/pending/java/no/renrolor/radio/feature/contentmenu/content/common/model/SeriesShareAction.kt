/*
 * A share action for one series, carrying its id with the subject, link and optional analytics.
 */
package no.renrolor.radio.feature.contentmenu.content.common.model

data class SeriesShareAction(
    val seriesId: String,
    override val subject: String,
    override val link: String,
    override val analytics: MenuActionAnalytics?,
) : ShareAction()
