// Stands in for the app's back ends (common API, Strapi CMS, Insys video platform and its CAP session API,
// session sign-in pages, subscription API), which can't be had here: one small HTTP server on 127.0.0.1
// that answers the endpoints the Retrofit services declare from the JSON data in resources/backend/.
package com.torbetix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.concurrent.Executors

/**
 * One URL prefix per back end; each base URL is [baseUrl] plus its prefix:
 * - `common/`       common API; CommonApiService.ENDPOINT adds `shared/` (tags, news, videos, match...).
 * - `subscription/` subscription API; SubscriptionApiService.ENDPOINT adds `mobileappstoresapi/`
 *                   (POST mobileappstores/LinkPurchase/Customer/{userId}/Purchase/{orderId}). The same path is
 *                   also answered under `common/` in case both services share one endpoint URL.
 * - `strapi/`       Strapi CMS (articles, albums, config, home, football-competitions, -matches, -rankings).
 * - `insys/`        Insys platform (v1/..., v2/...). InsysApiService writes some paths with a leading "/",
 *                   which resolve from the host root, so `/v1/...` and `/v2/...` are Insys too.
 * - `cap/`          CAP session API: the ping URL (cAPPublicUrl) that AcquireContent hands out.
 * - `session/`      session/sign-in pages: `Login` (the SSO URL the OAuth web view opens), and the profile page.
 * - `media/`, `web/` images and web pages the data links to. "{base}" in the data stands for [baseUrl].
 */
class BackendServer private constructor(private val http: HttpServer) {

    val port: Int get() = http.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    private val common = CommonBackend(load("common"))
    private val strapi = StrapiBackend(load("strapi"))
    private val insys = InsysBackend(load("insys")) { baseUrl }

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val response = try {
            val request = Request.of(exchange)
            val segments = request.path.split("/", limit = 2)
            val rest = request.copy(path = segments.getOrElse(1) { "" })
            when (segments[0]) {
                "common" ->
                    if (rest.path.startsWith("mobileappstoresapi/")) insys.linkPurchase(rest) else common.handle(rest)
                "subscription" -> insys.linkPurchase(rest)
                "strapi" -> strapi.handle(rest)
                "insys" -> insys.handle(rest)
                "v1", "v2" -> insys.handle(request)
                "cap" -> insys.ping(rest)
                "session" -> insys.session(rest)
                "media" -> Response(200, PIXEL, "image/png")
                "web" -> Response(200, "<html><body><h1>${request.path.substringAfter('/')}</h1></body></html>".toByteArray(), HTML)
                else -> null
            } ?: notFound()
        } catch (e: IllegalStateException) {
            // A body or parameter of the wrong shape
            json(JsonObject().apply { addProperty("error", e.message) }, 400)
        } catch (e: com.google.gson.JsonParseException) {
            json(JsonObject().apply { addProperty("error", e.message) }, 400)
        }
        response.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.responseHeaders.add("Content-Type", response.type)
        val bytes = if (response.type == JSON || response.type == HTML) {
            String(response.body).replace("{base}", baseUrl).toByteArray()
        } else response.body
        exchange.sendResponseHeaders(response.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    companion object {
        const val JSON = "application/json; charset=utf-8"
        const val HTML = "text/html; charset=utf-8"
        private val PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=")

        fun start(port: Int = 0): BackendServer {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
            http.executor = Executors.newFixedThreadPool(4) { Thread(it, "backend").apply { isDaemon = true } }
            val server = BackendServer(http)
            http.createContext("/") { server.handle(it) }
            http.start()
            return server
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: 0)
            println("Back ends served at ${server.baseUrl}")
        }

        /** "{now+2d}", "{now-3h}" in the data stand for that instant from the start, in UTC ISO form. */
        private fun load(name: String): JsonObject =
            BackendServer::class.java.getResourceAsStream("/backend/$name.json")!!.reader().use {
                val now = java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.MINUTES)
                JsonParser.parseString(Regex("\\{now([+-]\\d+)([dh])}").replace(it.readText()) { at ->
                    val amount = at.groupValues[1].toLong() * if (at.groupValues[2] == "d") 86_400 else 3_600
                    now.plusSeconds(amount).toString().replace(":00Z", ":00.000Z")
                }).asJsonObject
            }
    }
}

/** One HTTP call: the path below the back end's prefix, the decoded query parameters and the body. */
data class Request(
    val method: String,
    val path: String,
    val params: Map<String, List<String>>,
    val headers: Map<String, String>,
    val bodyText: String
) {
    fun param(name: String): String? = params[name]?.firstOrNull()
    fun int(name: String): Int? = param(name)?.toIntOrNull()
    val body: JsonObject get() = JsonParser.parseString(bodyText.ifBlank { "{}" }).asJsonObject

    companion object {
        fun of(exchange: HttpExchange): Request {
            val params = LinkedHashMap<String, MutableList<String>>()
            exchange.requestURI.rawQuery?.split("&")?.filter { it.isNotEmpty() }?.forEach {
                val name = URLDecoder.decode(it.substringBefore("="), "UTF-8")
                params.getOrPut(name) { mutableListOf() }.add(URLDecoder.decode(it.substringAfter("=", ""), "UTF-8"))
            }
            return Request(
                exchange.requestMethod,
                exchange.requestURI.path.trimStart('/'),
                params,
                exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                exchange.requestBody.reader().readText()
            )
        }
    }
}

class Response(val status: Int, val body: ByteArray, val type: String, val headers: Map<String, String> = emptyMap())

/** Writes [element] less the keys that only the server reads (those starting with a single "_"). */
fun json(element: JsonElement, status: Int = 200) = Response(status, strip(element).toString().toByteArray(), BackendServer.JSON)

fun html(text: String, status: Int = 200, headers: Map<String, String> = emptyMap()) =
    Response(status, "<html><body>$text</body></html>".toByteArray(), BackendServer.HTML, headers)

fun notFound() = json(JsonObject().apply { addProperty("error", "not_found") }, 404)

private fun strip(element: JsonElement): JsonElement = when {
    element.isJsonObject -> JsonObject().also { copy ->
        element.asJsonObject.entrySet().filter { !it.key.startsWith("_") || it.key.startsWith("__") }
            .forEach { copy.add(it.key, strip(it.value)) }
    }
    element.isJsonArray -> JsonArray().also { copy -> element.asJsonArray.forEach { copy.add(strip(it)) } }
    else -> element
}

// Small helpers over the stored JSON
fun JsonObject.str(name: String): String? = get(name)?.takeIf { it.isJsonPrimitive }?.asString
fun JsonObject.long(name: String): Long = get(name)?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
fun JsonObject.array(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()
fun Iterable<JsonElement>.toJsonArray() = JsonArray().also { array -> forEach { array.add(it) } }
fun obj(vararg pairs: Pair<String, Any?>) = JsonObject().apply {
    pairs.forEach { (name, value) ->
        when (value) {
            null -> add(name, com.google.gson.JsonNull.INSTANCE)
            is JsonElement -> add(name, value)
            is Number -> add(name, JsonPrimitive(value))
            is Boolean -> add(name, JsonPrimitive(value))
            else -> add(name, JsonPrimitive(value.toString()))
        }
    }
}

/** Items [skip] to [skip] + [size]; a missing or negative size means every remaining item. */
fun <T> List<T>.page(skip: Int?, size: Int?): List<T> =
    drop((skip ?: 0).coerceAtLeast(0)).let { if (size == null || size < 0) it else it.take(size) }
