/*
 * Shows the match details screen as a list that MatchDetailsPresenter drives. The presenter is
 * built from the arguments set by either newInstance factory: a parcelled StrapiMatch or an Int
 * match id. It pushes list items, progress, error, title and navigation requests back through the
 * View methods, and the fragment forwards retry and pull-to-refresh to it. Every view update goes
 * through the nullable binding, so calls made while no view exists are dropped.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbetix.android.R
import com.torbetix.android.databinding.FragmentMatchDetailsBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.match.MatchDetailsPresenter
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.FullScreenErrorView
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class MatchDetailsFragment : RootFragment<MatchDetailsPresenter.View>(), MatchDetailsPresenter.View {

    companion object {
        const val MATCH_DETAILS = "MATCH_DETAILS"
        const val MATCH_ID = "MATCH_ID"
        fun newInstance(matchDetails: StrapiMatch): MatchDetailsFragment {
            return MatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MATCH_DETAILS, matchDetails)
                }
            }
        }

        fun newInstance(matchId: Int): MatchDetailsFragment {
            return MatchDetailsFragment().apply {
                arguments = Bundle().apply {
                    putInt(MATCH_ID, matchId)
                }
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null whenever the fragment has no
     * view.
     */
    private var binding: FragmentMatchDetailsBinding? = null

    override val fragmentModule = DI.Module("MatchDetailsFragmentModule") {

        // provider builds a new presenter on each lookup. Both arguments are always passed: after
        // newInstance(StrapiMatch), getParcelable returns the match and getInt returns Bundle's
        // default 0 because MATCH_ID was never put.
        bind<MatchDetailsPresenter>() with provider {
            MatchDetailsPresenter(
                arguments?.getParcelable(MATCH_DETAILS),
                arguments?.getInt(MATCH_ID),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@MatchDetailsFragment,
            )
        }
    }

    override val presenter: MatchDetailsPresenter by instance<MatchDetailsPresenter>()
    /**
     * This adapter belongs to the fragment and outlives each view, so onDestroyView detaches it
     * from the list.
     */
    private val adapter = MasterAdapter()

    override fun initializeUI() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMatchDetailsBinding.inflate(inflater, container, false)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unhooks the adapter before the binding is dropped, so the adapter is no longer attached
        // to the destroyed list.
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { binding ->
            binding.list.adapter = adapter
            // With no item animator, the list updates from each refresh without change animations.
            binding.list.itemAnimator = null
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing starts each time the fragment resumes, and onStop halts it.
        presenter.startRefreshScheduler()
    }

    override fun onStop() {
        super.onStop()
        presenter.stopRefreshScheduler()
    }

    override fun hideProgress() {
        binding?.let {
            it.progress.root.hideMe()
            // Also ends the pull-to-refresh spinner, so a swipe refresh finishes when the
            // presenter hides progress.
            it.swipeRefreshLayout.isRefreshing = false
        }
    }

    override fun showProgress() = binding?.progress?.root.showMe()

    override fun hideLargeErrorView() {
        binding?.let { binding ->
            if (binding.animator.currentView == binding.fullScreenErrorView) {
                binding.animator.showNext()
            }
        }
    }

    override fun showLargeErrorView() {
        binding?.let { binding ->
            if (binding.animator.currentView != binding.fullScreenErrorView) {
                binding.animator.showNext()
            }
        }
    }

    override fun updateItems(items: List<AdapterItem>) {
        adapter.update(items)
    }

    override fun openVODActivity(vodId: String) {
        navigateToVODVideoActivity(requireContext(), vodId)
    }

    override fun openBrowser(url: String) {
        navigateToExternalUrl(url, true)
    }

    override fun openNewsDetails(news: StrapiNews) {
        navigateToNewsActivity(requireContext(), news)
    }

    override fun updateNavigationHeaderTitle(title: String) {
        binding?.let { binding ->
            binding.navigationHeaderView.model =
                NavigationHeaderView.Model(
                    leftViewType = NavigationHeaderView.Model.LeftViewType.BackButton(),
                    centerViewType = NavigationHeaderView.Model.CenterViewType.Title(title),
                    rightViewType = NavigationHeaderView.Model.RightViewType.None
                )
            // The swipe listener is attached here rather than in onViewCreated, so pull-to-refresh
            // works only after the presenter has sent a title.
            binding.swipeRefreshLayout.setOnRefreshListener {
                presenter.onRefresh()
            }
        }
    }

    override fun registerListeners() {
        // The full-screen error shows a fixed API error message, and its retry button calls
        // presenter.onRetry.
        binding?.fullScreenErrorView?.model =
            FullScreenErrorView.Model(
                resourceId = R.string.common_api_error_message,
                textColor = R.color.primary_3,
                onRetryButtonClick = { presenter.onRetry() }
            )
    }
}
