package com.torbetix.android.tv.view.activity.webview

import android.net.Uri
import android.view.View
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

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvWebViewActivitiesTest {

    @Test
    fun theTvSignInHidesThePhoneToolbar() {
        val activity = TvScreens.start(TvAuthenticationWebViewActivity::class.java)

        assertEquals(View.GONE, activity.findViewById<View>(R.id.toolbarView)!!.visibility)
    }

    @Test
    fun theSubscriptionConfirmationLoadsItsPageAndSendsLogInToTheTvSignIn() {
        val activity = TvScreens.start(TvSubscriptionConfirmationWebViewActivity::class.java)
        val webView = activity.findViewById<WebView>(R.id.webview)

        // startsWith lets the loaded URL carry anything after the confirmation path.
        assertTrue(shadowOf(webView).lastLoadedUrl.startsWith(Constants.backendUrl() + "web/fr/subscription/confirmation"))
        val login = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, method, _ ->
            if (method.name == "getUrl") Uri.parse("ol://login") else null
        } as WebResourceRequest
        // True means the client handled the link itself instead of letting the web view load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, login))
        assertEquals(TvAuthenticationWebViewActivity::class.java.name, TvScreens.nextStarted().component!!.className)
    }
}
