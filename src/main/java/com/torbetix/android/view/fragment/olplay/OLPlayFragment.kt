/*
 * Shows a filterable list of content tiles whose loading, paywall checks and tracking are handled
 * by a presenter, with the fragment acting as that presenter's view. The view is inflated in
 * onCreateView. Then onViewCreated picks a filter, sets the header title, saves the filter and
 * asks the presenter to load it. The presenter reports back through the overrides here: progress,
 * list items, error dialogs and navigation. Tapping the header title opens a filter picker, which
 * reports a choice through onFilterChange.
 */
package com.torbetix.android.view.fragment.olplay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.FragmentOlplayContentBinding
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.stringRes
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.showAlertDialog
import com.torbetix.android.navigator.navigateToLiveVideoActivity
import com.torbetix.android.navigator.navigateToOLPlayVideoListActivity
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.olplay.OLPlayContentPresenter
import com.torbetix.android.presenter.search.SearchPresenter
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OLPlayFragment : RootFragment<OLPlayContentPresenter.View>(), OLPlayContentPresenter.View, ChangeFilterListener {
    companion object {
        fun newInstance() = OLPlayFragment()
        private const val SORT_TYPE = "SORT_TYPE"
        /**
         * Stores the filter under SORT_TYPE in the arguments; onViewCreated uses it in preference
         * to the presenter's current filter.
         */
        fun newInstance(filterType: FilterType): OLPlayFragment {
            val newInstance = OLPlayFragment()
            val bundle = Bundle().apply { putSerializable(SORT_TYPE, filterType) }
            newInstance.arguments = bundle
            return newInstance
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every view access uses safe calls, so
     * presenter callbacks that arrive while no view exists do nothing.
     */
    private var binding: FragmentOlplayContentBinding? = null
    /**
     * Created once per fragment, so it outlives each view; it is attached in initializeUI and
     * detached in onDestroyView.
     */
    private val adapter = MasterAdapter()

    override val presenter by instance<OLPlayContentPresenter>()

    /**
     * The presenter is built with this fragment as its view, so its callbacks land on the
     * overrides of this class.
     */
    override val fragmentModule: DI.Module = DI.Module("OLPlayFragmentModule") {
        bind<OLPlayContentPresenter>() with provider {
            OLPlayContentPresenter(
                isUserSubscribedUseCase = instance(),
                getOLPlayContentUseCase = instance(),
                getShouldShowPaywallForLiveUseCase = instance(),
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@OLPlayFragment
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentOlplayContentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun showSubscriptionError(messageResourceId: Int) {
        // The alert is shown only while an activity is attached; otherwise the message is dropped.
        this.activity?.let { context ->
            context.showAlertDialog(messageResourceId)
        }
    }

    override fun registerListeners() {
    }

    override fun hideProgress() {
        binding?.olplayProgress?.progress?.hideMe()
    }

    override fun initializeUI() {
        binding?.olplayList?.adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 32 opens the live player, 33 reloads the content
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            openLivePlayer()
        }

        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            // Unlike onViewCreated, no filter is passed here.
            presenter.loadContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The list releases the long-lived adapter before the binding reference is dropped.
        binding?.olplayList?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a filter was given through newInstance(filterType), for example X, the header shows
        // X's string and X is saved and loaded; without arguments the presenter's current filter
        // is used. The cast on the next line expects either source to yield a FilterType.
        val sortType = arguments?.getSerializable(SORT_TYPE)
            ?: presenter.currentFilterType
        changeFilterName(filterType = sortType as FilterType)
        // The filter is saved before loading, so the header's click handler later reads the same
        // filter through currentFilterType.
        presenter.saveFilter(sortType)
        presenter.loadContent(sortType)
    }

    override fun onFilterChange(filterType: FilterType) {
        // The header title is not updated here; that happens only through changeFilterName.
        presenter.saveFilter(filterType)
        presenter.loadContent(filterType)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, which comes after onViewCreated has already
        // requested content.
        presenter.loadContent()
    }

    override fun onStart() {
        super.onStart()
        presenter.trackScreen("OLPlay")
    }

    override fun openLivePlayer() {
        navigateToLiveVideoActivity(requireContext())
    }

    override fun openSubscriptionScreen(requestCode: Int) {
        // The fragment itself is passed, so the result comes back to onActivityResult above.
        navigateToSubscription(this, requestCode)
    }

    override fun openVideoDetailsScreen(vodTile: Tile.Vod) {
        navigateToVODVideoActivity(requireContext(), vodTile)
    }

    override fun openVideoListScreen(title: String, categoryCodenames: List<String>, sectionCodename: String) {
        navigateToOLPlayVideoListActivity(requireContext(), title, categoryCodenames, sectionCodename)
    }

    override fun showProgress() {
        binding?.olplayProgress?.progress?.showMe()
    }

    override fun updateItems(items: List<AdapterItem>) {
        adapter.update(items)
    }

    private fun updateHeaderNavigationView(filterName: String) {
        // The whole header model is replaced on each call rather than only its title.
        binding?.navigationHeaderView?.model =
            NavigationHeaderView.Model(
                alignType = NavigationHeaderView.Model.AlignType.CLASSIC,
                leftViewType = NavigationHeaderView.Model.LeftViewType.None,
                centerViewType = NavigationHeaderView.Model.CenterViewType.Title(
                    title = filterName,
                    rightIcon = R.drawable.ic_arrow_down_white
                ) {
                    // The filter is read at click time, so it reflects the latest saveFilter call.
                    showFilterFragment(presenter.currentFilterType)
                },
                rightViewType = NavigationHeaderView.Model.RightViewType.SearchIcon {
                    navigateToSearchActivity(requireContext(), defaultSubFilter = SearchPresenter.SubFilter.VIDEOS)
                }
            )
    }

    override fun changeFilterName(filterType: FilterType) {
        updateHeaderNavigationView(getString(filterType.stringRes))
    }

    private fun showFilterFragment(filterType: FilterType) {
        presenter.trackScreenChange("Filters")
        // The picker is passed the filter's id and is shown as a dialog owned by this fragment's
        // child fragment manager.
        OLPlayFilterFragment.newInstance(filterType.id, shouldHideEagle = true)
            .show(childFragmentManager, null)
    }
}
