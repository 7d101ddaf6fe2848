package no.renrolor.radio.library.repositories.poll.history.db

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.moshi.Moshi

/** Keeps on the device the votes given in each poll, as JSON under the poll's id. */
class PollHistoryStorage(
    private val preferences: SharedPreferences,
    moshi: Moshi,
) {
    private val adapter = moshi.adapter(PollHistoryDb::class.java)

    fun getAll(): List<PollHistoryDb> = preferences.all.values.mapNotNull { (it as? String)?.let(adapter::fromJson) }

    fun get(interactionId: String): PollHistoryDb? = preferences.getString(interactionId, null)?.let(adapter::fromJson)

    /** Counts one vote for [alternativeId] of the poll [interactionId]. */
    fun addVote(interactionId: String, voteRule: VoteRule, isResultHidden: Boolean, alternativeId: String) {
        val history = get(interactionId) ?: PollHistoryDb(interactionId, voteRule, isResultHidden, emptyList())
        val given = history.alternatives.firstOrNull { it.id == alternativeId }?.givenVotes ?: 0
        val alternatives = history.alternatives.filter { it.id != alternativeId } + AlternativeDto(alternativeId, given + 1)
        preferences.edit { putString(interactionId, adapter.toJson(history.copy(alternatives = alternatives))) }
    }
}
