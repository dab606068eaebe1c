package com.torbetix.android.tv.view.activity.webview

import android.app.Activity
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvWebViewActivitiesTest {

    @Test
    fun signingInOnTheLoginPageEndsWithTheTokensStored() {
        val activity = TvScreens.start(TvAuthenticationWebViewActivity::class.java)
        val webView = activity.findViewById<WebView>(R.id.webview)
        TvScreens.waitUntil("the login page") { shadowOf(webView).lastLoadedUrl != null }

        // The user sends the login form; the page sends the web view on with the token and its verifier
        val page = URL(shadowOf(webView).lastLoadedUrl)
        val login = Regex("name=\"login\" value=\"([^\"]+)\"").find(page.readText())!!.groupValues[1]
        val token = page.query.substringAfter("oauth_token=")
        val authorize = URL(page, "Authorize?oauth_token=$token&login=$login").openConnection() as HttpURLConnection
        authorize.instanceFollowRedirects = false
        shadowOf(webView).webViewClient.onPageStarted(webView, authorize.getHeaderField("Location"), null)

        TvScreens.waitUntil("the end of the sign-in") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(token, TvScreens.persistence.oLAccessToken)
    }

    @Test
    fun theSubscriptionConfirmationLoadsItsPageAndSendsLogInToTheTvSignIn() {
        val activity = TvScreens.start(TvSubscriptionConfirmationWebViewActivity::class.java)
        val webView = activity.findViewById<WebView>(R.id.webview)

        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(Constants.backendUrl() + "web/fr/subscription/confirmation"))
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            if (method.name == "getUrl") Uri.parse("ol://login") else null
        } as WebResourceRequest
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, login))
        assertEquals(TvAuthenticationWebViewActivity::class.java.name, TvScreens.nextStarted().component!!.className)
    }
}
