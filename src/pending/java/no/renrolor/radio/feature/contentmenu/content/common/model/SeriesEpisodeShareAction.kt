/*
 * A share action for one series episode, carrying its id with the subject, link and optional
 * analytics.
 */
package no.renrolor.radio.feature.contentmenu.content.common.model

data class SeriesEpisodeShareAction(
    val episodeId: String,
    override val subject: String,
    override val link: String,
    override val analytics: MenuActionAnalytics?,
) : ShareAction()
