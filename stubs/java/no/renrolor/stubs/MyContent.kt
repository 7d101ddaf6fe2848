/*
 * Part of the stand-in for NRK's servers: the new episodes of a user's favourites (stubs/data/pages.json)
 * from the catalog (stubs/data/catalog.json), newest or oldest first, a page at a time with a link to
 * the next one; adding and deleting favourites, which the favourites and their new episodes follow.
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

    fun seriesOf(id: String) = list(catalog, "series").firstOrNull { it["id"] == id }
    // Any authorization header that starts with "Bearer " counts as logged in in this stub, unlike
    // NRK's servers, which check the token itself.
    fun loggedIn(request: ApiStubServer.Request) = request.headers["authorization"].orEmpty().startsWith("Bearer ")
    val done = ApiStubServer.Answer(200, "{}")

    route("PUT", "/radio/userdata/([^/]+)/favourites/([^/]+)") { request, match ->
        if (!loggedIn(request)) ApiStubServer.Answer(401) else if (seriesOf(match.groupValues[2]) == null) ApiStubServer.Answer(404) else done
    }

    route("DELETE", "/radio/userdata/favourites/([^/]+)") { request, _ -> if (loggedIn(request)) done else ApiStubServer.Answer(401) }

    route("GET", "/radio/userdata/([^/]+)/newepisodes") { request, match ->
        if (!loggedIn(request)) return@route ApiStubServer.Answer(401, """{"error":"not logged in"}""")
        val userId = match.groupValues[1]
        val level = request.query["favouriteLevel"].orEmpty()
        val pageSize = request.query["pageSize"]?.toIntOrNull() ?: 10
        val page = request.query["page"]?.toIntOrNull() ?: 0
        val episodes = favourites(list(pages["favourites"] as Map<String, Any?>, userId), userId, ::seriesOf).filter { followed(it, level) }.flatMap { favourite ->
            val series = seriesOf(favourite["contentId"] as String) ?: return@flatMap emptyList()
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

/**
 * The favourites of [userId]: those of the data set ([stored]), with the ones that the app has added
 * since (manual ones, of the catalog's series and podcasts that [seriesOf] finds) and without the
 * ones it has deleted, in the order of its requests that were answered with success.
 */
internal fun ApiStubServer.favourites(stored: List<Map<String, Any?>>, userId: String, seriesOf: (String) -> Map<String, Any?>?) =
    requests.filter { it.code in 200..299 }.fold(stored) { favourites, request ->
        val added = Regex("/radio/userdata/$userId/favourites/([^/]+)").matchEntire(request.path)?.groupValues?.get(1)
        val deleted = Regex("/radio/userdata/favourites/([^/]+)").matchEntire(request.path)?.groupValues?.get(1)
        when {
            request.method == "PUT" && added != null -> seriesOf(added)?.let { series ->
                val old = favourites.firstOrNull { it["contentId"] == added }
                favourites.filter { it !== old } + ((old ?: mapOf("id" to "fav-$added", "type" to series["type"], "contentId" to added)) + ("source" to "manual"))
            } ?: favourites
            request.method == "DELETE" && deleted != null -> favourites.filter { it["id"] != deleted }
            else -> favourites
        }
    }
