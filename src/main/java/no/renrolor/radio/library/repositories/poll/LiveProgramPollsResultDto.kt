package no.renrolor.radio.library.repositories.poll

import no.renrolor.radio.library.repositories.poll.history.db.VoteRule

/** The polls of the programme on a live channel, with their results so far. */
data class LiveProgramPollsResultDto(
    val results: List<LivePollResultDto>,
)

/** A poll and its votes; [maxVotes] is how many votes one listener has under [VoteRule.Limited]. */
data class LivePollResultDto(
    val interactionId: Int,
    val seriesId: String,
    val channelId: String,
    val title: String,
    val voteRule: VoteRule,
    val maxVotes: Int?,
    val isResultHidden: Boolean,
    val totalVotes: Int,
    val alternatives: List<Alternative>,
)

/** The polls of a podcast episode, with their results. */
data class PodcastProgramPollsResultDto(
    val results: List<PodcastPollResultDto>,
)

data class PodcastPollResultDto(
    val interactionId: Int,
    val title: String,
    val totalVotes: Int,
    val alternatives: List<Alternative>,
)

data class Alternative(
    val id: Int,
    val text: String,
    val votes: Int,
)

data class VoteDto(
    val alternativeId: Int,
)
