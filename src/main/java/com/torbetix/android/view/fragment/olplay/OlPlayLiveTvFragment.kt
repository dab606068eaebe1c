/*
 * Sizes a live-video tile and a JavaScript-enabled schedule web view to the screen, and implements
 * OlPlayLiveTvPresenter.View for the presenter built by this fragment's DI module. The web view
 * client forwards page start and finish events to that presenter, which owns the progress logic.
 * Tapping the tile asks the host activity, if it is a PremiumBridge, to check permission for one
 * fixed premium video. Downloads from the schedule page open through an ACTION_VIEW intent, and
 * the web view pauses and resumes with the fragment.
 */
package com.torbetix.android.view.fragment.olplay

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.DisplayMetrics
import android.util.TypedValue
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.widget.ContentLoadingProgressBar

import com.torbetix.android.R
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toPx
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.olplay.OlPlayLiveTvPresenter
import com.torbetix.android.tracking.TrackingDefaultValues
import com.torbetix.android.view.activity.PremiumBridge
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.webviewclient.OLWebViewClient

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OlPlayLiveTvFragment : RootFragment<OlPlayLiveTvPresenter.View>(), OlPlayLiveTvPresenter.View {

    override val presenter: OlPlayLiveTvPresenter by instance()
    override val layoutResourceId = R.layout.fragment_ol_tv_live

    companion object {

        /**
         * Fraction of the available height given to the schedule container.
         */
        const val SCHEDULE_WEB_VIEW_HEIGHT_MULTIPLIER = 0.3
        private val OLTV_VIDEO_TITLE = TrackingDefaultValues.defaultVideoTitle("k47lwzZaNnXhqUw2ehm")

        fun newInstance() = OlPlayLiveTvFragment()

        /**
         * Fixed premium item handed to the bridge on every tile tap; it has no image URL.
         */
        val liveVideoView = MediaItemView.VideoView(
            id = "k47lwzZaNnXhqUw2ehm",
            imageUrl = "",
            title = OLTV_VIDEO_TITLE,
            dailymotionId = "k47lwzZaNnXhqUw2ehm",
            premium = true
        )
    }

    /**
     * Available height is the screen height minus the toolbar dimension minus the theme's
     * actionBarSize. For example, 1920 - 168 - 168 = 1584 px goes to the tile, and (1584 *
     * 0.3).toInt() = 475 px goes to the schedule. Nothing changes while the fragment has no
     * context or activity.
     */
    private fun setElementsHeight() {
        val act = activity
        if (context != null && act != null) {
            val toolbarHeight = context!!.toPx(R.dimen.toolbar_height)
            var statusBarHeight = 0
            val tv = TypedValue()
            // If the theme does not define actionBarSize, nothing is subtracted for it.
            if (context!!
                    .theme
                    .resolveAttribute(android.R.attr.actionBarSize, tv, true)
            ) {
                statusBarHeight =
                    TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
            val displaymetrics = DisplayMetrics()
            act.windowManager.defaultDisplay.getMetrics(displaymetrics)
            val height = displaymetrics.heightPixels - toolbarHeight - statusBarHeight

            val liveImageContainer =
                requireView().findViewById<RelativeLayout>(R.id.olTvLiveImageContainer)
            val liveImageContainerLayoutParam = liveImageContainer!!.layoutParams
            liveImageContainerLayoutParam.height = height
            // Assigning the params back through the view's layoutParams setter requests a new
            // layout. Changing only the height field would not do that.
            requireView().findViewById<RelativeLayout>(R.id.olTvLiveImageContainer)!!.layoutParams = liveImageContainerLayoutParam

            val scheduleWebViewContainer =
                requireView().findViewById<RelativeLayout>(R.id.olTvScheduleWebViewContainer)
            val scheduleWebViewContainerLayoutParam = scheduleWebViewContainer!!.layoutParams
            scheduleWebViewContainerLayoutParam.height = (height * SCHEDULE_WEB_VIEW_HEIGHT_MULTIPLIER).toInt()
            requireView().findViewById<RelativeLayout>(R.id.olTvScheduleWebViewContainer)!!.layoutParams = scheduleWebViewContainerLayoutParam
        }
    }

    override fun hideProgress() {
        // The lookup is checked first so that a layout without a progress bar does not fail.
        if (requireView().findViewById<ContentLoadingProgressBar>(R.id.progress) != null) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).hideMe()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        // Set imageContainer height
        setElementsHeight()
        requireView().findViewById<ImageView>(R.id.olTvLiveImage)!!.loadCenterCrop(R.drawable.img_bg_live)
        // The client must be in place before loadSchedule runs, or page events never reach the
        // presenter.
        requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.webViewClient = webViewClient
        val webSettings: WebSettings = requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.settings
        webSettings.javaScriptEnabled = true
    }

    override fun showProgress() {
        if (requireView().findViewById<ContentLoadingProgressBar>(R.id.progress) != null) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).showMe()
        }
    }

    /**
     * Every schedule URL passes through addWebViewParameterToUrl before it is loaded.
     */
    override fun loadSchedule(url: String) =
        requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.loadUrl(addWebViewParameterToUrl(url))

    /**
     * The WebView follows the fragment lifecycle so page work pauses while the fragment is not in
     * the foreground. This relies on the fragment's view still existing at this point.
     */
    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.onPause()
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.onResume()
    }

    override val fragmentModule = DI.Module(name = "OlPlayLiveTvFragmentModule") {
        bind<OlPlayLiveTvPresenter>() with provider {
            OlPlayLiveTvPresenter(
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@OlPlayLiveTvFragment
            )
        }
    }

    /**
     * The client is created with the fragment, but presenter is read inside the callbacks, so it
     * is only resolved when a page event fires.
     */
    private val webViewClient: WebViewClient = OLWebViewClient(
        onPageStarted = {
            presenter.onPageStarted()
        },
        onPageFinished = { _, _ ->
            presenter.onPageFinished()
        }
    )

    override fun registerListeners() {
        // The safe cast means taps do nothing when the host activity is not a PremiumBridge.
        requireView().findViewById<RelativeLayout>(R.id.olTvLiveImageContainer)!!.setOnClickListener {
            (activity as? PremiumBridge)?.onVideoPermissionRequestFromBridge(liveVideoView)
        }
        requireView().findViewById<WebView>(R.id.olTvScheduleWebView)!!.setDownloadListener { url, _, _, _, _ ->
            if (isAdded) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            // The progress bar is hidden whether or not the URL was opened.
            hideProgress()
        }
    }
}
