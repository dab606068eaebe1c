/*
 * Shows a match's news articles as a vertical list, driven by a MatchNewsPresenter that Kodein
 * builds with this fragment as its view. newInstance stores the match type and id in the
 * arguments, and the presenter reads them back through matchId and matchType. The presenter calls
 * back to add articles one at a time, toggle the progress bar, show an empty-state panel or open
 * an article. The adapter reports clicks and reaching the last item back to the presenter.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.domain.model.Match
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateToNewsDetailWebViewActivity
import com.torbetix.android.presenter.match.MatchNewsPresenter
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class MatchNewsFragment : RootFragment<MatchNewsPresenter.View>(), MatchNewsPresenter.View {

  companion object {

    fun newInstance(matchType: Match.Type,
                    matchId: String): MatchNewsFragment {
      // Arguments must be set here because matchId and matchType read them later, so a fragment
      // created without newInstance has no match to show.
      return MatchNewsFragment().apply {
        val bundle = Bundle()
        MatchCenterTabCommonArgumentsManager.addMatchTypeAndId(bundle, matchType, matchId)
        arguments = bundle
      }
    }
  }

  override val presenter: MatchNewsPresenter by instance()

  override val layoutResourceId = R.layout.fragment_media_item_list

  override val fragmentModule = DI.Module("MatchNewsFragmentModule") {
    // provider makes a new presenter on each request, and the lazy instance() delegate on
    // presenter requests it only once.
    bind<MatchNewsPresenter>() with provider {
      MatchNewsPresenter(
        getMatchNewsUseCase = instance(),
        errorHandler = instance(),
        persistence = instance(),
        olTracker = instance(),
        view = this@MatchNewsFragment
      )
    }
  }

  private val newsAdapter = MediaItemAdapter(
    onItemClickListener = { item -> presenter.onArticleClicked(item as MediaItemView.ArticleView) },
    onLastItemDisplayed = { presenter.onLastItemDisplayed() }
  )

  /**
   * This grows by one with each showArticle call.
   */
  override val articleCount get() = newsAdapter.itemCount

  override val matchId get() = MatchCenterTabCommonArgumentsManager.getMatchId(arguments)

  override val matchType get() = MatchCenterTabCommonArgumentsManager.getMatchType(arguments)

  override fun hideProgress() {
    // view!! throws if called before the view is created or after it is destroyed, and the other
    // view lookups behave the same way.
    view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).hideMe()
  }

  override fun initializeUI() {
    view!!.findViewById<RecyclerView>(R.id.mediaItems)!!.apply {
      adapter = newsAdapter
      layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }
    view!!.findViewById<ImageView>(R.id.noDataImage)!!.setImageResource(R.drawable.ic_more_news)
    view!!.findViewById<TextView>(R.id.noDataText)!!.setText(R.string.no_items_error)
    // The empty-state panel starts hidden, and only showNoNewsUI reveals it.
    view!!.findViewById<LinearLayout>(R.id.noDataUI).hideMe()
  }

  override fun openArticle(articleUrl: String) {
    // When the fragment is detached, context is null and the article is not opened.
    context?.let { navigateToNewsDetailWebViewActivity(it, articleUrl, true) }
  }

  override fun registerListeners() {
  }

  override fun showArticle(articleView: MediaItemView.ArticleView) {
    newsAdapter.add(articleView)
  }

  override fun showNoNewsUI() {
    view!!.findViewById<LinearLayout>(R.id.noDataUI).showMe()
  }

  override fun showProgress() {
    view!!.findViewById<ContentLoadingProgressBar>(R.id.progress).showMe()
  }
}
