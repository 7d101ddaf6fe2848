/*
 * Holds the state of the player's poll panel and applies the listener's actions to it. On creation
 * it fetches the polls of the current channel's programme and caches the results. Each vote first
 * passes the poll's vote rule, counted against votes stored on this device, then goes to the
 * repository. After the vote succeeds it is recorded locally and the returned result replaces that
 * poll in the cache. Both the polls view and the history view are always rebuilt from that cache
 * plus the stored history. Closing only hides the panel when it is visible.
 */
package no.renrolor.radio.feature.poll.activepoll.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.poll.common.model.PollElement
import no.renrolor.radio.feature.poll.common.model.PollItemUi
import no.renrolor.radio.feature.poll.pollhistory.viewmodel.PollHistoryItemUi
import no.renrolor.radio.feature.poll.pollhistory.viewmodel.mapper.PollHistoryMapper
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.repositories.poll.LivePollResultDto
import no.renrolor.radio.library.repositories.poll.LiveProgramPollsResultDto
import no.renrolor.radio.library.repositories.poll.PollRepository
import no.renrolor.radio.library.repositories.poll.history.db.PollHistoryStorage
import no.renrolor.radio.library.repositories.poll.history.db.VoteRule
import no.renrolor.radio.style.view.poll.PollVisibilityEventController

/** What the poll in the player shows. */
sealed class ActivePollUi {
    /**
     * The four states the panel can show; the view switches on them exhaustively.
     */
    data object Loading : ActivePollUi()
    data object Error : ActivePollUi()
    data class Polls(val polls: List<PollElement>) : ActivePollUi()
    data class History(val items: List<PollHistoryItemUi>) : ActivePollUi()
}

/**
 * The polls of the live channel that plays: voting within each poll's rule (a single vote, up to its
 * most votes, or as many as the listener likes), the results once this device has voted (unless the
 * poll hides them), the earlier polls of the programme with this device's votes, and closing.
 */
class ActivePollViewModel(
    playerEvents: PlayerEvents,
    private val pollRepository: PollRepository,
    private val pollHistoryStorage: PollHistoryStorage,
    private val pollVisibilityEventController: PollVisibilityEventController,
) : ViewModel() {

    /**
     * The channel id is read once, when the view model is constructed; it is empty if nothing is
     * playing at that moment.
     */
    private val channelId = playerEvents.currentMediaId.orEmpty()
    /**
     * Last fetched results: load replaces the whole list, and each accepted vote replaces one
     * entry in it.
     */
    private var polls: List<LivePollResultDto> = emptyList()
    private val mutableUi = MutableStateFlow<ActivePollUi>(ActivePollUi.Loading)
    val ui: StateFlow<ActivePollUi> = mutableUi

    init {
        load()
    }

    /**
     * A failed fetch leaves polls empty and shows Error. A successful fetch that returns no
     * results shows Polls with an empty list.
     */
    fun load() {
        mutableUi.value = ActivePollUi.Loading
        viewModelScope.launch {
            val result = pollRepository.getLiveProgramPolls(channelId).getOrNull()
            polls = result?.results.orEmpty()
            mutableUi.value = if (result == null) ActivePollUi.Error else pollsUi()
        }
    }

    fun onItemClick(item: PollItemUi) {
        // A click on an alternative whose poll is not in the cache is ignored.
        val poll = polls.firstOrNull { it.interactionId == item.interactionId } ?: return
        val interactionId = poll.interactionId.toString()
        // Counts this device's stored votes for the poll across all its alternatives; the count is
        // 0 when nothing is stored.
        val givenVotes = pollHistoryStorage.get(interactionId)?.alternatives?.sumOf { it.givenVotes } ?: 0
        val mayVote = when (poll.voteRule) {
            VoteRule.Single -> givenVotes == 0
            // A missing maxVotes counts as 1. Example: with maxVotes 3 and stored votes of 1 and
            // 1, the total is 2, so voting is allowed; once the total reaches 3, further votes are
            // refused.
            VoteRule.Limited -> givenVotes < (poll.maxVotes ?: 1)
            VoteRule.Unlimited -> true
        }
        if (!mayVote) return
        viewModelScope.launch {
            // If the vote request fails, nothing is stored and the UI stays as it was.
            val result = pollRepository.vote(poll.interactionId, item.alternativeId).getOrNull() ?: return@launch
            // The vote is stored only after the server accepts it, so the local count tracks
            // accepted votes.
            pollHistoryStorage.addVote(interactionId, poll.voteRule, poll.isResultHidden, item.alternativeId.toString())
            // The server's returned result replaces the cached poll with the same interaction id,
            // bringing in the new totals.
            polls = polls.map { if (it.interactionId == result.interactionId) result else it }
            mutableUi.value = pollsUi()
        }
    }

    /**
     * The history is built from the cached polls, without refetching, and from every stored vote
     * record.
     */
    fun onShowEarlierPollsClick() {
        mutableUi.value = ActivePollUi.History(
            PollHistoryMapper.mapLivePollHistory(LiveProgramPollsResultDto(polls), pollHistoryStorage.getAll()),
        )
    }

    fun onHistoryCloseClick() {
        // Returning from the history rebuilds the polls view from the cache; no network call is
        // made.
        mutableUi.value = pollsUi()
    }

    fun onCloseClick() {
        viewModelScope.launch {
            // sendToggleCommand flips visibility, so the flip happens only while the panel is
            // visible; otherwise close would open the panel.
            if (pollVisibilityEventController.visibilityEvent.value) pollVisibilityEventController.sendToggleCommand()
        }
    }

    private fun pollsUi() = ActivePollUi.Polls(polls.map(::pollElement))

    private fun pollElement(poll: LivePollResultDto): PollElement {
        val history = pollHistoryStorage.get(poll.interactionId.toString())
        // Results appear only after this device has a stored vote for the poll, and never when the
        // poll hides its results.
        val showResults = history != null && !poll.isResultHidden
        // The percentage uses integer division, which truncates: 1 vote of 3 gives 33. A total of
        // 0 gives 0 instead of dividing by zero. Self votes are matched by comparing the
        // alternative's id as a string.
        return PollElement(
            interactionId = poll.interactionId,
            seriesId = poll.seriesId,
            channelId = poll.channelId,
            title = poll.title,
            voteRule = poll.voteRule,
            showResults = showResults,
            items = poll.alternatives.map { alternative ->
                PollItemUi(
                    interactionId = poll.interactionId,
                    alternativeId = alternative.id,
                    text = alternative.text,
                    votesInPercents = if (poll.totalVotes == 0) 0 else alternative.votes * 100 / poll.totalVotes,
                    selfVotes = history?.alternatives?.firstOrNull { it.id == alternative.id.toString() }?.givenVotes ?: 0,
                    showResult = showResults,
                )
            },
        )
    }
}
