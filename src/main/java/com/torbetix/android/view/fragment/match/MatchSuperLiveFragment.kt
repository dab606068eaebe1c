/*
 * Shows a match's live page in a WebView, with a presenter bound through Kodein to this fragment
 * as its view. The match id and type live in the arguments bundle that newInstance fills and are
 * read back on every access. WebView page start and finish events are forwarded to the presenter,
 * and the View methods here load the page URL and toggle the progress indicator. The WebView is
 * paused and resumed along with the fragment.
 */
package com.torbetix.android.view.fragment.match

import android.annotation.SuppressLint
import android.os.Bundle
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.model.Match
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.addWebViewParameterToUrl
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.presenter.match.MatchSuperLivePresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.webviewclient.OLWebViewClient
import kotlinx.android.synthetic.main.fragment_match_super_live.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class MatchSuperLiveFragment : RootFragment<MatchSuperLivePresenter.View>(), MatchSuperLivePresenter.View {

    override val presenter by instance<MatchSuperLivePresenter>()

    override val layoutResourceId: Int = R.layout.fragment_match_super_live

    /**
     * Read from arguments on each access, so it only works on instances whose arguments were set
     * through newInstance.
     */
    override val matchId: String
        get() = MatchCenterTabCommonArgumentsManager.getMatchId(arguments)

    override val matchType: Match.Type
        get() = MatchCenterTabCommonArgumentsManager.getMatchType(arguments)

    /**
     * The lambdas touch presenter only when a page event fires, not when this field is initialized
     * at construction.
     */
    private val webViewClient = OLWebViewClient(
        onPageStarted = { presenter.onPageStarted() },
        onPageFinished = { _, _ -> presenter.onPageFinished() }
    )

    companion object {
        // Storing the match type and id in arguments rather than fields lets them survive the
        // framework recreating the fragment.
        fun newInstance(matchType: Match.Type, matchId: String): MatchSuperLiveFragment {
            val fragment = MatchSuperLiveFragment()
            val args = Bundle()
            MatchCenterTabCommonArgumentsManager.addMatchTypeAndId(args, matchType, matchId)
            fragment.arguments = args
            return fragment
        }
    }

    override val fragmentModule: DI.Module = DI.Module("MatchSuperLiveFragmentModule") {
        // The presenter receives this fragment as its view.
        bind<MatchSuperLivePresenter>() with provider {
            MatchSuperLivePresenter(
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@MatchSuperLiveFragment
            )
        }
    }

    override fun registerListeners() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initializeUI() {
        superLiveWebView.webViewClient = webViewClient
        superLiveWebView.settings.javaScriptEnabled = true
        superLiveWebView.settings.domStorageEnabled = true
    }

    override fun hideProgress() {
        // Synthetic view lookups return null when the fragment has no view, so a call arriving
        // after the view is gone is ignored.
        if (progress != null) {
            progress.hideMe()
        }
    }

    override fun loadSuperLive(url: String) {
        // The WebView parameter is appended to the URL before it is loaded.
        val urlWithWebViewParameter = addWebViewParameterToUrl(url)
        superLiveWebView.loadUrl(urlWithWebViewParameter)
    }

    override fun showProgress() {
        if (progress != null) {
            progress.showMe()
        }
    }

    override fun onPause() {
        super.onPause()
        // Keeps the WebView's own pause state in step with the fragment lifecycle.
        superLiveWebView.onPause()
    }

    override fun onResume() {
        super.onResume()
        superLiveWebView.onResume()
    }
}
