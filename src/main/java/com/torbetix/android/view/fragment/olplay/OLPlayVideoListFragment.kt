/*
 * Shows a list of media tiles whose source is picked from fragment arguments: a non-empty list of
 * category codenames selects filter tiles, otherwise a section codename selects section tiles. A
 * Kodein module builds the presenter with this fragment as its View, and the presenter calls back
 * into showProgress, updateItems, showNoVideosUI and the navigation methods. All view access goes
 * through the nullable binding, so callbacks arriving outside onCreateView to onDestroyView do
 * nothing. A successful activity result resets paging and reloads using the mode recorded on the
 * presenter.
 */
package com.torbetix.android.view.fragment.olplay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbetix.android.R
import com.torbetix.android.databinding.FragmentVideoListPageBinding
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.olplay.OlPlayVideoListPresenter
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OLPlayVideoListFragment : RootFragment<OlPlayVideoListPresenter.View>(), OlPlayVideoListPresenter.View {

    companion object {

        private const val ARG_TITLE = "ARG_TITLE"
        private const val ARG_CATEGORY_CODENAMES = "ARG_CATEGORY_CODENAMES"
        private const val ARG_SECTION_CODENAME = "ARG_SECTION_CODENAME"

        /**
         * Every argument is always written, so an omitted category list is stored as an empty list
         * and later selects section mode.
         */
        fun newInstance(title: String, categoryCodenames: List<String> = ArrayList(), sectionCodename: String = "") =
            OLPlayVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    // Copied into an ArrayList because putStringArrayList accepts only that type.
                    putStringArrayList(ARG_CATEGORY_CODENAMES, ArrayList(categoryCodenames))
                    putString(ARG_SECTION_CODENAME, sectionCodename)
                }
            }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    private var binding: FragmentVideoListPageBinding? = null

    override val presenter by instance<OlPlayVideoListPresenter>()

    /**
     * Each injection of the presenter gets a fresh instance from the provider, built from seven
     * injected dependencies plus this fragment as the presenter's View.
     */
    override val fragmentModule: DI.Module = DI.Module("OLPlayVideoListFragmentModule") {
        bind<OlPlayVideoListPresenter>() with provider {
            OlPlayVideoListPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@OLPlayVideoListFragment
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentVideoListPageBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so detaching it drops the link between the
        // long-lived adapter and the destroyed list.
        binding?.mediaItems?.adapter = null
        binding = null
    }

    override fun openDetailsScreen(mediaTile: MediaTile) {
        navigateToVODVideoActivity(requireContext(), mediaTile)
    }

    override fun openSubscriptionScreen() {
        navigateToSubscription(this)
    }

    override fun showNoVideosUI() {
        binding?.noData?.noDataUI.showMe()
    }

    /**
     * One adapter per fragment instance, reattached in initializeUI if the view is recreated.
     */
    private val masterAdapter = MasterAdapter()

    override fun hideProgress() {
        binding?.progress?.progress?.hideMe()
    }

    override fun initializeUI() {
        binding?.navigationHeaderView?.model =
            NavigationHeaderView.Model(
                leftViewType = NavigationHeaderView.Model.LeftViewType.BackButton(),
                centerViewType = NavigationHeaderView.Model.CenterViewType.Title(arguments?.getString(ARG_TITLE).orEmpty()),
                rightViewType = NavigationHeaderView.Model.RightViewType.None
            )

        val categoryCodenames = arguments?.getStringArrayList(ARG_CATEGORY_CODENAMES) ?: emptyList<String>()
        val sectionCodename = arguments?.getString(ARG_SECTION_CODENAME).orEmpty()

        // For example, newInstance("X", listOf("a")) takes the filter branch, while
        // newInstance("X") takes the section branch with an empty codename.
        if (categoryCodenames.isNotEmpty()) {
            presenter.isUsingFilterTiles = true
            // Stored on the presenter together with the mode flag, since the reload in
            // onActivityResult calls the fetchers without arguments.
            presenter.savedCategoryCodenames = categoryCodenames
            presenter.getFilterTiles(categoryCodenames)
        } else {
            presenter.isUsingFilterTiles = false
            presenter.savedSectionCodename = sectionCodename
            presenter.getSectionTiles(sectionCodename)
        }

        binding?.mediaItems?.adapter = masterAdapter
        binding?.noData?.noDataImage?.setImageResource(R.drawable.ic_video_registered_users)
        binding?.noData?.noDataText?.setText(R.string.no_items_error)
        // Starts hidden; only showNoVideosUI reveals it, and nothing in this fragment hides it
        // again after that.
        binding?.noData?.noDataUI.hideMe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reload the list from the first page after a successful result
        if (requestCode == 32 && resultCode == Activity.RESULT_OK) {
            // Set before the fetch so the reload starts from the first page rather than continuing
            // from the last one loaded.
            presenter.currentPage = 1
            // Reuses the mode chosen in initializeUI.
            if (presenter.isUsingFilterTiles) {
                presenter.getFilterTiles()
            } else {
                presenter.getSectionTiles()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.trackScreen("OLPlayVideosList")
    }

    /**
     * No listeners are registered by this screen.
     */
    override fun registerListeners() = Unit

    override fun showProgress() {
        binding?.progress?.progress?.showMe()
    }

    override fun updateItems(items: List<AdapterItem>) {
        // Passes the presenter's full item list straight to the adapter.
        masterAdapter.update(items)
    }
}
