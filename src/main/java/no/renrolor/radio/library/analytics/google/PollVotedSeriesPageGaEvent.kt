/*
 * Builds a series-page poll vote analytics event whose label joins the series id, vote type,
 * interaction id and episode id with colons.
 */
package no.renrolor.radio.library.analytics.google

data class PollVotedSeriesPageGaEvent(
    val seriesId: String,
    val voteType: VoteType,
    val interactionId: String,
    val episodeId: String,
) : GoogleAnalyticsEvent(
        category = GaCategory.POLL.category,
        action = GaAction.POLL_VOTED_SERIES_PAGE.action,
        label = "$seriesId:${voteType.value}:$interactionId:$episodeId",
    ) {
    /**
     * This type is separate from the fullscreen event's VoteType but yields the same strings. For
     * example, Unlimited gives the label "s1:unlimited:i9:e4".
     */
    sealed class VoteType {
        abstract val value: String

        object Single : VoteType() {
            override val value = "single"
        }

        data class LimitedTo(val maxVotes: Int) : VoteType() {
            override val value = "limitedTo-$maxVotes"
        }

        object Unlimited : VoteType() {
            override val value = "unlimited"
        }
    }
}
