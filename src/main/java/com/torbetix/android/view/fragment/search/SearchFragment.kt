/*
 * Runs the search screen: a search field in the navigation header, tabs for news, videos and
 * albums, and a result list, all driven by SearchPresenter. User actions (submitting a query,
 * switching tabs, pulling to refresh) go to the presenter, which answers through the View
 * callbacks below: updateItems, updateSelectedSubFilter, hideProgress and the open* navigation
 * methods. The presenter is built by fragmentModule, using the starting sub-filter that
 * newInstance stores in the arguments. The binding exists only between onCreateView and
 * onDestroyView, so every view access is null-safe and does nothing while there is no view.
 */
package com.torbetix.android.view.fragment.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.torbetix.android.R
import com.torbetix.android.databinding.FragmentSearchBinding
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.extension.hideKeyboard
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.toast
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToPhotoGalleryActivity
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.search.SearchPresenter
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class SearchFragment() : RootFragment<SearchPresenter.View>(), SearchPresenter.View {

    /**
     * Set in onCreateView and cleared in onDestroyView, so presenter callbacks that arrive after
     * the view is gone do nothing.
     */
    private var binding: FragmentSearchBinding? = null

    override fun initializeUI() {}

    override val presenter: SearchPresenter by instance()

    /**
     * The adapter lives as long as the fragment, not the view, so it is detached from the list in
     * onDestroyView.
     */
    private val adapter = MasterAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {

            // Any checked id other than the three tabs falls back to NEWS.
            subFilters.setOnCheckedChangeListener { _, checkedId ->
                val selectedSubFilter = when (checkedId) {
                    R.id.tab_news -> SearchPresenter.SubFilter.NEWS
                    R.id.tab_videos -> SearchPresenter.SubFilter.VIDEOS
                    R.id.tab_albums -> SearchPresenter.SubFilter.ALBUMS
                    else -> SearchPresenter.SubFilter.NEWS
                }

                presenter.onSubFilterChanged(selectedSubFilter)
                binding?.list?.smoothScrollToPosition(0)
            }

            navigationHeaderView.model =
                NavigationHeaderView.Model(
                    leftViewType = NavigationHeaderView.Model.LeftViewType.BackButton(),
                    centerViewType = NavigationHeaderView.Model.CenterViewType.SearchEditText {
                        // An empty query only shows a toast. A non-empty query goes to the
                        // presenter, scrolls to the top, shows the spinner until updateItems or
                        // hideProgress runs, and hides the keyboard.
                        if (it.isNotEmpty()) {
                            presenter.onNewSearchQuery(it)
                            binding?.list?.smoothScrollToPosition(0)
                            showProgress()
                            activity?.hideKeyboard()
                        } else {
                            toast(R.string.search_empty_query)
                        }
                    },
                    rightViewType = NavigationHeaderView.Model.RightViewType.None
                )

            list.adapter = adapter
            // With no item animator, adapter.update swaps rows without change animations.
            list.itemAnimator = null
            swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
            navigationHeaderView.requestFocus()
        }
    }

    override fun registerListeners() {
    }

    override fun showProgress() {
        // Shows the full-screen progress overlay. hideProgress clears both this overlay and the
        // swipe-refresh indicator, so either kind of loading ends there.
        binding?.progress?.root.showMe()
    }

    override fun hideProgress() {
        binding?.apply {
            progress.root.hideMe()
            swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from a detail activity.
        presenter.refreshSearchedTerm()
    }

    override fun onStart() {
        super.onStart()
        // Counts the screen on every start, not only on first creation.
        presenter.trackScreen("Search")
    }

    override fun updateSelectedSubFilter(subFilter: SearchPresenter.SubFilter) {
        // This when has to cover every SubFilter value, so a new enum value must get a tab id
        // here.
        val checkedButtonId = when (subFilter) {
            SearchPresenter.SubFilter.NEWS -> R.id.tab_news
            SearchPresenter.SubFilter.VIDEOS -> R.id.tab_videos
            SearchPresenter.SubFilter.ALBUMS -> R.id.tab_albums
        }

        binding?.subFilters?.check(checkedButtonId)
    }

    override fun updateItems(items: List<AdapterItem>) {
        // The tabs are made visible once results arrive, and the spinners stop before the list
        // updates.
        binding?.subFilters?.isVisible = true
        hideProgress()
        adapter.update(items)
    }

    override fun openAlbum(photos: List<String>) {
        navigateToPhotoGalleryActivity(requireContext(), photos)
    }

    override fun openNewsDetails(news: StrapiNews) {
        navigateToNewsActivity(requireContext(), news)
    }

    override fun openVODActivity(mediaTile: MediaTile) {
        navigateToVODVideoActivity(requireContext(), mediaTile)
    }

    override val fragmentModule = DI.Module("SearchFragmentModule") {
        // The first argument is null if the bundle has no sub-filter or newInstance was given
        // null. The six instance() calls are resolved by Kodein, and the fragment itself is passed
        // as the View.
        bind<SearchPresenter>() with provider { SearchPresenter(
            arguments?.getSerializable(DEFAULT_SUB_FILTER) as SearchPresenter.SubFilter?,
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            instance(),
            this@SearchFragment
        ) }
    }

    companion object {
        const val DEFAULT_SUB_FILTER = "DEFAULT_SUB_FILTER"

        /**
         * The given value, null included, is stored under DEFAULT_SUB_FILTER and read back when
         * fragmentModule builds the presenter.
         */
        fun newInstance(isOpenedFromOlPlay: SearchPresenter.SubFilter?): SearchFragment {
            return SearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(DEFAULT_SUB_FILTER, isOpenedFromOlPlay)
                }
            }
        }
    }
}
