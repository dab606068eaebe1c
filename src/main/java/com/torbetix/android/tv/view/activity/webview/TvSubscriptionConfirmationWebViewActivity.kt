/*
 * Adapts the subscription confirmation web view screen for TV by hiding the toolbar once the base
 * UI setup has run.
 */
package com.torbetix.android.tv.view.activity.webview

import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.tv.navigator.navigateToTvAuthenticationWebViewActivityForResult
import com.torbetix.android.view.activity.webview.SubscriptionConfirmationWebViewActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView

class TvSubscriptionConfirmationWebViewActivity : SubscriptionConfirmationWebViewActivity() {

    override fun initializeUI() {
        super.initializeUI()

        findViewById<OLToolbarView>(R.id.toolbarView).hideMe()
    }

    /**
     * Replaces the base authentication step so it goes through the TV navigator function, passing
     * this activity as the caller.
     */
    override fun navigateToAuthentication() {
        navigateToTvAuthenticationWebViewActivityForResult(this)
    }
}
