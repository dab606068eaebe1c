package com.torbetix.android.data.datasource.network

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.view.app.App
import com.torbetix.backend.BackendServer
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit.DAYS

/**
 * One back-end replacement per test run: the services read their base URLs once, from the
 * setting this points at the server.
 */
object TestBackend {
    val server: BackendServer by lazy {
        BackendServer.start().also { System.setProperty(Constants.BACKEND_PROPERTY, it.baseUrl) }
    }

    /** What the container of the App that Robolectric started binds to [T], its services pointed at the server. */
    inline fun <reified T : Any> bound(): T = server.let { (RuntimeEnvironment.getApplication() as App).di.direct.instance() }

    /**
     * Signs [login] in as the OAuth web view does: the session's page is given the request token of
     * the app's sign-in URL and sends the web view on with the verifier; the app exchanges both.
     * Returns the request token and the verifier.
     */
    fun authorize(users: UserRepository, login: String): Pair<String, String> {
        val url = users.getOauthUrl("3.7.8").blockingGet().toHttpUrl()
        val token = url.queryParameter("oauth_token")!!
        val page = url.newBuilder("Authorize?oauth_token=$token&login=$login")!!.build()
        val signedIn = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        return token to signedIn.toHttpUrl().queryParameter("oauth_verifier")!!
    }

    /** Signs [login] in and stores the credentials as AuthenticationWebViewPresenter does. */
    fun signIn(users: UserRepository, persistence: Persistence, login: String) {
        val (token, verifier) = authorize(users, login)
        val credentials = users.authenticateOauth(token, verifier).blockingGet()
        persistence.oLAccessToken = token
        persistence.oLToken = credentials.token
        persistence.oLRefreshToken = credentials.refreshToken
    }

    /** The title of the stand-in's programme on the air now: its schedule has four programmes of six hours a day. */
    fun onAirTitle() = listOf("La nuit OL", "Le matin OL", "Les matchs de légende", "Le grand direct")[ZonedDateTime.now(ZoneOffset.UTC).hour / 6]

    /** The pings that each open CAP session of the Insys stand-in has counted, by session id; a STOP ping ends the session. */
    fun capPings(): Map<String, Int> = (insys("capSessions") as Map<*, *>).entries.associate { (id, session) ->
        id as String to session!!.javaClass.getDeclaredField("counter").apply { isAccessible = true }.getInt(session)
    }

    /**
     * Lets [login]'s account hold [productId] from yesterday until tomorrow, as a purchase made elsewhere would;
     * null takes it back. The stand-in's data gives no account a product.
     */
    fun holdProduct(login: String, productId: Int?) {
        val user = (insys("data") as JsonObject).getAsJsonArray("users").map { it.asJsonObject }.first { it.get("login").asString == login }
        user.remove("products")
        val now = Instant.now()
        productId?.let {
            user.add("products", JsonParser.parseString(
                """[{"productId": $it, "productType": "Subscription", "dateFrom": "${now.minus(1, DAYS)}", "dateTo": "${now.plus(1, DAYS)}"}]"""
            ))
        }
    }

    /** The DRM entries that the Insys stand-in hands out with each stream; a change to them changes what it serves. */
    fun drmInfo(): JsonArray = (insys("data") as JsonObject).getAsJsonArray("drmInfo")

    /** A private field of the Insys stand-in, which keeps its state to itself. */
    private fun insys(field: String): Any {
        val insys = BackendServer::class.java.getDeclaredField("insys").apply { isAccessible = true }.get(server)
        return insys.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(insys)
    }
}
