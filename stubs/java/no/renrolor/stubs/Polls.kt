/*
 * Part of the stand-in for NRK's servers: the polls of the programme on a live channel, from
 * stubs/data/polls.json, and voting in them. It counts the votes it is given while it runs and
 * answers each poll's results from them.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi
import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.polls() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val polls by lazy { json.fromJson(data("polls.json")) as List<Map<String, Any?>> }
    val votes = ConcurrentHashMap<Pair<Int, Int>, Int>() // (poll, alternative) -> votes

    fun id(value: Any?) = (value as Number).toInt()
    fun result(poll: Map<String, Any?>): Map<String, Any?> {
        val pollId = id(poll["id"])
        val alternatives = (poll["alternatives"] as List<Map<String, Any?>>).map { alternative ->
            mapOf("id" to id(alternative["id"]), "text" to alternative["text"], "votes" to (votes[pollId to id(alternative["id"])] ?: 0))
        }
        return mapOf(
            "interactionId" to pollId,
            "seriesId" to poll["seriesId"],
            "channelId" to poll["channelId"],
            "title" to poll["title"],
            "voteRule" to poll["voteRule"],
            "maxVotes" to poll["maxVotes"],
            "isResultHidden" to (poll["isResultHidden"] ?: false),
            "totalVotes" to alternatives.sumOf { it["votes"] as Int },
            "alternatives" to alternatives,
        )
    }

    route("GET", "/radio/polls/channels/([^/]+)") { _, match ->
        val channelPolls = polls.filter { it["channelId"] == match.groupValues[1] }
        ApiStubServer.Answer(200, json.toJson(mapOf("results" to channelPolls.map(::result))))
    }

    route("POST", "/radio/polls/([0-9]+)/votes") { request, match ->
        val poll = polls.firstOrNull { id(it["id"]) == match.groupValues[1].toInt() } ?: return@route ApiStubServer.Answer(404)
        val alternativeId = id((json.fromJson(request.body) as Map<String, Any?>)["alternativeId"])
        if ((poll["alternatives"] as List<Map<String, Any?>>).none { id(it["id"]) == alternativeId }) return@route ApiStubServer.Answer(400)
        votes.merge(id(poll["id"]) to alternativeId, 1, Int::plus)
        ApiStubServer.Answer(200, json.toJson(result(poll)))
    }
}
