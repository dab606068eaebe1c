package com.torbetix.android.view.webviewclient

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hands the page events of a web view to the screen that shows it: the page start with its url,
 * the page end with its url and title, and the choice to take over a url load. Without that
 * last callback every load stays in the web view.
 */
class OLWebViewClient(
    onPageStarted: (Uri) -> Unit,
    onPageFinished: (Uri, String) -> Unit,
    shouldOverrideUrlLoading: (Uri) -> Boolean = { false }
) : WebViewClient() {

    private val pageStarted = onPageStarted
    private val pageFinished = onPageFinished
    private val urlLoading = shouldOverrideUrlLoading

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStarted(Uri.parse(url.orEmpty()))
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        pageFinished(Uri.parse(url.orEmpty()), view?.title.orEmpty())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean =
        request?.url?.let(urlLoading) ?: false
}
