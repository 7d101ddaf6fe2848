/*
 * Turns each metadata event from the player into whether the series or podcast that plays has a
 * poll open now. mapLatest cancels a lookup that is still running when newer metadata arrives, so
 * a stale answer is not emitted for media that no longer plays. distinctUntilChanged passes on
 * only real changes between ActivePollEvent and NoPollEvent.
 */
package no.renrolor.radio.feature.player.playerservice.service.poll

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.PollEvents
import no.renrolor.radio.library.playerinterface.models.ActivePollEvent
import no.renrolor.radio.library.playerinterface.models.MetaDataContentEvent
import no.renrolor.radio.library.playerinterface.models.NoPollEvent
import no.renrolor.radio.library.playerinterface.models.PollEvent
import no.renrolor.radio.library.repositories.poll.PollRepository

/** An active poll of the series or podcast that plays (for channels: of the programme on air). */
class PollEventsImpl(
    private val pollRepository: PollRepository,
    playerEvents: PlayerEvents,
) : PollEvents {

    @OptIn(ExperimentalCoroutinesApi::class)
    override val pollEvent: Flow<PollEvent> = playerEvents.metaDataEvent
        .mapLatest { metaData ->
            val seriesId = (metaData as? MetaDataContentEvent)?.let { it.seriesId ?: it.podcastSeriesId }
            // The series id wins over the podcast series id. Events that are not content events,
            // or that carry neither id, give NoPollEvent without a fetch.
            if (seriesId != null && hasActivePoll(seriesId)) ActivePollEvent else NoPollEvent
        }
        .distinctUntilChanged()

    /**
     * Fetches all live polls on every call, and a failed fetch counts as no poll. Only the first
     * poll whose seriesId or podcastId matches is checked. An active poll counts when now lies
     * strictly between activeFrom and activeTo, and a null activeTo is open-ended: activeFrom
     * 1000, activeTo null, now 2000 gives true.
     */
    private suspend fun hasActivePoll(seriesId: String): Boolean {
        // Wall-clock time, since it is compared with the polls' epoch millis.
        val now = System.currentTimeMillis()
        return pollRepository.getLiveAllPolls().getOrNull()?.polls
            ?.firstOrNull { it.seriesId == seriesId || it.podcastId == seriesId }
            ?.embedded?.activePolls
            ?.any { it.activeFrom.millis < now && (it.activeTo?.millis ?: Long.MAX_VALUE) > now } == true
    }
}
