// Stands in for the Insys video platform (InsysApiService), its CAP session API (InsysCapApiService), the
// sign-in pages of the session back end and the subscription API: tiles, pages, EPG, products, accounts,
// devices and CAP sessions held in memory. An account holds the products its record lists, and no account in
// the data holds one: subscription answers unpaid.
package com.torbetix.backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class InsysBackend(private val data: JsonObject, private val baseUrl: () -> String) {

    private class CapSession(val owner: String, val codename: String, var lastPing: Long, var counter: Int = 0)

    /**
     * All sign-in, device, CAP and progress state lives only in these maps, so a restart of this
     * server forgets it, and an access token stays valid until Logout names it.
     */
    private val requestTokens = ConcurrentHashMap<String, String>()   // OAuth request token -> verifier ("" until signed in)
    private val verifiedUsers = ConcurrentHashMap<String, Int>()      // OAuth request token -> user id
    private val accessTokens = ConcurrentHashMap<String, Int>()
    private val refreshTokens = ConcurrentHashMap<String, Int>()
    private val devices = ConcurrentHashMap<Int, MutableSet<String>>()
    private val capSessions = ConcurrentHashMap<String, CapSession>()
    private val progress = ConcurrentHashMap<String, JsonObject>()    // "userId/contentId" -> continue content
    private val tvCodes = ConcurrentHashMap(data.getAsJsonObject("tvLoginCodes").entrySet().associate { it.key to it.value.asString })

    private val tiles get() = data.array("tiles")

    fun handle(request: Request): Response? {
        val body by lazy { request.body }
        return when (request.path) {
            "v1/OLPlay/GetRequestToken" -> ok(obj("requestToken" to UUID.randomUUID().toString().also { requestTokens[it] = "" }))
            "v1/InsysGoBootstrap/Bootstrap" ->
                ok(obj("settings" to obj("Insys.Go.OLPlay.SSO.SsoAuthUrl" to "${baseUrl()}session/Login")))
            "v1/OLPlay/Authenticate" -> {
                val info = body.getAsJsonObject("additionalInfo")
                val token = info?.str("oauth_token")
                val verifier = requestTokens[token]
                // A request token becomes usable only after Authorize stores a non-empty verifier
                // for it, and it signs in once, since both maps drop it on success.
                if (token == null || verifier.isNullOrEmpty() || verifier != info.str("oauth_verifier")) failure(TOKEN_INVALID)
                else signIn(verifiedUsers.remove(token)!!).also { requestTokens.remove(token) }
            }
            "v1/InsysGoAccount/RefreshAuthToken" ->
                refreshTokens.remove(body.str("refreshToken"))?.let { signIn(it) } ?: failure(TOKEN_EXPIRED)
            "v1/OLPlay/Logout" -> {
                body.str("token")?.let { accessTokens.remove(it); refreshTokens.remove(it) }
                ok(JsonObject())
            }
            "v1/InsysGoAccount/GetProfile" -> {
                // The data layer reads a 403 here as an invalid access token
                val user = user(request.param("token")) ?: return json(obj("result" to failureBody(TOKEN_INVALID)), 403)
                ok(user.deepCopy().apply { if (!has("products")) add("products", com.google.gson.JsonArray()) })
            }
            "v1/Devices/IsRegistered" -> withUser(request.param("tokenValue")) { userId ->
                ok(obj("isRegistered" to (request.param("deviceKey") in devices[userId].orEmpty())))
            }
            "v1/Devices/RegisterDevice" -> withUser(body.str("userToken")) { userId ->
                val keys = devices.getOrPut(userId) { ConcurrentHashMap.newKeySet() }
                val key = body.str("deviceKey") ?: throw IllegalStateException("deviceKey missing")
                // A key that is already registered never counts against deviceLimit, so
                // registering the same device twice succeeds.
                if (key !in keys && keys.size >= data.get("deviceLimit").asInt) failure(DEVICES_LIMIT)
                else ok(JsonObject()).also { keys.add(key) }
            }
            "v1/Player/AcquireContent" -> acquire(request)
            "v1/IpottPlaylist/GetContinueContents" -> withUser(body.str("token")) { userId ->
                val ids = body.getAsJsonArray("contentIds")?.map { it.asString }.orEmpty()
                val watched = body.get("includeWatched")?.asBoolean ?: true
                ok(obj("continueList" to ids.mapNotNull { progress["$userId/$it"] }
                    .filter { watched || !it.get("isWatched").asBoolean }.toJsonArray()))
            }
            "v1/Tile/GetTiles" ->
                ok(obj("tiles" to body.getAsJsonArray("TilesIds")?.mapNotNull { tile(it.asString) }.orEmpty().toJsonArray()))
            "v2/Tile/FilterTiles" -> {
                val categories = request.params["andCategoryCodenames"].orEmpty()
                val found = vods().filter { tile -> categories.all { it in categoryCodenames(tile) } }
                val limit = request.int("limit") ?: 20
                val page = request.int("page") ?: 1
                ok(obj(
                    "tiles" to found.page((page - 1) * limit, limit).map {
                        // originEntityId is the tile id without its first four characters, so an
                        // id such as vod_123 gives 123.
                        obj("id" to it.str("id"), "type" to it.str("type"), "originEntityId" to it.str("id")!!.drop(4), "codename" to it.str("codename"))
                    }.toJsonArray(),
                    "pagination" to pagination(page, limit, found.size)
                ))
            }
            "v1/Tile/GetRecommendationTiles" -> {
                val tile = tiles.firstOrNull { it.str("id") == request.param("tileId") } ?: return failure(NOT_FOUND)
                ok(obj("tilesIds" to vods().filter { it.str("id") != tile.str("id") && categoryCodenames(it).any { c -> c in categoryCodenames(tile) } }
                    .mapIndexed { index, it -> obj("id" to it.str("id"), "orderNumber" to "$index", "originEntityId" to it.str("id")!!.drop(4), "codename" to it.str("codename")) }
                    .toJsonArray()))
            }
            "v1/Tile/Search" -> {
                val query = request.param("query").orEmpty()
                val found = vods().filter { tile ->
                    listOf("title", "description").any { tile.str(it)?.contains(query, true) == true }
                }
                ok(obj("searchGroups" to listOf(obj("groupCodename" to "vods", "tiles" to found.map {
                    obj("id" to it.str("id"), "type" to it.str("type"), "originEntityId" to it.str("id")!!.drop(4), "codename" to it.str("codename"))
                }.toJsonArray())).toJsonArray()))
            }
            "v1/InsysGoPage/GetPageContent" -> {
                val page = data.getAsJsonObject("pages").getAsJsonArray(request.param("pageCodename")) ?: return failure(NOT_FOUND)
                ok(obj("sectionContents" to page.map { listSection(it.asJsonObject, 1, SECTION_SIZE) }.toJsonArray()))
            }
            "v1/InsysGoPage/GetSectionContent" -> {
                val section = data.getAsJsonObject("pages").entrySet().flatMap { it.value.asJsonArray }.map { it.asJsonObject }
                    .firstOrNull { it.str("sectionContentCodename") == request.param("sectionCodename") && it.str("sectionType") == "List" }
                    ?: return failure(NOT_FOUND)
                ok(obj("sectionContent" to listSection(section, request.int("page") ?: 1, request.int("limit") ?: SECTION_SIZE)))
            }
            "v1/EpgTile/FilterProgramTiles" -> {
                val from = LocalDateTime.parse(body.str("From")).toInstant(ZoneOffset.UTC).toEpochMilli()
                val to = LocalDateTime.parse(body.str("To")).toInstant(ZoneOffset.UTC).toEpochMilli()
                ok(obj("programs" to obj(CHANNEL to programs(from, to).map { obj("id" to it.str("id")) }.toJsonArray())))
            }
            "v1/EpgTile/FilterNowOnTvTiles" -> {
                val now = System.currentTimeMillis()
                ok(obj("channels" to listOf(obj("programs" to programs(now, now + 1).map { obj("id" to it.str("id")) }.toJsonArray())).toJsonArray()))
            }
            "v2/IpottTransaction/GetProducts" -> {
                val withPrices = request.param("excludeProductsWithoutPrices") == "true"
                ok(obj("products" to data.array("products").filter { !withPrices || it.array("prices").isNotEmpty() }.toJsonArray()))
            }
            "v1/IpottTransaction/BuyExternal" -> withUser(body.str("tokenValue")) {
                // No store here confirms a purchase, so none is ever granted
                json(obj("transactionState" to 3, "result" to failureBody(PURCHASE_NOT_VERIFIED)))
            }
            "v1/InsysGoLoginCode/CheckLoginCode" -> withUser(body.str("token")) {
                tvCodes.remove(body.str("loginCode")?.uppercase())?.let { ok(obj("deviceName" to it)) } ?: failure(LOGIN_CODE_INVALID)
            }
            else -> null
        }
    }

    /**
     * Gives a player session for a tile's codename: the token, when sent, must be valid; content that is not free
     * needs a product that the account holds until a later date; a guest plays only what guests may; and an account
     * (or a guest's device) holds at most capLimit CAP sessions at once, a session ending on "Stop" or when pings stop
     * coming.
     */
    private fun acquire(request: Request): Response {
        val token = request.param("token")
        val userId = token?.let { accessTokens[it] ?: return failure(TOKEN_INVALID) }
        val codename = request.param("codename")
        val tile = tiles.firstOrNull { it.str("codename") == codename } ?: return failure(NOT_FOUND)
        val platform = request.param("platformCodename")
        val free = tile.array("purchaseOptions").any { it.str("platformCodename") == platform && it.get("freeAccessType").asInt == 1 }
        val guest = tile.array("guestCanPlay").any { it.str("platformCodename") == platform && it.get("isEnabled").asBoolean }
        val now = System.currentTimeMillis()
        when {
            userId == null && !guest -> return failure(TOKEN_INVALID)
            // A product counts only while its dateTo lies ahead; for a guest, user(null) is null,
            // so content that is not free is refused to guests.
            !free && user(token)?.array("products").orEmpty().none { millis(it.str("dateTo")) > now } -> return failure(NOT_PURCHASED)
        }
        val owner = userId?.toString() ?: "device:${request.param("deviceKey")}"
        val cap = data.getAsJsonObject("cap")
        // Sessions whose last ping is older than sessionTimeoutSeconds are dropped only here, on
        // each acquire, so an abandoned session frees its slot when the next acquire runs.
        capSessions.values.removeIf { now - it.lastPing > cap.get("sessionTimeoutSeconds").asLong * 1000 }
        if (capSessions.values.count { it.owner == owner } >= data.get("capLimit").asInt) return failure(CAP_LIMIT)
        val sessionId = UUID.randomUUID().toString()
        capSessions[sessionId] = CapSession(owner, codename!!, now)
        return ok(obj(
            "drmInfo" to data.getAsJsonArray("drmInfo"),
            "mediaFiles" to tile.getAsJsonArray("mediaFiles"),
            "cap" to cap.deepCopy().apply {
                addProperty("sessionId", sessionId)
                addProperty("cAPPublicUrl", "${baseUrl()}cap/v1/Session/Ping")
            },
            "signature" to java.security.MessageDigest.getInstance("SHA-1").digest(sessionId.toByteArray()).joinToString("") { "%02x".format(it) }
        ))
    }

    /** CAP ping: keeps a session alive, counts its pings, keeps the progress for "continue watching", ends it on Stop. */
    fun ping(request: Request): Response {
        val body = request.body
        val session = capSessions[body.str("sessionId")]
        val counter = body.get("counter")?.asInt ?: 0
        if (session == null) return capResult(false, CAP_SESSION_UNKNOWN)
        // Counters must rise strictly: a repeated or older counter is refused, and it neither
        // refreshes lastPing nor saves progress.
        if (counter <= session.counter) return capResult(false, CAP_PING_OUT_OF_ORDER)
        session.counter = counter
        session.lastPing = System.currentTimeMillis()
        val tile = tiles.first { it.str("codename") == session.codename }
        session.owner.toIntOrNull()?.takeIf { tile.str("type") == "vod" }?.let { userId ->
            val duration = body.get("durationSeconds")?.asLong ?: 0
            val position = body.get("progressSeconds")?.asLong ?: 0
            val contentId = tile.str("id")!!.drop(4)
            progress["$userId/$contentId"] = obj(
                "codename" to tile.str("codename"), "contentId" to contentId, "denormalizedId" to tile.str("id"),
                "durationSeconds" to duration, "isAdultContent" to false, "isWatched" to (duration > 0 && position >= duration * 9 / 10),
                "progressPercent" to if (duration > 0) position * 100.0 / duration else 0.0, "progressSeconds" to position,
                "progressUpdateTime" to DateTimeFormatter.ISO_INSTANT.format(java.time.Instant.now())
            )
        }
        if (body.str("status") == "Stop") capSessions.remove(body.str("sessionId"))
        return capResult(true, null)
    }

    /**
     * Sign-in pages: Login shows a form for the OAuth request token; Authorize signs the login in and sends the
     * web view to a page whose address carries oauth_token and oauth_verifier, which the app exchanges through
     * Authenticate. The root page (my profile) needs a valid token.
     */
    fun session(request: Request): Response {
        val requestToken = request.param("oauth_token")
        return when (request.path) {
            "Login" ->
                if (requestToken == null || !requestTokens.containsKey(requestToken)) html("<h1>Unknown request</h1>", 401)
                else html("<h1>Login</h1><form action=\"Authorize\"><input type=\"hidden\" name=\"oauth_token\" value=\"$requestToken\">" +
                    "<input name=\"login\" value=\"${data.array("users").first().str("login")}\"><button>OK</button></form>")
            "Authorize" -> {
                val user = data.array("users").firstOrNull { it.str("login") == request.param("login") }
                if (requestToken == null || !requestTokens.containsKey(requestToken) || user == null) html("<h1>Login failed</h1>", 401)
                else {
                    val verifier = UUID.randomUUID().toString()
                    requestTokens[requestToken] = verifier
                    verifiedUsers[requestToken] = user.get("userId").asInt
                    html("", 302, mapOf("Location" to "${baseUrl()}session/Authorized?oauth_token=$requestToken&oauth_verifier=$verifier"))
                }
            }
            "Authorized" -> html("<h1>Signed in</h1>")
            else -> {
                val token = request.param("token") ?: request.headers["authorization"]?.removePrefix("Bearer ")
                user(token)?.let { html("<h1>${it.str("firstName")} ${it.str("lastName")}</h1><p>${it.str("email")}</p>") }
                    ?: html("<h1>Sign in required</h1>", 401)
            }
        }
    }

    /** Links a store order to a customer: no store order is known here (nothing is ever bought), so it is not found. */
    fun linkPurchase(request: Request): Response? {
        val match = LINK_PURCHASE.matchEntire(request.path.removePrefix("mobileappstoresapi/")) ?: return null
        if (request.method != "POST") return null
        val order = data.array("storeOrders").firstOrNull {
            it.str("orderId") == match.groupValues[2] && it.str("storeType") == (request.param("storeType") ?: "PLAY_STORE")
        } ?: return json(obj("error" to "purchase_not_found"), 404)
        // The customer id is written into the loaded data, so it stays on the order until the
        // server stops.
        order.addProperty("customerId", match.groupValues[1])
        return Response(204, ByteArray(0), BackendServer.JSON)
    }

    private fun signIn(userId: Int): Response {
        val token = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[token] = userId
        refreshTokens[refresh] = userId
        return ok(obj("userId" to userId.toString(), "token" to token, "refreshToken" to obj("token" to refresh)))
    }

    private fun user(token: String?): JsonObject? =
        token?.let { accessTokens[it] }?.let { id -> data.array("users").firstOrNull { it.get("userId").asInt == id } }

    private fun withUser(token: String?, answer: (Int) -> Response): Response =
        token?.let { accessTokens[it] }?.let(answer) ?: failure(TOKEN_INVALID)

    private fun vods() = tiles.filter { it.str("type") == "vod" }.sortedByDescending { it.str("publishDate") }

    private fun categoryCodenames(tile: JsonObject) = tile.array("categories").map { it.str("codename") }

    /** A stored tile, or a program of the daily schedule ("prg_<slot>_<yyyyMMdd>") on its day. */
    private fun tile(id: String): JsonObject? = tiles.firstOrNull { it.str("id") == id } ?: PROGRAM_ID.matchEntire(id)?.let {
        val day = LocalDate.parse(it.groupValues[2], DateTimeFormatter.BASIC_ISO_DATE)
        data.array("schedule").firstOrNull { slot -> slot.str("slot") == it.groupValues[1] }?.let { slot -> program(slot, day) }
    }

    private fun program(slot: JsonObject, day: LocalDate): JsonObject {
        val start = day.atTime(LocalTime.parse(slot.str("start"))).atOffset(ZoneOffset.UTC)
        val stop = start.plusMinutes(slot.long("minutes"))
        return slot.deepCopy().apply {
            addProperty("id", "prg_${slot.str("slot")}_${day.format(DateTimeFormatter.BASIC_ISO_DATE)}")
            addProperty("type", "prg")
            addProperty("publishDate", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(start))
            addProperty("start", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(start))
            addProperty("stop", DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(stop))
        }
    }

    /** The schedule's programs that overlap [from, to), in time order. */
    private fun programs(from: Long, to: Long): List<JsonObject> {
        // Days start one before the from date so that a program that starts the evening before and
        // runs past midnight still overlaps the window.
        val first = java.time.Instant.ofEpochMilli(from).atOffset(ZoneOffset.UTC).toLocalDate().minusDays(1)
        val last = java.time.Instant.ofEpochMilli(to).atOffset(ZoneOffset.UTC).toLocalDate()
        return generateSequence(first) { it.plusDays(1) }.takeWhile { !it.isAfter(last) }
            .flatMap { day -> data.array("schedule").map { program(it, day) } }
            .filter { millis(it.str("start")) < to && millis(it.str("stop")) > from }
            .toList()
    }

    /** A list section: the vod tiles of its categories, paged. */
    private fun listSection(section: JsonObject, page: Int, limit: Int): JsonObject {
        if (section.str("sectionType") != "List") return section
        val parameters = section.getAsJsonObject("algorithmParameters")
        val categories = parameters.getAsJsonArray("CategoriesCodenames")?.map { it.asString }
            ?: listOfNotNull(parameters.str("CategoryCodename"))
        val found = vods().filter { tile -> categories.all { it in categoryCodenames(tile) } }
        return section.deepCopy().apply {
            add("tilesIds", found.page((page - 1) * limit, limit).mapIndexed { index, tile ->
                obj("id" to tile.str("id"), "orderNumber" to index, "type" to tile.str("type"))
            }.toJsonArray())
            add("pagination", pagination(page, limit, found.size))
        }
    }

    /**
     * Pages round up: 21 items at limit 10 give 3 pages.
     */
    private fun pagination(page: Int, limit: Int, total: Int) =
        obj("page" to page, "totalPages" to (total + limit - 1) / limit.coerceAtLeast(1), "limit" to limit, "totalItems" to total)

    private fun millis(iso: String?) = java.time.OffsetDateTime.parse(iso).toInstant().toEpochMilli()

    private fun ok(body: JsonObject) = json(body.apply { add("result", obj("success" to true, "code" to 0, "messageCodename" to null)) })

    private fun failure(error: Pair<Int, String>) = json(obj("result" to failureBody(error)))

    private fun failureBody(error: Pair<Int, String>) = obj("success" to false, "code" to error.first, "messageCodename" to error.second)

    private fun capResult(success: Boolean, error: Pair<Int, String>?) =
        json(obj("Result" to obj("Success" to success, "Code" to (error?.first ?: 0), "MessageCodename" to error?.second)))

    private companion object {
        const val CHANNEL = "olplay-channel-1"
        const val SECTION_SIZE = 10
        val TOKEN_EXPIRED = 9507 to "token_is_expired"
        val TOKEN_INVALID = 9003 to "token_is_not_valid"
        val DEVICES_LIMIT = 9104 to "devices_limit_exceeded"
        val CAP_LIMIT = 9811 to "ERROR_CAP_SESSION_LIMIT_EXCEEDED"
        val CAP_SESSION_UNKNOWN = 9812 to "ERROR_CAP_SESSION_NOT_FOUND"
        val CAP_PING_OUT_OF_ORDER = 9813 to "ERROR_CAP_PING_OUT_OF_ORDER"
        val NOT_FOUND = 9404 to "content_not_found"
        val NOT_PURCHASED = 9201 to "content_not_purchased"
        val PURCHASE_NOT_VERIFIED = 9202 to "purchase_not_verified"
        val LOGIN_CODE_INVALID = 9301 to "login_code_not_valid"
        val PROGRAM_ID = Regex("prg_([^_]+)_(\\d{8})")
        val LINK_PURCHASE = Regex("mobileappstores/LinkPurchase/Customer/([^/]+)/Purchase/([^/]+)")
    }
}
