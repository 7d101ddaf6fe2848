/*
 * Part of the stand-in for NRK's servers: the new episodes of a user's favourites (stubs/data/pages.json)
 * from the catalog (stubs/data/catalog.json), newest or oldest first, a page at a time with a link to
 * the next one.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.myContent() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val pages by lazy { json.fromJson(data("pages.json")) as Map<String, Any?> }
    fun list(map: Map<String, Any?>, key: String) = map[key] as? List<Map<String, Any?>> ?: emptyList()

    // Favourites with notifications are a part of the manual ones, which are a part of all that were listened to.
    fun followed(favourite: Map<String, Any?>, level: String) = when (level) {
        "FAVOURITES_WITH_PUSH_NOTIFICATION" -> favourite["pushNotifications"] == true
        "MANUAL_FAVOURITES" -> favourite["source"] == "manual"
        else -> true
    }

    route("GET", "/radio/userdata/([^/]+)/newepisodes") { request, match ->
        if (!request.headers["authorization"].orEmpty().startsWith("Bearer ")) return@route ApiStubServer.Answer(401, """{"error":"not logged in"}""")
        val userId = match.groupValues[1]
        val level = request.query["favouriteLevel"].orEmpty()
        val pageSize = request.query["pageSize"]?.toIntOrNull() ?: 10
        val page = request.query["page"]?.toIntOrNull() ?: 0
        val episodes = list(pages["favourites"] as Map<String, Any?>, userId).filter { followed(it, level) }.flatMap { favourite ->
            val series = list(catalog, "series").firstOrNull { it["id"] == favourite["contentId"] } ?: return@flatMap emptyList()
            val newest = list(series, "episodes").maxOf { it["date"] as String }
            list(series, "episodes").map { episode ->
                mapOf(
                    "episodeId" to episode["id"],
                    "seriesId" to series["id"],
                    "seriesType" to series["type"],
                    "title" to episode["title"],
                    "seriesTitle" to series["title"],
                    "durationSeconds" to episode["durationSeconds"],
                    "date" to episode["date"],
                    "image" to listOf(mapOf("url" to "${url}images/${series["id"]}-300.jpg", "width" to 300)),
                    "badge" to if (favourite["badge"] == "new" && episode["date"] == newest) mapOf("type" to "new", "accessibilityValue" to "Ny episode") else null,
                )
            }
        }.sortedBy { it["date"] as String }.let { if (request.query["sortOrder"] == "asc") it else it.reversed() }
        val next = if ((page + 1) * pageSize < episodes.size) {
            mapOf("href" to "${url}radio/userdata/$userId/newepisodes?favouriteLevel=$level&sortOrder=${request.query["sortOrder"]}&pageSize=$pageSize&page=${page + 1}")
        } else {
            null
        }
        ApiStubServer.Answer(200, json.toJson(mapOf("episodes" to episodes.drop(page * pageSize).take(pageSize), "_links" to mapOf("next" to next))))
    }
}
