// Stands in for the Strapi CMS (StrapiApiService): collections answered with Strapi's filters[..][$op], sort,
// pagination, locale and _q parameters; "@collection:id" in the data is a relation, served as {"data": ...}.
package com.torbetix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class StrapiBackend(private val data: JsonObject) {

    fun handle(request: Request): Response? {
        val segments = request.path.split("/")
        val collection = COLLECTIONS[segments[0]]
        return when {
            segments[0] == "config" || segments[0] == "home" -> single(request, data.getAsJsonObject(segments[0]))
            collection == null -> null
            segments.size == 2 -> single(request, data.array(collection).firstOrNull { it.str("id") == segments[1] })
            else -> list(request, data.array(collection).map { resolve(it).asJsonObject })
        }
    }

    private fun list(request: Request, all: List<JsonObject>): Response {
        // With no locale given, every item matches, whereas Strapi's i18n plugin then answers with
        // the default locale only.
        val locale = request.param("locale")
        val query = request.param("_q")
        var items = all.filter { item ->
            inLocale(item, locale) &&
                (query.isNullOrBlank() || listOf("title", "description").any { attribute(item, it)?.contains(query, true) == true }) &&
                filters(request).all { (key, wanted) ->
                    values(item, key.first).any { value -> wanted.any { test(value, key.second, it) } }
                }
        }
        (request.params["sort[0]"] ?: request.params["sort"])?.firstOrNull()?.let { sort ->
            val field = sort.substringBefore(":").split(".")
            // Only the first sort key is used, and a comma list in sort is taken as one field
            // name, while Strapi sorts by each key in turn.
            val sorted = items.sortedWith { a, b -> compare(values(a, field).firstOrNull(), values(b, field).firstOrNull()) }
            items = if (sort.endsWith(":DESC", true)) sorted.reversed() else sorted
        }
        val limit = request.int("pagination[limit]")
        // The page size has no upper cap here, while Strapi limits it to 100 by default.
        val pageSize = limit ?: request.int("pagination[pageSize]") ?: 25
        val page = request.int("pagination[page]") ?: 1
        val start = if (limit != null) request.int("pagination[start]") ?: 0 else (page - 1) * pageSize
        // Even when start and limit are given, the meta reports page, pageSize and pageCount,
        // where Strapi answers with start, limit and total instead.
        return json(obj(
            "data" to items.page(start, pageSize).toJsonArray(),
            "meta" to obj("pagination" to obj(
                "page" to page, "pageSize" to pageSize,
                "pageCount" to (items.size + pageSize - 1) / pageSize.coerceAtLeast(1), "total" to items.size
            ))
        ))
    }

    /** The item if it is in the locale asked, as the lists answer; else Strapi's 404. */
    private fun single(request: Request, item: JsonObject?) = item?.takeIf { inLocale(it, request.param("locale")) }
        ?.let { json(obj("data" to resolve(it), "meta" to JsonObject())) }
        ?: json(obj("data" to null, "error" to obj("status" to 404, "name" to "NotFoundError", "message" to "Not Found")), 404)

    /** Items without a locale are in every locale. */
    private fun inLocale(item: JsonObject, locale: String?) =
        locale == null || attribute(item, "locale") == null || attribute(item, "locale") == locale

    /** filters[a][b][op] (with an optional [index] after $in) grouped as (path, op) to the values asked. */
    private fun filters(request: Request): Map<Pair<List<String>, String>, List<String>> =
        request.params.filterKeys { it.startsWith("filters[") }.entries
            .groupBy({ (name, _) ->
                val parts = BRACKETS.findAll(name).map { it.groupValues[1] }.toList()
                    .let { if (it.last().toIntOrNull() != null) it.dropLast(1) else it }
                parts.dropLast(1) to parts.last()
            }, { it.value })
            .mapValues { it.value.flatten() }

    /** The primitive values at [path] below an entity, going through relations ({"data": ...}) and lists. */
    private fun values(element: JsonElement?, path: List<String>): List<JsonPrimitive> = when {
        element == null || element.isJsonNull -> emptyList()
        element.isJsonArray -> element.asJsonArray.flatMap { values(it, path) }
        element.isJsonPrimitive -> if (path.isEmpty()) listOf(element.asJsonPrimitive) else emptyList()
        element.asJsonObject.has("data") && !element.asJsonObject.has("attributes") -> values(element.asJsonObject["data"], path)
        path.isEmpty() -> emptyList()
        else -> element.asJsonObject.let { values(it[path[0]] ?: it.getAsJsonObject("attributes")?.get(path[0]), path.drop(1)) }
    }

    private fun attribute(item: JsonObject, name: String) = item.getAsJsonObject("attributes")?.str(name)

    private fun test(value: JsonPrimitive, op: String, wanted: String): Boolean = when (op) {
        "\$eq", "\$in" -> value.asString.equals(wanted, value.isBoolean)
        "\$ne" -> !value.asString.equals(wanted, value.isBoolean)
        "\$lt" -> compare(value, JsonPrimitive(wanted)) < 0
        "\$lte" -> compare(value, JsonPrimitive(wanted)) <= 0
        "\$gt" -> compare(value, JsonPrimitive(wanted)) > 0
        "\$gte" -> compare(value, JsonPrimitive(wanted)) >= 0
        "\$contains", "\$containsi" -> value.asString.contains(wanted, true)
        else -> throw IllegalStateException("unknown filter $op")
    }

    // Numbers compare as numbers, anything else (ISO dates included) as text
    private fun compare(a: JsonPrimitive?, b: JsonPrimitive?): Int {
        if (a == null || b == null) return (a != null).compareTo(b != null)
        val x = a.asString.toDoubleOrNull()
        val y = b.asString.toDoubleOrNull()
        return if (x != null && y != null) x.compareTo(y) else a.asString.compareTo(b.asString)
    }

    /** A copy with each "@collection:id" (or a list of them) replaced by its entity wrapped in {"data": ...}. */
    private fun resolve(element: JsonElement): JsonElement = when {
        element.isJsonPrimitive && element.asString.startsWith("@") -> obj("data" to entity(element.asString))
        element.isJsonArray && element.asJsonArray.size() > 0 &&
            element.asJsonArray.all { it.isJsonPrimitive && it.asString.startsWith("@") } ->
            obj("data" to element.asJsonArray.map { entity(it.asString) }.toJsonArray())
        element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(resolve(it)) } }
        element.isJsonObject -> JsonObject().also { copy ->
            element.asJsonObject.entrySet().forEach { copy.add(it.key, resolve(it.value)) }
        }
        else -> element
    }

    private fun entity(reference: String): JsonElement {
        val (collection, id) = reference.removePrefix("@").split(":", limit = 2)
        return resolve(data.array(collection).firstOrNull { it.str("id") == id }
            ?: throw IllegalStateException("no $reference in the data"))
    }

    private companion object {
        val BRACKETS = Regex("\\[([^\\]]*)]")
        val COLLECTIONS = mapOf(
            "articles" to "articles",
            "albums" to "albums",
            "football-competitions" to "competitions",
            "football-matches" to "matches",
            "football-rankings" to "rankings"
        )
    }
}
