/*
 * Decides whether a live-poll indicator shows by picking, from the active polls, the one in force
 * right now that started most recently.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.viewmodel.mapper

import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.PollIndicator
import no.renrolor.radio.library.repositories.poll.LivePollDto
import no.renrolor.radio.library.repositories.poll.LivePollsDto

object PollMapper {
    /**
     * A null seriesId becomes an empty string in ActivePoll. mediaId is passed through unchanged.
     */
    fun mapLivePollIndicator(livePollsDto: LivePollsDto?, seriesId: String?, mediaId: String): PollIndicator {
        return when (val activePoll = filterNewestActiveLivePoll(livePollsDto)) {
            null -> PollIndicator.NoActivePoll
            else -> PollIndicator.ActivePoll(seriesId ?: "", activePoll.channelId, activePoll.title, mediaId)
        }
    }

    private fun filterNewestActiveLivePoll(livePolls: LivePollsDto?): LivePollDto? {
        // The time is read once, so every poll is checked against the same instant. Both bounds
        // are strict: a poll whose activeFrom equals the current time is not yet active, and one
        // whose activeTo equals it has already ended.
        val currentTime = System.currentTimeMillis()
        // A poll without an end time stays active
        return livePolls?.activePolls
            ?.filter { it.activeFrom.millis < currentTime && (it.activeTo?.millis ?: Long.MAX_VALUE) > currentTime }
            ?.maxByOrNull { it.activeFrom.millis }
    }
}
