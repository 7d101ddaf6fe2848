/*
 * Part of the stand-in for NRK's servers: live channels with the programme on air and their live
 * elements, playback manifests and metadata of channels, episodes, programmes and news clips,
 * news atoms and live polls. Data from stubs/data (catalog.json,
 * newsatoms.json, polls.json); times on air are counted from the present hour. The streams are the
 * short clips of stubs/data/audio, repeated to the length of what they stand for.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi
import java.io.File
import java.io.OutputStream
import java.time.Instant
import java.time.temporal.ChronoUnit

/** Length of a channel's live buffer, and how long its stream lasts past the moment it is opened. */
private const val LIVE_BUFFER_SECONDS = 3 * 3600L
private const val LIVE_AHEAD_SECONDS = 24 * 3600L
private const val LIVE_ELEMENT_SECONDS = 600L
private const val WAV_HEADER_BYTES = 44

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.playback() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val newsAtoms by lazy { json.fromJson(data("newsatoms.json")) as Map<String, Any?> }
    val polls by lazy { json.fromJson(data("polls.json")) as List<Map<String, Any?>> }

    fun list(map: Map<String, Any?>, key: String) = map[key] as? List<Map<String, Any?>> ?: emptyList()
    fun seconds(value: Any?) = (value as Number).toLong()
    fun ok(body: Any?) = ApiStubServer.Answer(200, json.toJson(body))
    val notFound = ApiStubServer.Answer(404, """{"error":"not found"}""")

    /** Channels and their districts, as (channel, parent channel or null). */
    fun channels() = list(catalog, "channels").flatMap { channel -> listOf(channel to null) + list(channel, "districts").map { it to channel } }
    fun channel(id: String) = channels().firstOrNull { it.first["id"] == id }

    /** Episodes as (episode, its series, the episode after it). */
    fun episodes() = list(catalog, "series").flatMap { series ->
        val episodes = list(series, "episodes")
        episodes.mapIndexed { index, episode -> Triple(episode, series, episodes.getOrNull(index + 1)) }
    }
    fun episode(id: String) = episodes().firstOrNull { it.first["id"] == id }
    fun program(id: String) = list(catalog, "programs").firstOrNull { it["id"] == id }

    fun atoms() = list(newsAtoms, "atoms")
    fun tail() = newsAtoms["tail"] as Map<String, Any?>
    fun newsClip(id: String) = (atoms() + tail()).firstOrNull { "radioclip/news/${it["id"]}" == id }

    val hourStart = { Instant.now().truncatedTo(ChronoUnit.HOURS) }

    // Here every channel's programme on air runs from the start of the present hour to the start
    // of the next, whatever the time, unlike a real schedule. A district shows its parent
    // channel's programme.
    fun entry(channel: Map<String, Any?>, parent: Map<String, Any?>?): Map<String, Any?> {
        val source = parent ?: channel
        return mapOf(
            "programId" to source["programId"],
            "seriesId" to source["seriesId"],
            "title" to source["program"],
            "actualStart" to hourStart().toString(),
            "actualEnd" to hourStart().plus(1, ChronoUnit.HOURS).toString(),
            "image" to null,
        )
    }

    route("GET", "/radio/channels/live") { _, _ ->
        ok(channels().map { (channel, parent) ->
            mapOf(
                "id" to channel["id"],
                "title" to channel["title"],
                "type" to if (parent == null) "regionalChannel" else "districtChannel",
                "districtChannel" to parent?.let { mapOf("parent" to it["id"]) },
                "entry" to entry(channel, parent),
                "image" to mapOf("images" to emptyList<Any>()),
            )
        })
    }

    route("GET", "/radio/channels/([^/]+)/liveelements") { _, match ->
        val id = match.groupValues[1]
        val (channel, parent) = channel(id) ?: return@route notFound
        val program = (parent ?: channel)["program"]
        val now = Instant.now().epochSecond
        val first = (now - LIVE_BUFFER_SECONDS) / LIVE_ELEMENT_SECONDS + 1
        // These live elements are made up rather than taken from the broadcast. There is one per
        // ten-minute slot from about three hours ago up to the current slot, about 18 in all, and
        // every third slot (slot % 3 == 2) is music. Titles are built from the slot number.
        ok((first..now / LIVE_ELEMENT_SECONDS).map { slot ->
            val music = slot % 3 == 2L
            mapOf(
                "channelId" to id,
                "title" to if (music) "Musikk ${slot % 7 + 1}" else "$program: innslag ${slot % 5 + 1}",
                "startTime" to Instant.ofEpochSecond(slot * LIVE_ELEMENT_SECONDS).toString(),
                "duration" to "PT${LIVE_ELEMENT_SECONDS}S",
                "type" to if (music) "music" else "indexPoint",
            )
        })
    }

    // Every asset points at one of the short WAV clips in the data folder, which /audio repeats to
    // the requested length, rather than at a real stream. A live channel asks for 3 + 24 = 27
    // hours.
    fun manifest(id: String, mode: String, gaType: String, title: Any?, clip: String, seconds: Long, liveBuffer: Boolean = false) = mapOf(
        "id" to id,
        "playability" to "playable",
        "streamingMode" to mode,
        "statistics" to mapOf("ga" to mapOf("dimension1" to gaType, "dimension2" to title, "dimension10" to id)),
        "playable" to mapOf(
            "assets" to listOf(mapOf("url" to "${url}audio/$clip.wav?seconds=$seconds", "format" to "WAV", "mimeType" to "audio/wav")),
            "duration" to if (liveBuffer) null else "PT${seconds}S",
            "liveBuffer" to if (liveBuffer) mapOf("bufferDuration" to "PT${LIVE_BUFFER_SECONDS}S") else null,
        ),
    )

    route("GET", "/playback/manifest/(.+)") { _, match ->
        val id = match.groupValues[1]
        channel(id)?.let { (channel, _) ->
            return@route ok(manifest(id, "live", "live", channel["title"], "live", LIVE_BUFFER_SECONDS + LIVE_AHEAD_SECONDS, liveBuffer = true))
        }
        episode(id)?.let { (episode, series, _) ->
            val type = if (series["type"] == "podcast") "podcast" else "ondemand"
            return@route ok(manifest(id, "onDemand", type, episode["title"], "episode", seconds(episode["durationSeconds"])))
        }
        program(id)?.let { return@route ok(manifest(id, "onDemand", "ondemand", it["title"], "episode", seconds(it["durationSeconds"]))) }
        newsClip(id)?.let { return@route ok(manifest(id, "onDemand", "newsatom", it["title"], "newsatom", seconds(it["durationSeconds"]))) }
        notFound
    }

    fun metadata(id: String, mode: String, title: Any?, subtitle: Any?, credit: Any? = null, links: Map<String, Any?>? = null) = mapOf(
        "id" to id,
        "playability" to "playable",
        "streamingMode" to mode,
        "preplay" to mapOf(
            "titles" to mapOf("title" to title, "subtitle" to subtitle),
            "poster" to mapOf("images" to emptyList<Any>(), "credit" to credit),
        ),
        "_links" to links,
    )

    route("GET", "/playback/metadata/(.+)") { _, match ->
        val id = match.groupValues[1]
        channel(id)?.let { (channel, parent) -> return@route ok(metadata(id, "live", channel["title"], (parent ?: channel)["program"])) }
        episode(id)?.let { (episode, series, next) ->
            val seriesId = series["id"] as String
            val seriesLink = if (series["type"] == "podcast") {
                "podcast" to mapOf("href" to "/radio/catalog/podcast/$seriesId", "name" to seriesId)
            } else {
                "series" to mapOf("href" to "/radio/catalog/series/$seriesId", "name" to seriesId)
            }
            val nextLink = next?.let { mapOf("href" to "/playback/metadata/${it["id"]}", "name" to it["id"]) }
            val seasonLink = episode["season"]?.let { mapOf("href" to "${seriesLink.second["href"]}/seasons/$it", "name" to it) }
            val links = mapOf(seriesLink, "next" to nextLink, "season" to seasonLink)
            return@route ok(metadata(id, "onDemand", series["title"], episode["title"], links = links))
        }
        program(id)?.let { return@route ok(metadata(id, "onDemand", it["title"], null)) }
        newsClip(id)?.let { return@route ok(metadata(id, "onDemand", it["title"], it["subtitle"], it["credit"])) }
        notFound
    }

    route("GET", "/radio/newsatoms") { _, _ ->
        ok(mapOf("_embedded" to mapOf(
            "episodes" to atoms().map { mapOf("id" to it["id"], "titles" to mapOf("title" to it["title"])) },
            "tail" to mapOf("id" to tail()["id"]),
        )))
    }

    // The atoms that the app has fetched the streams of count as heard.
    route("GET", "/radio/newsatoms/progress") { request, _ ->
        val heard = requests.map { it.path }.filter { it.startsWith("/playback/manifest/radioclip/news/") }.map { it.substringAfterLast('/') }
        ok(request.query["ids"].orEmpty().split(",").filter { it in heard }.map { mapOf("id" to it) })
    }

    // Each poll is open from ten minutes ago for an hour.
    route("GET", "/radio/polls/live") { _, _ ->
        val now = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        ok(mapOf("polls" to polls.map { poll ->
            mapOf(
                "seriesId" to poll["seriesId"],
                "podcastId" to poll["podcastId"],
                "_embedded" to mapOf("activePolls" to listOf(mapOf(
                    "channelId" to poll["channelId"],
                    "title" to poll["title"],
                    "activeFrom" to now.minus(10, ChronoUnit.MINUTES).toString(),
                    "activeTo" to now.plus(50, ChronoUnit.MINUTES).toString(),
                ))),
            )
        }))
    }

    route("GET", "/audio/([a-z]+)\\.wav") { request, match ->
        val clip = File(dataDir, "audio/${match.groupValues[1]}.wav").takeIf { it.exists() }?.readBytes() ?: return@route notFound
        wav(clip, request.query["seconds"]?.toLongOrNull() ?: 1L, request.headers["range"])
    }
}

/**
 * A WAV file of [seconds] made of [clip] (a WAV file with a 44-byte header) repeated; [range] ("bytes=a-" or
 * "bytes=a-b") asks for a part of it, as the player does when it seeks.
 */
private fun wav(clip: ByteArray, seconds: Long, range: String?): ApiStubServer.Answer {
    val samples = clip.copyOfRange(WAV_HEADER_BYTES, clip.size)
    val byteRate = (clip[28].toLong() and 0xff) or ((clip[29].toLong() and 0xff) shl 8) or
        ((clip[30].toLong() and 0xff) shl 16) or ((clip[31].toLong() and 0xff) shl 24)
    val dataSize = seconds * byteRate
    val total = WAV_HEADER_BYTES + dataSize
    val header = clip.copyOfRange(0, WAV_HEADER_BYTES).also {
        it.putInt(4, total - 8)
        it.putInt(40, dataSize)
    }
    val (start, end) = range?.removePrefix("bytes=")?.split("-")?.let { (a, b) ->
        a.toLong() to (b.toLongOrNull() ?: (total - 1))
    } ?: (0L to total - 1)
    val writer: (OutputStream) -> Unit = { out ->
        val buffer = ByteArray(8192)
        var position = start
        while (position <= end) {
            var count = 0
            while (count < buffer.size && position + count <= end) {
                val at = position + count
                buffer[count] = if (at < WAV_HEADER_BYTES) header[at.toInt()] else samples[((at - WAV_HEADER_BYTES) % samples.size).toInt()]
                count++
            }
            out.write(buffer, 0, count)
            position += count
        }
    }
    val headers = mapOf("Accept-Ranges" to "bytes") +
        (if (range != null) mapOf("Content-Range" to "bytes $start-$end/$total") else emptyMap())
    return ApiStubServer.Answer(if (range != null) 206 else 200, contentType = "audio/wav", headers = headers, length = end - start + 1, stream = writer)
}

private fun ByteArray.putInt(at: Int, value: Long) {
    for (i in 0..3) this[at + i] = (value shr (8 * i)).toByte()
}
