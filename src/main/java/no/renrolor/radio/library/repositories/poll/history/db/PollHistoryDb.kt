package no.renrolor.radio.library.repositories.poll.history.db

/** The votes this device has given in the poll [interactionId]. */
data class PollHistoryDb(
    val interactionId: String,
    val voteRule: VoteRule,
    val isResultHidden: Boolean,
    val alternatives: List<AlternativeDto>,
)

data class AlternativeDto(
    val id: String,
    val givenVotes: Int,
)

enum class VoteRule {
    Unlimited, Limited, Single
}
