/*
 * Shows the news articles of one universe as a vertical list, acting as the passive View that
 * UniverseNewsPresenter drives. The fragment's Kodein module builds that presenter, and the
 * universe it serves is read back from the arguments that newInstance stored. Taps on items and
 * the last item coming into view both go to the presenter through the adapter's callbacks. The
 * presenter then calls back to add, count or clear articles, toggle the progress indicator, show
 * the empty state or open an article.
 */
package com.torbetix.android.view.fragment.universe

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torbetix.android.R
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.navigator.navigateToNewsDetailWebViewActivity
import com.torbetix.android.presenter.universe.UniverseNewsPresenter
import com.torbetix.android.view.adapter.MediaItemAdapter
import com.torbetix.android.view.fragment.RootFragment

import kotlinx.android.synthetic.main.fragment_media_item_list.*

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class UniverseNewsFragment : RootFragment<UniverseNewsPresenter.View>(), UniverseNewsPresenter.View {

    override val layoutResourceId: Int = R.layout.fragment_media_item_list

    /**
     * Bound with provider, so each lookup builds a new presenter: the first argument is the
     * instance tagged "UNIVERSE_FILTER" and the last is this fragment, passed as the presenter's
     * View.
     */
    override val fragmentModule: DI.Module = DI.Module("UniverseNewsFragmentModule", false) {
        bind<UniverseNewsPresenter>() with provider {
            UniverseNewsPresenter(
                instance(tag = "UNIVERSE_FILTER"),
                instance(),
                instance(),
                instance(),
                instance(),
                this@UniverseNewsFragment
            )
        }
    }

    /**
     * Resolved on first access through the Kodein delegate rather than at construction.
     */
    override val presenter: UniverseNewsPresenter by instance()

    /**
     * Clicked items are cast to ArticleView, so the adapter must hold only articles, which
     * showArticle keeps true.
     */
    private val newsAdapter = MediaItemAdapter(onItemClickListener = {
        presenter.onArticleClicked(it as MediaItemView.ArticleView)
    }, onLastItemDisplayed = {
        presenter.onLastItemDisplayed()
    })

    companion object {
        // Puts the universe into the arguments so getUniverse can find it later; a fragment built
        // without this has no arguments, and getUniverse then throws.
        fun newInstance(universe: Universe): UniverseNewsFragment {
            val fragment = UniverseNewsFragment()
            val args = Bundle()
            UniverseTabCommonArgumentsManager.addUniverse(args, universe)
            fragment.arguments = args
            return fragment
        }
    }

    override fun clearArticles() {
        newsAdapter.clear()
    }

    /**
     * Reflects only the articles added through showArticle since the last clearArticles.
     */
    override fun getArticleCount(): Int {
        return newsAdapter.itemCount
    }

    override fun getUniverse(): Universe {
        return UniverseTabCommonArgumentsManager.getUniverse(arguments)
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    /**
     * Attaches the adapter and a vertical, non-reversed layout, and prepares the empty-state image
     * and text but keeps them hidden until showNoNewsUI.
     */
    override fun initializeUI() {
        mediaItems.adapter = newsAdapter
        mediaItems.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        noDataImage.setImageResource(R.drawable.ic_more_news)
        noDataText.setText(R.string.no_items_error)
        noDataUI.hideMe()
    }

    override fun openArticle(articleUrl: String) {
        // Context is null once the fragment is detached, and in that case the article is not
        // opened.
        context?.let { navigateToNewsDetailWebViewActivity(it, articleUrl, true) }
    }

    /**
     * Has nothing to register.
     */
    override fun registerListeners() {
    }

    override fun showArticle(articleView: MediaItemView.ArticleView) {
        newsAdapter.add(articleView)
    }

    override fun showNoNewsUI() {
        noDataUI.showMe()
    }

    override fun showProgress() {
        progress.showMe()
    }
}
