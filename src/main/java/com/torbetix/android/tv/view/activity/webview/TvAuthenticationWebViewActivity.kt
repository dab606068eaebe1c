/*
 * Adapts the shared authentication web view screen for TV: after the base UI setup runs, it loads
 * a TV background image into the page's background view and hides the toolbar.
 */
package com.torbetix.android.tv.view.activity.webview

import android.widget.ImageView
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.view.activity.webview.AuthenticationWebViewActivity
import com.torbetix.android.view.custom.toolbar.OLToolbarView

class TvAuthenticationWebViewActivity : AuthenticationWebViewActivity() {

    override fun initializeUI() {
        super.initializeUI()

        findViewById<ImageView>(R.id.authenticationBackgroundImage)!!.load(R.drawable.tv_img_bg_players)

        findViewById<OLToolbarView>(R.id.toolbarView).hideMe()
    }
}
