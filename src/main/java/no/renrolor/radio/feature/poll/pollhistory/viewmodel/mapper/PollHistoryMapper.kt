/*
 * Builds the flat list of rows for the poll history screen by joining poll results, live or
 * podcast, with the vote history stored on the device. Each poll becomes one question row followed
 * by one row per alternative, in the order the results list gives them. Both public methods find
 * the stored history record by comparing the interaction id as a string, then pass each
 * alternative to mapPollAlternative. That helper works out the vote percentage and uses the stored
 * vote rule to choose between a single-choice row and a multiple-choice row.
 */
package no.renrolor.radio.feature.poll.pollhistory.viewmodel.mapper

import no.renrolor.radio.feature.poll.pollhistory.viewmodel.PollHistoryItemUi
import no.renrolor.radio.library.repositories.poll.Alternative
import no.renrolor.radio.library.repositories.poll.LivePollResultDto
import no.renrolor.radio.library.repositories.poll.LiveProgramPollsResultDto
import no.renrolor.radio.library.repositories.poll.PodcastPollResultDto
import no.renrolor.radio.library.repositories.poll.PodcastProgramPollsResultDto
import no.renrolor.radio.library.repositories.poll.history.db.AlternativeDto
import no.renrolor.radio.library.repositories.poll.history.db.PollHistoryDb
import no.renrolor.radio.library.repositories.poll.history.db.VoteRule

object PollHistoryMapper {

    fun mapLivePollHistory(
        pollResult: LiveProgramPollsResultDto,
        pollHistories: List<PollHistoryDb>,
    ): List<PollHistoryItemUi> {
        // Each poll maps to its own list, and flatten joins them in order, so two polls with three
        // alternatives each give eight rows.
        return pollResult.results.map { livePollResultDto: LivePollResultDto ->
            val interactionId = livePollResultDto.interactionId.toString()
            // If several history records share an id, the first one wins. If none matches,
            // pollHistory is null: nothing is shown as voted, results are shown, and the Single
            // rule is used.
            val pollHistory: PollHistoryDb? = pollHistories.firstOrNull { it.interactionId == interactionId }
            // The "question_" prefix keeps question ids apart from alternative ids, which have the
            // form "<interactionId>_<alternativeId>", so row ids stay distinct.
            listOf(
                PollHistoryItemUi.PollQuestion(
                    id = "question_${livePollResultDto.interactionId}",
                    text = livePollResultDto.title,
                )
            ) + livePollResultDto.alternatives.map { alternative ->
                mapPollAlternative(
                    alternative = alternative,
                    pollHistory = pollHistory,
                    interactionId = interactionId,
                    totalVotes = livePollResultDto.totalVotes,
                )
            }
        }.flatten()
    }

    /**
     * Follows the same steps as mapLivePollHistory, but reads podcast result DTOs.
     */
    fun mapOnDemandPollHistory(
        pollResultsDto: PodcastProgramPollsResultDto,
        pollHistories: List<PollHistoryDb>,
    ): List<PollHistoryItemUi> {
        return pollResultsDto.results.map { onDemandPollResultDto: PodcastPollResultDto ->
            val interactionId = onDemandPollResultDto.interactionId.toString()
            val pollHistory: PollHistoryDb? = pollHistories.firstOrNull { it.interactionId == interactionId }
            listOf(
                PollHistoryItemUi.PollQuestion(
                    id = "question_${onDemandPollResultDto.interactionId}",
                    text = onDemandPollResultDto.title,
                )
            ) + onDemandPollResultDto.alternatives.map { alternative ->
                mapPollAlternative(
                    alternative = alternative,
                    pollHistory = pollHistory,
                    interactionId = interactionId,
                    totalVotes = onDemandPollResultDto.totalVotes,
                )
            }
        }.flatten()
    }

    private fun mapPollAlternative(
        alternative: Alternative,
        pollHistory: PollHistoryDb?,
        interactionId: String,
        totalVotes: Int,
    ): PollHistoryItemUi.AlternativeResult {
        // The stored alternative ids are strings, so the numeric result id is converted before the
        // two are compared.
        val votedAlternative: AlternativeDto? = pollHistory
            ?.alternatives
            ?.firstOrNull { it.id == alternative.id.toString() }

        // The percentage is truncated, not rounded: 37 of 120 votes gives 30.83, which becomes 30.
        // The rows can therefore add up to less than 100. A total of zero skips the division and
        // gives 0.
        val percentage = if (totalVotes != 0 && alternative.votes != 0) {
            ((alternative.votes.toFloat() / totalVotes.toFloat()) * 100).toInt()
        } else {
            0
        }
        // Results are shown unless a stored record says they are hidden.
        val hideTotalResults = pollHistory?.isResultHidden ?: false
        // With no stored history the rule defaults to Single.
        return when (val voteRule = pollHistory?.voteRule ?: VoteRule.Single) {
            // A single-choice row only records whether the user gave this alternative at least one
            // vote.
            VoteRule.Single,
            -> PollHistoryItemUi.AlternativeResult.Single(
                id = "${interactionId}_${alternative.id}",
                text = alternative.text,
                selected = (votedAlternative?.givenVotes ?: 0) > 0,
                votesInPercents = percentage,
                votesInNumber = alternative.votes,
                hideTotalResults = hideTotalResults,
            )

            // Limited and Unlimited polls share one row type, which keeps the raw count of the
            // user's own votes instead of a yes/no flag.
            VoteRule.Limited,
            VoteRule.Unlimited,
            -> PollHistoryItemUi.AlternativeResult.Multiple(
                id = "${interactionId}_${alternative.id}",
                text = alternative.text,
                votesInPercents = percentage,
                votesInNumber = alternative.votes,
                selfVotesInNumber = votedAlternative?.givenVotes ?: 0,
                totalResultsHidden = hideTotalResults,
            )
        }
    }
}
