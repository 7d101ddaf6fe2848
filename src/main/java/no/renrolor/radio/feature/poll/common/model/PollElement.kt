package no.renrolor.radio.feature.poll.common.model

import no.renrolor.radio.library.repositories.poll.history.db.VoteRule

/** One poll of the pager: its question and alternatives, and whether its results show. */
data class PollElement(
    val interactionId: Int,
    val seriesId: String,
    val channelId: String,
    val title: String,
    val voteRule: VoteRule,
    val showResults: Boolean,
    val items: List<PollItemUi>,
)

/** An alternative of a poll, with its share of the votes and the votes this device gave it. */
data class PollItemUi(
    val interactionId: Int,
    val alternativeId: Int,
    val text: String,
    val votesInPercents: Int,
    val selfVotes: Int,
    val showResult: Boolean,
)
