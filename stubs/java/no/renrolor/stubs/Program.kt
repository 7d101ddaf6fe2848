/*
 * Part of the stand-in for NRK's servers: the catalog's programmes and episodes (titles, images,
 * availability, category, contributors, index points and links), their recommendations, the series'
 * settings of listeners' messages and the user's progress in a programme. Data from stubs/data
 * (catalog.json, pages.json); a programme that a channel has on air now is not yet on demand.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.program() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val pages by lazy { json.fromJson(data("pages.json")) as Map<String, Any?> }

    fun list(map: Map<String, Any?>?, key: String) = map?.get(key) as? List<Map<String, Any?>> ?: emptyList()
    fun seconds(value: Any?) = (value as Number).toLong()
    fun ok(body: Any?) = ApiStubServer.Answer(200, json.toJson(body))
    val notFound = ApiStubServer.Answer(404, """{"error":"not found"}""")
    fun link(href: String) = mapOf("href" to href)
    fun images(id: Any?) = listOf(mapOf("url" to "${url}images/$id-300.jpg", "width" to 300), mapOf("url" to "${url}images/$id-960.jpg", "width" to 960))
    fun catalogLink(series: Map<String, Any?>) = "/radio/catalog/${if (series["type"] == "podcast") "podcast" else "series"}/${series["id"]}"

    /** The programme or episode [id] with its series, null for a standalone programme. */
    fun programme(id: String): Pair<Map<String, Any?>, Map<String, Any?>?>? =
        list(catalog, "series").firstNotNullOfOrNull { s -> list(s, "episodes").firstOrNull { it["id"] == id }?.let { it to s } }
            ?: list(catalog, "programs").firstOrNull { it["id"] == id }?.let { it to null }

    fun programAnswer(id: String): ApiStubServer.Answer {
        val (programme, series) = programme(id) ?: return notFound
        val onAir = list(catalog, "channels").firstOrNull { it["programId"] == id }
        val categoryId = programme["category"] ?: series?.get("category")
        val page = series?.let { "${catalogLink(it)}/episodes/$id" } ?: "/radio/catalog/programs/$id"
        return ok(mapOf(
            "id" to id,
            "titles" to mapOf("title" to programme["title"], "subtitle" to series?.get("description")),
            "image" to images(id),
            "duration" to "PT${seconds(programme["durationSeconds"])}S",
            "date" to programme["date"],
            "availability" to if (onAir != null) mapOf("status" to "coming", "label" to "Sendes nå på ${onAir["title"]}") else mapOf("status" to "available"),
            "category" to list(catalog, "categories").firstOrNull { it["id"] == categoryId },
            "contributors" to list(series, "contributors"),
            "indexPoints" to list(programme, "indexPoints").map {
                mapOf(
                    "title" to it["title"],
                    "startPoint" to "PT${seconds(it["startSeconds"])}S",
                    "duration" to "PT${seconds(it["durationSeconds"])}S",
                    "isMusic" to (it["music"] == true),
                )
            },
            "_links" to mapOf(
                "self" to link(page),
                "preferred" to link(page),
                "series" to series?.let { mapOf("href" to catalogLink(it), "name" to it["id"], "title" to it["title"]) },
                "recommendations" to link("/radio/recommendations/$id"),
                "progress" to link("/radio/userdata/progress/programs/$id"),
                "share" to link("https://radio.renrolor.no${page.removePrefix("/radio/catalog")}"),
            ),
        ))
    }
    route("GET", "/radio/catalog/programs/([^/]+)") { _, match -> programAnswer(match.groupValues[1]) }
    route("GET", "/radio/catalog/(?:series|podcast)/[^/]+/episodes/([^/]+)") { _, match -> programAnswer(match.groupValues[1]) }

    // The other series, podcasts and programmes, those of the programme's category first.
    route("GET", "/radio/recommendations/([^/]+)") { request, match ->
        val (programme, series) = programme(match.groupValues[1]) ?: return@route notFound
        val category = programme["category"] ?: series?.get("category")
        val others = list(catalog, "series").filter { it["id"] != series?.get("id") }.map { s ->
            s to mapOf((if (s["type"] == "podcast") "podcast" else "series") to link(catalogLink(s)))
        } + list(catalog, "programs").filter { it["id"] != programme["id"] }.map { p -> p to mapOf("program" to link("/radio/catalog/programs/${p["id"]}")) }
        ok(mapOf("recommendations" to others.sortedBy { it.first["category"] != category }
            .take(request.query["list"]?.toIntOrNull() ?: others.size)
            .map { (item, links) -> mapOf("id" to item["id"], "title" to item["title"], "squareImage" to images(item["id"]), "_links" to links) }))
    }

    route("GET", "/radio/submissions/series/([^/]+)/settings") { _, match ->
        val series = list(catalog, "series").firstOrNull { it["id"] == match.groupValues[1] } ?: return@route notFound
        ok(mapOf("submissions" to mapOf("enabled" to (series["submissions"] == true))))
    }

    // The progress of the data set's listener (pages.json), for a logged-in user.
    route("GET", "/radio/userdata/progress/programs/([^/]+)") { request, match ->
        if (!request.headers["authorization"].orEmpty().startsWith("Bearer ")) return@route ApiStubServer.Answer(401, """{"error":"not logged in"}""")
        val (programme, _) = programme(match.groupValues[1]) ?: return@route notFound
        val position = ((pages["progress"] as Map<String, Any?>)[programme["id"]] as? Number)?.toLong() ?: 0L
        val duration = seconds(programme["durationSeconds"])
        ok(mapOf("position" to "PT${position}S", "percentage" to position * 100 / duration, "finished" to false))
    }
}
