/*
 * Part of the stand-in for NRK's servers: a logged-in user's listening history, the most recent first, a page
 * at a time with a link to the next one. The programmes listened to and how far are in stubs/data/history.json;
 * their titles, series and images come from the catalog (stubs/data/catalog.json).
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.history() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val history by lazy { json.fromJson(data("history.json")) as Map<String, List<Map<String, Any?>>> }
    fun list(map: Map<String, Any?>?, key: String) = map?.get(key) as? List<Map<String, Any?>> ?: emptyList()

    fun entry(listened: Map<String, Any?>): Map<String, Any?>? {
        val id = listened["id"]
        val series = list(catalog, "series").firstOrNull { s -> list(s, "episodes").any { it["id"] == id } }
        val programme = list(series ?: catalog, if (series != null) "episodes" else "programs").firstOrNull { it["id"] == id } ?: return null
        val percentage = (listened["position"] as Number).toLong() * 100 / (programme["durationSeconds"] as Number).toLong()
        return mapOf(
            "id" to id,
            "title" to programme["title"],
            "seriesId" to series?.get("id"),
            "seriesTitle" to series?.get("title"),
            "isPodcast" to (series?.get("type") == "podcast"),
            "imageUrl" to "${url}images/$id-300.jpg",
            "percentage" to percentage.coerceAtMost(100),
            "finished" to (percentage >= 100),
            "_links" to mapOf(
                "deleteProgress" to mapOf("href" to "/radio/userdata/progress/programs/$id"),
                "share" to mapOf("href" to "https://radio.renrolor.no/${series?.let { "serie/${it["id"]}/" }.orEmpty()}$id"),
            ),
        )
    }

    route("GET", "/radio/userdata/([^/]+)/listeninghistory") { request, match ->
        if (!request.headers["authorization"].orEmpty().startsWith("Bearer ")) return@route ApiStubServer.Answer(401, """{"error":"not logged in"}""")
        val entries = history[match.groupValues[1]].orEmpty().mapNotNull(::entry)
        val limit = request.query["limit"]?.toIntOrNull() ?: 10
        val offset = request.query["offset"]?.toIntOrNull() ?: 0
        val next = (offset + limit).takeIf { it < entries.size }?.let { mapOf("href" to "${request.path}?limit=$limit&offset=$it") }
        ApiStubServer.Answer(200, json.toJson(mapOf("entries" to entries.drop(offset).take(limit), "_links" to mapOf("next" to next))))
    }
}
