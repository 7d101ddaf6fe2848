/*
 * Part of the stand-in for NRK's servers: the pages API (the front page and a page per category, with
 * their plugs), the list of categories and their programmes A–Z, the catalog's series and podcasts
 * with their episodes, the user's favourites and progress, the personalised and cross-domain
 * recommendations, the favourites of nrk.no and NRK TV, and plain images for the catalogue's art. Data from stubs/data (catalog.json,
 * pages.json); favourites added on nrk.no and NRK TV are remembered while it runs.
 */
package no.renrolor.stubs

import com.squareup.moshi.Moshi
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import javax.imageio.ImageIO

@Suppress("UNCHECKED_CAST")
internal fun ApiStubServer.pages() {
    val json = Moshi.Builder().build().adapter(Any::class.java)
    val catalog by lazy { json.fromJson(data("catalog.json")) as Map<String, Any?> }
    val pages by lazy { json.fromJson(data("pages.json")) as Map<String, Any?> }
    // Favourites added on the two other domains live only in this set: it is held in memory,
    // shared by every user and empty again after each restart, where a real service keeps them for
    // each user.
    val crossDomainFavourites = ConcurrentHashMap.newKeySet<String>()

    fun list(map: Map<String, Any?>, key: String) = map[key] as? List<Map<String, Any?>> ?: emptyList()
    fun ok(body: Any?) = ApiStubServer.Answer(200, json.toJson(body))
    val notFound = ApiStubServer.Answer(404, """{"error":"not found"}""")
    val unauthorized = ApiStubServer.Answer(401, """{"error":"not logged in"}""")
    fun loggedIn(request: ApiStubServer.Request) = request.headers["authorization"].orEmpty().startsWith("Bearer ")

    fun series() = list(catalog, "series")
    fun seriesOf(id: String) = series().firstOrNull { it["id"] == id }
    fun category(id: String) = list(catalog, "categories").firstOrNull { it["id"] == id }
    fun channel(id: String) = list(catalog, "channels").firstOrNull { it["id"] == id }
    fun program(id: String) = list(catalog, "programs").firstOrNull { it["id"] == id }
    fun episode(id: String) = series().firstNotNullOfOrNull { s -> list(s, "episodes").firstOrNull { it["id"] == id }?.let { it to s } }
    fun duration(item: Map<String, Any?>) = "PT${(item["durationSeconds"] as Number).toLong()}S"
    fun catalogLink(s: Map<String, Any?>) = "/radio/catalog/${if (s["type"] == "podcast") "podcast" else "series"}/${s["id"]}"
    fun images(id: String) = listOf(mapOf("uri" to "${url}images/$id-300.jpg", "width" to 300), mapOf("uri" to "${url}images/$id-960.jpg", "width" to 960))
    fun link(href: String) = mapOf("href" to href)
    fun categoryOf(id: Any?) = (id as? String)?.let(::category)?.let { mapOf("displayName" to it["title"], "pageId" to it["id"]) }

    /** A plug of the pages API for [ref], "kind:id" ("series:abels-taarn", "channel:p1" ...). */
    fun plug(ref: String): Map<String, Any?>? {
        val (kind, id) = ref.split(":", limit = 2)
        fun base(type: String, title: Any?, description: Any?, categoryId: Any?) = mapOf(
            "id" to ref,
            "type" to type,
            "title" to title,
            "tagline" to null,
            "description" to description,
            "accessibilityLabel" to title,
            "image" to mapOf("id" to id, "webImages" to images(id)),
            "backdropImage" to mapOf("id" to id, "webImages" to images(id)),
            "analytics" to mapOf("contentId" to id, "contentSource" to "radio"),
            "category" to categoryOf(categoryId),
        )
        return when (kind) {
            "series", "podcast" -> seriesOf(id)?.let { s ->
                if (s["type"] == "podcast") {
                    base("podcast", s["title"], s["description"], s["category"]) + ("podcast" to mapOf(
                        "_links" to mapOf("podcast" to link(catalogLink(s))),
                        "podcastId" to id,
                        "podcastTitle" to s["title"],
                    ))
                } else {
                    base("series", s["title"], s["description"], s["category"]) + ("series" to mapOf(
                        "_links" to mapOf("series" to link(catalogLink(s)), "favourite" to link("/radio/userdata/favourites/series/$id"), "share" to link("/radio/serie/$id")),
                        "seriesId" to id,
                        "seriesTitle" to s["title"],
                    ))
                }
            }
            "episode" -> episode(id)?.let { (e, s) ->
                base("episode", e["title"], s["title"], s["category"]) + ("episode" to mapOf(
                    "_links" to mapOf("program" to link("/radio/catalog/programs/$id"), "series" to link(catalogLink(s))),
                    "duration" to duration(e),
                    "startTime" to null,
                    "programId" to id,
                    "seriesId" to s["id"],
                    "seriesTitle" to s["title"],
                    "episodeTitle" to e["title"],
                ))
            }
            "podcastEpisode" -> episode(id)?.let { (e, s) ->
                base("podcastEpisode", e["title"], s["title"], s["category"]) + ("podcastEpisode" to mapOf(
                    "_links" to mapOf("podcastEpisode" to link("${catalogLink(s)}/episodes/$id"), "podcast" to link(catalogLink(s))),
                    "duration" to duration(e),
                    "startTime" to null,
                    "episodeId" to id,
                    "podcastId" to s["id"],
                    "podcastTitle" to s["title"],
                    "podcastEpisodeTitle" to e["title"],
                    "hasVideo" to false,
                ))
            }
            "program" -> program(id)?.let { p ->
                base("standaloneProgram", p["title"], null, p["category"]) + ("standaloneProgram" to mapOf(
                    "_links" to mapOf("program" to link("/radio/catalog/programs/$id")),
                    "duration" to duration(p),
                    "startTime" to null,
                    "programId" to id,
                    "programTitle" to p["title"],
                ))
            }
            "channel" -> channel(id)?.let { c ->
                base("channel", c["title"], c["program"], null) + ("channel" to mapOf(
                    "_links" to mapOf("playbackMetadata" to link("/playback/metadata/$id")),
                    "channelId" to id,
                    "channelTitle" to c["title"],
                    "startDateTime" to Instant.now().truncatedTo(ChronoUnit.HOURS).toString(),
                    "showLiveBadge" to true,
                ))
            }
            "link" -> (pages["links"] as Map<String, Map<String, Any?>>)[id]?.let { l ->
                base("link", l["title"], null, null) + ("link" to mapOf("_links" to mapOf("externalUrl" to link("$url${l["path"]}"))))
            }
            "page" -> category(id)?.let { c -> base("page", c["title"], null, null) + ("page" to mapOf("pageId" to id)) }
            else -> null
        }
    }

    fun section(pageTitle: String, section: Map<String, Any?>): Map<String, Any?> {
        val eCommerce = mapOf("list" to "$pageTitle:${section["title"]}", "dimension38" to section["id"], "dimension39" to null)
        val placeholder = section["placeholder"]
        return if (placeholder != null) {
            mapOf("type" to "placeholder", "id" to section["id"], "eCommerce" to eCommerce, "placeholder" to mapOf("type" to placeholder, "title" to section["title"]))
        } else {
            mapOf(
                "type" to "included",
                "id" to section["id"],
                "eCommerce" to eCommerce,
                "included" to mapOf(
                    "title" to section["title"],
                    "displayContract" to section["displayContract"],
                    "plugs" to (section["plugs"] as List<String>).mapNotNull(::plug),
                    "action" to (section["action"] ?: "none"),
                ),
            )
        }
    }

    fun page(id: String, title: String, recommendationId: Any?, sections: List<Map<String, Any?>>) = mapOf(
        "id" to id,
        "title" to title,
        "recommendationId" to recommendationId,
        "eCommerce" to mapOf("category" to id, "dimension37" to recommendationId),
        "sections" to sections.map { section(title, it) },
    )

    /** A category's page: its series and podcasts, and their latest episodes. */
    fun categorySections(id: String): List<Map<String, Any?>> {
        val inCategory = series().filter { it["category"] == id }
        val programs = list(catalog, "programs").filter { it["category"] == id }
        return listOfNotNull(
            mapOf("id" to "$id-series", "title" to "Serier og podkaster", "displayContract" to "squared", "action" to "play",
                "plugs" to inCategory.map { "${it["type"]}:${it["id"]}" }).takeIf { inCategory.isNotEmpty() },
            mapOf("id" to "$id-episodes", "title" to "Siste episoder", "displayContract" to "editorial", "action" to "play",
                "plugs" to inCategory.mapNotNull { s ->
                    list(s, "episodes").firstOrNull()?.let { "${if (s["type"] == "podcast") "podcastEpisode" else "episode"}:${it["id"]}" }
                } + programs.map { "program:${it["id"]}" }).takeIf { inCategory.isNotEmpty() || programs.isNotEmpty() },
        )
    }

    // The catalogue's art: an image of the width that the URL names, in 16:9, so that each image takes its shape, filled with
    // a colour of its own (a hue from the image's id, dark enough for white text on it), so that the pictures tell apart.
    route("GET", "/images/([^/]+)-(\\d+)\\.jpg") { _, match ->
        val width = match.groupValues[2].toInt()
        val image = BufferedImage(width, width * 9 / 16, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            // No art is drawn here. Each image is one flat colour whose hue comes from the hash of
            // the id in the URL. It is as wide as the URL asks and 9/16 of that in height, so 960
            // gives 960×540. A real image service sends the programme's own picture instead.
            color = java.awt.Color.getHSBColor(Math.floorMod(match.groupValues[1].hashCode(), 360) / 360f, 0.5f, 0.45f)
            fillRect(0, 0, image.width, image.height)
            dispose()
        }
        val jpeg = ByteArrayOutputStream().also { ImageIO.write(image, "jpg", it) }
        ApiStubServer.Answer(200, contentType = "image/jpeg", length = jpeg.size().toLong(), stream = { it.write(jpeg.toByteArray()) })
    }

    route("GET", "/radio/pages/([^/]+)") { _, match ->
        val id = match.groupValues[1]
        val front = pages[id] as? Map<String, Any?>
        when {
            front != null -> ok(page(id, front["title"] as String, front["recommendationId"], list(front, "sections")))
            category(id) != null -> ok(page(id, category(id)!!["title"] as String, null, categorySections(id)))
            else -> notFound
        }
    }

    route("GET", "/radio/pages") { _, _ ->
        ok(mapOf("pages" to list(catalog, "categories").map { c ->
            mapOf("id" to c["id"], "title" to c["title"], "_links" to mapOf("self" to link("/radio/pages/${c["id"]}")), "image" to mapOf("webImages" to images(c["id"] as String)))
        }))
    }

    fun alphabetical(items: List<Map<String, Any?>>, type: (Map<String, Any?>) -> String, href: (Map<String, Any?>) -> String) = items.map {
        mapOf("title" to it["title"], "type" to type(it), "_links" to mapOf("self" to link(href(it))), "image" to mapOf("webImages" to images(it["id"] as String)))
    }

    route("GET", "/radio/categories/([^/]+)/alphabetical") { _, match ->
        val id = match.groupValues[1]
        if (category(id) == null) return@route notFound
        val programs = alphabetical(series().filter { it["category"] == id }, { it["type"] as String }, ::catalogLink) +
            alphabetical(list(catalog, "programs").filter { it["category"] == id }, { "program" }, { "/radio/catalog/programs/${it["id"]}" })
        ok(mapOf("programs" to programs.sortedBy { (it["title"] as String).lowercase() }))
    }

    fun episodes(s: Map<String, Any?>) = mapOf("_embedded" to mapOf("episodes" to list(s, "episodes").map {
        mapOf("episodeId" to it["id"], "availability" to mapOf("status" to "available"))
    }))

    route("GET", "/radio/catalog/(series|podcast)/([^/]+)") { _, match ->
        val s = seriesOf(match.groupValues[2]) ?: return@route notFound
        ok(mapOf("_links" to mapOf("episodes" to link("${catalogLink(s)}/episodes")), "_embedded" to mapOf("episodes" to episodes(s), "seasons" to null)))
    }

    route("GET", "/radio/catalog/(series|podcast)/([^/]+)/episodes") { _, match ->
        seriesOf(match.groupValues[2])?.let { ok(episodes(it)) } ?: notFound
    }

    route("GET", "/radio/userdata/progress/([^/]+)/([^/]+)/highlightedepisode") { request, _ ->
        if (!loggedIn(request)) unauthorized else ok(mapOf("episodeLink" to null))
    }

    route("GET", "/radio/userdata/([^/]+)/favourites") { request, match ->
        if (!loggedIn(request)) return@route unauthorized
        val favourites = favourites(list(pages["favourites"] as Map<String, Any?>, match.groupValues[1]), match.groupValues[1], ::seriesOf)
        ok(mapOf("favourites" to favourites.mapNotNull { favourite ->
            val s = seriesOf(favourite["contentId"] as String) ?: return@mapNotNull null
            mapOf(
                "id" to favourite["id"],
                "favouriteContentType" to favourite["type"],
                "favouriteSource" to favourite["source"],
                "_links" to mapOf(
                    "self" to link("/radio/userdata/${match.groupValues[1]}/favourites/${s["id"]}"),
                    "deleteFavourite" to link("/radio/userdata/favourites/${favourite["id"]}"),
                ),
                "pushNotifications" to mapOf("enabled" to false),
                "badge" to favourite["badge"]?.let { mapOf("type" to it, "accessibilityValue" to "Ny episode") },
                "statistics" to mapOf("snowplow" to mapOf("contentId" to s["id"], "contentKind" to s["type"], "contentSource" to "favourites", "imageId" to s["id"])),
                "_embedded" to mapOf(favourite["type"] as String to mapOf(
                    "_links" to mapOf("self" to link(catalogLink(s))),
                    "titles" to mapOf("title" to s["title"], "subtitle" to s["description"]),
                    "image" to images(s["id"] as String).map { mapOf("url" to it["uri"], "width" to it["width"]) },
                    "squareImage" to images(s["id"] as String).map { mapOf("url" to it["uri"], "width" to it["width"]) },
                )),
            )
        }))
    }

    // Any request with a non-empty userId gets the same plugs: the ids listed under "personalised"
    // in pages.json, minus those the catalogue lacks. A personalised service would vary them by
    // user. The path only supplies the echoed recommendationId.
    route("GET", "/radio/personalised/v2/([^/]+)/([^/]+)/([^/]+)") { request, match ->
        if (request.query["userId"].isNullOrEmpty()) return@route unauthorized
        ok(mapOf(
            "recommendationId" to match.groupValues[1],
            "eCommerce" to mapOf("productCustomDimensions" to mapOf("dimension42" to "personalised")),
            "plugs" to (pages["personalised"] as List<String>).mapNotNull(::seriesOf).map { s ->
                val link = link(catalogLink(s))
                mapOf(
                    "type" to s["type"],
                    "contentId" to s["id"],
                    "title" to s["title"],
                    "description" to s["description"],
                    "accessibilityLabel" to s["title"],
                    "image" to mapOf("webImages" to images(s["id"] as String)),
                    "eCommerce" to mapOf("id" to s["id"], "name" to s["title"], "position" to "1"),
                    "_links" to mapOf("series" to link.takeIf { s["type"] == "series" }, "podcast" to link.takeIf { s["type"] == "podcast" }, "favourite" to null, "share" to null),
                    "analytics" to mapOf("snowplow" to mapOf("contentKind" to s["type"], "contentSource" to "personalised", "contentId" to s["id"])),
                )
            },
        ))
    }

    route("GET", "/radio/crossdomain/v1/([^/]+)/([^/]+)/([^/]+)") { request, match ->
        if (request.query["userId"].isNullOrEmpty()) return@route unauthorized
        ok(mapOf("recommendationId" to match.groupValues[1], "plugs" to list(pages, "crossDomain").map { item ->
            val id = item["contentId"] as String
            val medium = item["medium"] as String
            val favouriteLink = "${url}crossdomain/$medium/favourites/$id"
            mapOf(
                "type" to item["type"],
                "contentId" to id,
                "title" to item["title"],
                "description" to "Fra ${if (medium == "tv") "NRK TV" else "nrk.no"}",
                "accessibilityLabel" to item["title"],
                "targetSourceMedium" to medium,
                "labels" to listOf(if (medium == "tv") "TV" else "Artikkel"),
                "image" to mapOf("id" to id, "webImages" to images(id)),
                "analytics" to mapOf("snowplow" to mapOf("contentKind" to item["type"], "contentSource" to medium, "contentId" to id)),
                "fargerik" to mapOf("cardBackground" to "#EEF5FF", "title" to "#061629", "text" to "#474A4D", "favoriteBackground" to "#D9E9FF", "icon" to "#1767CE", "labelBackground" to "#D9E9FF", "labelText" to "#1767CE"),
                "isFavourite" to (id in crossDomainFavourites),
                "_links" to mapOf(
                    "share" to link("$url$medium/$id"),
                    "target" to link("$url$medium/$id"),
                    "favourite" to mapOf("href" to favouriteLink, "templated" to false),
                    "deleteFavourite" to link("$favouriteLink/delete"),
                    (if (item["type"] == "article") "article" else "series") to link("$url$medium/$id"),
                ),
            )
        }))
    }

    // nrk.no: a post to the favourite link adds it, to its delete link removes it.
    route("POST", "/crossdomain/nrkno/favourites/([^/]+)(/delete)?") { request, match ->
        if (!loggedIn(request)) return@route unauthorized
        if (match.groupValues[2].isEmpty()) crossDomainFavourites += match.groupValues[1] else crossDomainFavourites -= match.groupValues[1]
        ApiStubServer.Answer(204)
    }

    // NRK TV: a put adds the favourite and answers with its delete link, a delete removes it.
    route("PUT", "/crossdomain/tv/favourites/([^/]+)") { request, match ->
        if (!loggedIn(request)) return@route unauthorized
        crossDomainFavourites += match.groupValues[1]
        ok(mapOf("_links" to mapOf("deleteFavourite" to link("${url}crossdomain/tv/favourites/${match.groupValues[1]}/delete"))))
    }

    route("DELETE", "/crossdomain/tv/favourites/([^/]+)/delete") { request, match ->
        if (!loggedIn(request)) return@route unauthorized
        crossDomainFavourites -= match.groupValues[1]
        ApiStubServer.Answer(204)
    }
}
