/*
 * Poll over-voted event labelled "seriesId:voteType", for example "s1:limitedTo-3".
 */
package no.renrolor.radio.library.analytics.google

data class PollOverVotedGaEvent(val seriesId: String, val voteType: VoteType) : GoogleAnalyticsEvent(
    category = GaCategory.POLL.category,
    action = GaAction.POLL_OVERVOTED.action,
    label = seriesId + ":" + voteType.value
) {
    /**
     * Each vote type's value is the label text after the colon; only LimitedTo carries a number.
     */
    sealed class VoteType {
        abstract val value: String

        object Unlimited : VoteType() {
            override val value: String = "unlimited"
        }

        /**
         * maxVotes is written as given, so 3 yields "limitedTo-3".
         */
        data class LimitedTo(val maxVotes: Int) : VoteType() {
            override val value: String = "limitedTo-$maxVotes"
        }

        object Single : VoteType() {
            override val value: String = "single"
        }
    }
}
