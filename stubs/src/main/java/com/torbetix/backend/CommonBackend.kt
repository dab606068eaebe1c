// Stands in for the common API (CommonApiService): news, videos, albums, the match of the moment, menu links,
// promotional content and tags, in the language asked (sc_lang) and paged by p (page size) and e (items to skip).
package com.torbetix.backend

import com.google.gson.JsonObject

class CommonBackend(private val data: JsonObject) {

    fun handle(request: Request): Response? {
        val path = request.path.removePrefix("shared/")
        val lang = request.param("sc_lang")
        val query = request.param("q")
        val segments = path.split("/")
        return when {
            path == "auto-promo" -> {
                // Only the contents showing now
                val now = System.currentTimeMillis()
                results(items("promotions", lang).filter { now in it.long("begin_datetime")..it.long("end_datetime") })
            }
            path == "tags" -> results(items("tags", lang))
            path == "links" -> json(obj("data" to items("links", lang).toJsonArray()))
            path == "videos-categories" -> json(obj("data" to items("categories", lang).toJsonArray()))
            path == "videos" -> paged(request, search(items("videos", lang), query))
            path == "videos-free" -> paged(request, items("videos", lang).filter { it.str("premium") != "1" })
            path == "videos-premium" -> paged(request, items("videos", lang).filter { it.str("premium") == "1" })
            path in KINDS -> paged(request, items("videos", lang).filter { it.tagged("_kinds", KINDS.getValue(path)) })
            path == "generic-service" ->
                paged(request, items("videos", lang).filter { it.tagged("_categories", request.param("pivotItemId")) })
            path == "news" -> paged(request, search(items("news", lang), query))
            path == "news-pinned" -> paged(request, items("news", lang).filter { it.get("_pinned")?.asBoolean == true })
            path == "albums" -> paged(request, search(items("albums", lang), query))
            segments.size == 3 && segments[0] == "universe" -> universe(request, segments[1], segments[2], lang)
            path == "match" -> match(lang)
            path == "match-composition" -> withMatch(request) { it.getAsJsonObject("_compositions") }
            path == "match-action" -> withMatch(request) { obj("actions" to it.getAsJsonArray("_actions")) }
            path == "match-statistic" -> withMatch(request) { obj("statistics" to it.getAsJsonArray("_statistics")) }
            path == "match-news" ->
                paged(request, items("news", lang).filter { it.str("_match") == request.param("match") })
            path == "match-day" -> {
                // Days not over yet, the nearest first
                val now = System.currentTimeMillis()
                results(items("matchDays", lang).filter { it.str("match_day_end")!!.toLong() >= now }
                    .sortedBy { it.str("match_day_begin")!!.toLong() })
            }
            else -> null
        }
    }

    private fun universe(request: Request, universe: String, what: String, lang: String?): Response? {
        val inUniverse: (JsonObject) -> Boolean = { norm(it.str("_universe")) == norm(universe) }
        return when (what) {
            "videos" -> paged(request, items("videos", lang).filter(inUniverse))
            "news" -> paged(request, items("news", lang).filter(inUniverse))
            "albums" -> paged(request, items("albums", lang).filter(inUniverse))
            "photos" -> {
                val album = items("albums", lang).firstOrNull { inUniverse(it) && it.str("id") == request.param("album") }
                    ?: return notFound()
                json(obj("images" to album.array("_photos").page(request.int("e"), request.int("p")).toJsonArray()))
            }
            else -> null
        }
    }

    /**
     * The match being played, else the next one, else the last one played; its type and minute follow the clock.
     * With no match at all the answer carries an ERROR status.
     */
    private fun match(lang: String?): Response {
        val now = System.currentTimeMillis()
        val matches = items("matches", lang).sortedBy { it.long("datetime") }
        val match = matches.firstOrNull { now >= it.long("datetime") && now < it.long("datetime") + MATCH_LENGTH }
            ?: matches.firstOrNull { it.long("datetime") > now }
            ?: matches.lastOrNull()
            ?: return json(obj("status" to obj("level" to "ERROR", "message" to "no_match")))
        val start = match.long("datetime")
        return json(match.deepCopy().apply {
            addProperty("type", if (now < start) "BEFORE" else if (now < start + MATCH_LENGTH) "DURING" else "AFTER")
            // The minute is plain wall-clock time since kickoff, clamped to 0..90, so a match 30
            // minutes old gives 30 and one 100 minutes in gives 90, with no pause for half-time.
            addProperty("current_minute", ((now - start) / 60_000).coerceIn(0, 90))
        })
    }

    private fun withMatch(request: Request, part: (JsonObject) -> JsonObject): Response =
        items("matches", request.param("sc_lang")).firstOrNull { it.str("id") == request.param("match") }?.let { json(part(it)) }
            ?: json(obj("status" to obj("level" to "ERROR", "message" to "match_not_found")), 404)

    /** The stored items of [name] in [lang]; items without a language are in every language. */
    private fun items(name: String, lang: String?): List<JsonObject> =
        data.array(name).filter { it.str("_lang") == null || lang == null || it.str("_lang") == lang }

    private fun search(items: List<JsonObject>, query: String?): List<JsonObject> =
        if (query.isNullOrBlank()) items else items.filter { item ->
            listOf("title", "subtitle", "header").any { item.str(it)?.contains(query, true) == true } ||
                item.array("tags").any { it.str("title")?.contains(query, true) == true }
        }

    /**
     * Items are sorted newest first by datetime before paging, so e=10 with p=5 gives the 11th to
     * 15th newest items.
     */
    private fun paged(request: Request, items: List<JsonObject>): Response =
        results(items.sortedByDescending { it.long("datetime") }.page(request.int("e"), request.int("p")))

    private fun results(items: List<JsonObject>) = json(obj("results" to items.toJsonArray()))

    private fun JsonObject.tagged(name: String, value: String?) = getAsJsonArray(name)?.any { it.asString == value } == true

    /**
     * Universe names match ignoring case and anything but letters and digits, so "Ligue-1" and
     * "ligue 1" name the same universe.
     */
    private fun norm(text: String?) = text.orEmpty().lowercase().filter { it.isLetterOrDigit() }

    private companion object {
        const val MATCH_LENGTH = 2 * 60 * 60 * 1000L
        val KINDS = mapOf(
            "videos-exclusive" to "exclusive",
            "videos-highlighted" to "highlighted",
            "home-carousel-videos" to "carousel"
        )
    }
}
