/*
 * Robolectric tests of signing in through the web view and out through the settings. The
 * companion's logIn builds the sign-in activity, waits for the URL it loads and takes the
 * oauth_token from it. It then calls the back end's Authorize endpoint directly over HTTP, with
 * redirects off, to get the redirect location. That location goes to the web view client as a
 * started page. The activity must then finish with OK and that same token stored. The test then
 * logs out from the settings and expects the token to be gone and the login row to be shown.
 */
package com.torbetix.android.view.activity.webview

import android.app.Activity
import android.webkit.WebView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.settings.SettingsActivity
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AuthenticationWebViewActivityTest {

    @Test
    fun theSignInRedirectStoresTheTokenAndLogoutInTheSettingsClearsIt() {
        val persistence = logIn()
        assertTrue(persistence.hasOLToken())

        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertTrue(awaitUntil { "Ana Diaz" in shownTexts(settings.window.decorView) })
        settings.findViewById<android.view.View>(R.id.logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(awaitUntil { !persistence.hasOLToken() })
        assertTrue(settings.findViewById<android.view.View>(R.id.login)!!.isShown)
    }

    companion object {
        /** Signs in as the user would: the web view opens the sign-in page, the form sends it to the redirect. */
        fun logIn(): Persistence {
            TestBackend.server
            val controller = Robolectric.buildActivity(AuthenticationWebViewActivity::class.java).setup()
            val activity = controller.get()
            val webView = activity.findViewById<WebView>(R.id.webview)!!
            assertTrue(awaitUntil { shadowOf(webView).lastLoadedUrl != null })
            val loginPage = shadowOf(webView).lastLoadedUrl
            // substringAfter keeps everything after the marker, so this expects oauth_token to be
            // the URL's last parameter; if the marker is missing, it returns the whole URL.
            val token = loginPage.substringAfter("oauth_token=")
            // Authorize shares the Login page's path prefix and gets the same token plus a fixed
            // login name.
            val authorize = URL(loginPage.substringBefore("Login?") + "Authorize?oauth_token=$token&login=fan")
            val redirect = (authorize.openConnection() as HttpURLConnection).run {
                // With redirects off, the reply's Location header is read instead of its target
                // being loaded.
                instanceFollowRedirects = false
                getHeaderField("Location")
            }
            // Calling onPageStarted directly hands the redirect URL to the activity's client, as a
            // web view would when the page starts loading.
            shadowOf(webView).webViewClient.onPageStarted(webView, redirect, null)
            assertTrue(awaitUntil { activity.isFinishing })
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
            return App.instance.di.direct.instance<Persistence>().also { assertEquals(token, it.oLAccessToken) }
        }
    }
}
