/*
 * Shows a filterable news list with swipe-to-refresh and a navigation header that has a filter
 * title and a search icon. The fragment is the passive view of a NewsPresenter, which its own DI
 * module builds with the fragment as the view, and the presenter then drives progress, items,
 * header, navigation and scrolling through the View callbacks. The binding exists only between
 * onCreateView and onDestroyView, so each callback reaches views through binding?. and does
 * nothing while no view exists. Filter choices made in the child OLPlayFilterFragment dialog come
 * back through onFilterChange and are forwarded to the presenter.
 */
package com.torbetix.android.view.fragment.news

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.FragmentNewsBinding
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.extension.getStringRes
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.presenter.news.NewsPresenter
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView.Model
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.fragment.olplay.ChangeFilterListener
import com.torbetix.android.view.fragment.olplay.OLPlayFilterFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class NewsFragment : RootFragment<NewsPresenter.View>(), NewsPresenter.View, ChangeFilterListener {

    companion object {
        fun newInstance() = NewsFragment()
    }

    /**
     * Nullable so it can be released in onDestroyView; callbacks arriving after that find null and
     * skip their work.
     */
    private var binding: FragmentNewsBinding? = null

    /**
     * Created once per fragment instance, so it outlives each view and is reattached in
     * onViewCreated.
     */
    private val adapter = MasterAdapter()

    override val presenter: NewsPresenter by instance()

    /**
     * A provider binding yields a new presenter on each resolution; five dependencies come from
     * the surrounding DI container and the last argument is this fragment as the view.
     */
    override val fragmentModule: DI.Module = DI.Module(name = "NewsFragmentModule") {
        bind<NewsPresenter>() with provider {
            NewsPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@NewsFragment
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives as long as the fragment, so it is detached here so that it no longer
        // refers to the destroyed list.
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.swipeRefreshLayout.setOnRefreshListener {
                presenter.onRefresh()
            }
            // The same adapter is set again after the view is recreated, so its items carry over
            // without a new update call.
            it.list.adapter = adapter
        }
    }

    override fun initializeUI() = Unit

    override fun showProgress() {
        binding?.progress?.root.showMe()
    }

    override fun hideProgress() {
        binding?.let {
            it.progress.root.hideMe()
            // Also stops the pull-to-refresh spinner, so one hideProgress call ends both an
            // initial load and a swipe refresh.
            it.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun updateItems(items: List<AdapterItem>) {
        adapter.update(items)
    }

    override fun openNewsDetails(news: StrapiNews) {
        navigateToNewsActivity(requireContext(), news)
    }

    override fun registerListeners() = Unit

    override fun onStart() {
        super.onStart()
        presenter.trackScreen("NewsList")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 32 with RESULT_OK reaches the presenter; cancelled or other results
        // are ignored.
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            presenter.onUserLoggedIn()
        }
    }

    override fun openSubscriptionScreen() {
        navigateToSubscription(this)
    }

    override fun updateNavigationHeader() {
        binding?.navigationHeaderView?.let {
            val leftViewType = Model.LeftViewType.None
            // The title text is read from presenter.currentFilterType when this method runs, so it
            // changes only when updateNavigationHeader is called again.
            val centerViewType = Model.CenterViewType.Title(
                getString(presenter.currentFilterType.getStringRes()),
                rightIcon = R.drawable.ic_arrow_down_white
            ) {
                presenter.trackScreenChange("Filters")

                // The dialog gets the current filter id and is shown on childFragmentManager; this
                // fragment implements ChangeFilterListener to take its choice.
                OLPlayFilterFragment.newInstance(presenter.currentFilterType.id, true)
                    .show(childFragmentManager, null)
            }
            val rightViewType = Model.RightViewType.SearchIcon {
                navigateToSearchActivity(requireContext())
            }

            val model = Model(
                leftViewType = leftViewType,
                centerViewType = centerViewType,
                rightViewType = rightViewType
            )
            it.model = model
        }
    }

    override fun onFilterChange(filterType: FilterType) = presenter.onFilterChanged(filterType)

    override fun scrollToTop() {
        // Animates the list back to its first position rather than jumping there.
        binding?.list?.smoothScrollToPosition(0)
    }
}
