package no.renrolor.radio.library.repositories.myqueue

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's queue of episodes to listen to, in the order they play, and whether the queue's
 * onboarding teaser was closed. Kept on the device.
 */
class MyQueueRepository(private val preferences: SharedPreferences, moshi: Moshi) {

    /** An episode in the queue; [mediaId] is what the player plays. */
    data class QueuedEpisode(
        val mediaId: String,
        val seriesId: String,
        val isPodcast: Boolean,
        val title: String,
        val seriesTitle: String?,
        val imageUrl: String?,
    )

    private val adapter = moshi.adapter<List<QueuedEpisode>>(Types.newParameterizedType(List::class.java, QueuedEpisode::class.java))
    private val mutableQueue = MutableStateFlow(preferences.getString(QUEUE, null)?.let(adapter::fromJson).orEmpty())
    private val mutableOnboardingClosed = MutableStateFlow(preferences.getBoolean(ONBOARDING_CLOSED, false))

    val queue: StateFlow<List<QueuedEpisode>> = mutableQueue
    val onboardingClosed: StateFlow<Boolean> = mutableOnboardingClosed

    /** Adds [episode] at the end of the queue, or takes it out when it is in the queue. */
    fun toggle(episode: QueuedEpisode) = save(
        if (queue.value.any { it.mediaId == episode.mediaId }) queue.value.filter { it.mediaId != episode.mediaId } else queue.value + episode,
    )

    fun move(from: Int, to: Int) = save(queue.value.toMutableList().apply { add(to, removeAt(from)) })

    fun removeAt(index: Int) = save(queue.value.toMutableList().apply { removeAt(index) })

    fun closeOnboarding() {
        preferences.edit().putBoolean(ONBOARDING_CLOSED, true).apply()
        mutableOnboardingClosed.value = true
    }

    private fun save(episodes: List<QueuedEpisode>) {
        preferences.edit().putString(QUEUE, adapter.toJson(episodes)).apply()
        mutableQueue.value = episodes
    }

    private companion object {
        const val QUEUE = "queue"
        const val ONBOARDING_CLOSED = "onboardingClosed"
    }
}
