/*
 * Part of the stand-in for NRK's servers: the radio guide. A channel's day (Norwegian time) is made of
 * hour-long programmes taken in turn from its schedule in stubs/data/epg.json; the hour on air now is
 * the programme that the catalogue (stubs/data/catalog.json) has on the channel.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.epg() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val schedules by lazy { json.fromJson(data("epg.json")) as Map<String, List<Map<String, Any?>>> }
    val norway = ZoneId.of("Europe/Oslo")

    fun entry(programme: Map<String, Any?>, start: Instant, end: Instant) = mapOf(
        "programId" to programme["programId"],
        "seriesId" to programme["seriesId"],
        "title" to programme["title"],
        "description" to programme["description"],
        "plannedStart" to start.atZone(norway).toOffsetDateTime().toString(),
        "actualStart" to start.atZone(norway).toOffsetDateTime().toString(),
        "duration" to java.time.Duration.between(start, end).toString(),
        "relativeTimeType" to 0,
        "isTranscoded" to false,
        "sourceMedium" to 1,
        "type" to "Program",
    )

    route("GET", "/radio/epg/([^/]+)") { request, match ->
        val channels = catalog["channels"] as List<Map<String, Any?>>
        val channel = channels.firstOrNull { it["id"] == match.groupValues[1] } ?: return@route ApiStubServer.Answer(404)
        val date = LocalDate.parse(request.query["date"])
        val live = mapOf("title" to channel["program"], "programId" to channel["programId"], "seriesId" to channel["seriesId"])
        val schedule = schedules[channel["id"]] ?: listOf(live)
        val onAir = Instant.now().truncatedTo(ChronoUnit.HOURS)
        val dayEnd = date.plusDays(1).atStartOfDay(norway).toInstant()
        val starts = generateSequence(date.atStartOfDay(norway).toInstant()) { it.plus(1, ChronoUnit.HOURS) }.takeWhile { it < dayEnd }.toList()
        val entries = starts.mapIndexed { hour, start ->
            entry(if (start == onAir) live else schedule[hour % schedule.size], start, minOf(start.plus(1, ChronoUnit.HOURS), dayEnd))
        }
        ApiStubServer.Answer(200, json.toJson(listOf(mapOf(
            "_links" to mapOf("self" to mapOf("href" to request.path)),
            "id" to "${channel["id"]}_$date",
            "sourceMedium" to 1,
            "channel" to mapOf(
                "id" to channel["id"], "title" to channel["title"], "sourceMedium" to 1, "isLive" to true, "hasEpg" to true,
                "isOndemandChannel" to false, "isDistrictChannel" to false, "hasDistrictChannels" to (channel["districts"] != null),
                "priority" to channels.indexOf(channel), "illustration" to emptyList<Any>(),
                "mediaAssetsLive" to mapOf("bufferDuration" to "PT3H"),
            ),
            "date" to date.toString(),
            "title" to channel["title"],
            "description" to "",
            "entries" to entries,
            "maxTransmissionWindow" to "PT3H",
        ))))
    }
}
