/*
 * Shows a list of matches in a RecyclerView and passes the user's actions to MatchesPresenter. The
 * presenter drives the screen through the View callbacks here: list items, sub-filter tabs,
 * competitions, progress, the ranking header and scroll targets. onCreateView inflates the
 * binding, and onViewCreated attaches the shared adapter, a sticky section-header decoration and
 * the sub-filter listener. While the list scrolls, the nextGames and lastGames buttons appear when
 * the visible rows are far from presenter.origin. The binding is cleared in onDestroyView, so
 * every callback reaches views through safe calls and does nothing once the view is gone.
 */
package com.torbetix.android.view.fragment.matches

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.databinding.FragmentMatchesBinding
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.extension.getStringRes
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToMatchDetailsActivity
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.matches.MatchesPresenter
import com.torbetix.android.util.StickHeaderItemDecoration
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.CompetitionsListView
import com.torbetix.android.view.custom.matches.FinishedMatchView
import com.torbetix.android.view.custom.matches.MatchesSectionView
import com.torbetix.android.view.custom.matches.ScheduledMatchView
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import com.torbetix.android.view.fragment.olplay.ChangeFilterListener
import com.torbetix.android.view.fragment.olplay.OLPlayFilterFragment
import kotlin.math.abs
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class MatchesFragment : RootFragment<MatchesPresenter.View>(), MatchesPresenter.View,
    ChangeFilterListener {

    /**
     * Resolved through the DI container, using the MatchesPresenter binding declared in
     * fragmentModule.
     */
    override val presenter: MatchesPresenter by instance()

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: FragmentMatchesBinding? = null

    /**
     * Lives as long as the fragment, not the view, so the same adapter is reattached each time the
     * view is recreated.
     */
    private val adapter = MasterAdapter()
    /**
     * Lazy because the header views need requireContext(); it is first built in onViewCreated when
     * the decoration is added. A single header view is reused for every section and only its model
     * is replaced.
     */
    private val stickyHeader by lazy { object : StickHeaderItemDecoration.StickyHeaderHolder {
            /**
             * Returned by bindHeader when no section row precedes the first visible item.
             */
            val emptyView = View(requireContext())
            val header = MatchesSectionView(requireContext()).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.secondary_6))
                setPadding(
                    10.toPx(context),
                    10.toPx(context),
                    10.toPx(context),
                    7.toPx(context)
                )
            }

            // 15 is the adapter view type of match section rows
            override fun isHeader(itemPosition: Int) =
                itemPosition >= 0 && adapter.getItemViewType(itemPosition) == 15

            /**
             * Scans backwards to the nearest section row, for example with sections at 0 and 5,
             * item 7 gives 5 and item 3 gives 0. It returns -1 if there is none, and the cost
             * grows with the distance scanned.
             */
            override fun getHeaderPositionForItem(itemPosition: Int): Int {
                for (i in itemPosition downTo 0) {
                    if (isHeader(i)) return i
                }

                return -1
            }

            /**
             * If the row at headerPosition is not a MatchesSection, the header keeps the model it
             * had before.
             */
            override fun bindHeader(parent: ViewGroup, headerPosition: Int): View {
                if (headerPosition < 0) return emptyView

                (adapter.getItem(headerPosition) as? AdapterItem.MatchesSection)?.let { header.model = it.model }

                return header
            }
        }
    }

    /**
     * The provider builds a MatchesPresenter from seven injected dependencies and passes this
     * fragment last, as its View.
     */
    override val fragmentModule = DI.Module("MatchesFragmentModule") {
        bind<MatchesPresenter>() with provider {
            MatchesPresenter(
                instance(), instance(),
                instance(), instance(),
                instance(), instance(),
                instance(), this@MatchesFragment
            )
        }
    }

    companion object {
        fun newInstance() =
            MatchesFragment()
    }

    override fun initializeUI() {
        // Unused
    }


    /**
     * Each tab is shown only if its sub-filter is in the list, so an empty list hides both.
     */
    override fun updateSubFilters(subFilters: List<MatchesPresenter.SubFilter>) {
        binding?.let { binding ->
            binding.tabCalendar.showMe(subFilters.contains(MatchesPresenter.SubFilter.RESULTS))
            binding.tabRanking.showMe(subFilters.contains(MatchesPresenter.SubFilter.RANKING))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMatchesBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // Any checked id other than the two tabs falls back to RESULTS.
            subFilters.setOnCheckedChangeListener { group, checkedId ->
                when (checkedId) {
                    R.id.tab_calendar -> MatchesPresenter.SubFilter.RESULTS
                    R.id.tab_ranking -> MatchesPresenter.SubFilter.RANKING
                    else -> MatchesPresenter.SubFilter.RESULTS
                }.also { subfilterId -> presenter.onSubFilterChanged(subfilterId) }
            }

            // The decoration is added to the new RecyclerView each time the view is created, and
            // it shares the fragment-level adapter.
            list.adapter = adapter
            list.addItemDecoration(StickHeaderItemDecoration(stickyHeader))
        }
    }

    /**
     * A null model hides the competitions strip entirely.
     */
    override fun updateCompetitions(model: CompetitionsListView.Model?) {
        binding?.let { binding ->
            with(binding.competitionsListView) {
                this.model = model
                visibility = if (model != null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * The title follows the presenter's current filter type. Tapping it records a "Filters" screen
     * change and opens OLPlayFilterFragment as a child of this fragment, seeded with the current
     * filter id.
     */
    override fun updateNavigationHeader() {
        binding?.navigationHeaderView?.model =
            NavigationHeaderView.Model(
                leftViewType = NavigationHeaderView.Model.LeftViewType.None,
                centerViewType = NavigationHeaderView.Model.CenterViewType.Title(
                    title = getString(presenter.currentFilterType.getStringRes()),
                    rightIcon = R.drawable.ic_arrow_down_white,
                    onClick = {
                        presenter.trackScreenChange("Filters")
                        OLPlayFilterFragment.newInstance(presenter.currentFilterType.id, false)
                            .show(childFragmentManager, null)
                    }
                ),
                rightViewType = NavigationHeaderView.Model.RightViewType.None
            )
    }

    override fun registerListeners() {
        // With an origin, the reference row is two rows before it. For example, origin 20 gives
        // 18; if the first visible row is 10 the offset is 8, so lastGames shows, and if it is 30
        // the offset is -12, so nextGames shows. Offsets within 3 hide both buttons.
        binding?.list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager =
                    recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val indexToUse = (presenter.origin ?: -1) - 2
                val gamesOffset = indexToUse - firstVisibleItemPosition
                if (presenter.origin != null && abs(gamesOffset) > 3) {
                    binding?.nextGames?.visibility = if (gamesOffset < 0) View.VISIBLE else View.GONE
                    binding?.lastGames?.visibility = if (gamesOffset > 0) View.VISIBLE else View.GONE
                } else if (presenter.origin == null) {
                    // With no origin, nextGames needs the first visible row at position 3 or later
                    // and holding a ScheduledMatchView. lastGames needs more than 3 rows past the
                    // last visible one, for example 50 items with the last visible at 40, and that
                    // row must be a FinishedMatchView.
                    binding?.nextGames?.visibility = if (firstVisibleItemPosition + 1 > 3 && layoutManager.findViewByPosition(firstVisibleItemPosition) is ScheduledMatchView) View.VISIBLE else View.GONE
                    binding?.lastGames?.visibility = if (adapter.itemCount - lastVisibleItemPosition > 3 && layoutManager.findViewByPosition(lastVisibleItemPosition) is FinishedMatchView) View.VISIBLE else View.GONE
                } else {
                    binding?.nextGames?.visibility = View.GONE
                    binding?.lastGames?.visibility = View.GONE
                }
            }
        })

        // Goes to the origin row, or to the top when there is no origin.
        binding?.nextGames?.setOnClickListener {
            scrollToPosition(presenter.origin ?: 0, smooth = true)
        }

        // With no origin this jumps to the last item; otherwise it goes to the same origin row as
        // nextGames.
        binding?.lastGames?.setOnClickListener {
            scrollToPosition(
                position = if (presenter.origin == null) adapter.itemCount - 1 else presenter.origin ?: 0,
                smooth = true
            )
        }
    }

    override fun openMatchDetailsScreen(match: StrapiMatch) {
        navigateToMatchDetailsActivity(requireContext(), match)
    }

    override fun onFilterChange(filterType: FilterType) {
        presenter.onFilterChanged(filterType)
    }

    override fun updateItems(items: List<AdapterItem>) {
        adapter.update(items)
    }

    /**
     * Only the non-centered paths clamp negative positions to 0; the centered paths pass the
     * position through unchanged.
     */
    override fun scrollToPosition(position: Int, smooth: Boolean, centered: Boolean) {
        binding?.list?.apply {
            if (!centered) {
                if (smooth) {
                    smoothScrollToPosition(position.coerceAtLeast(0))
                } else if (binding != null && binding?.list != null) {
                    binding?.list?.scrollToPosition(position.coerceAtLeast(0))
                }
            } else {
                if (smooth) {
                    // Centers the target row through CenterSmoothScroller instead of snapping it
                    // to an edge.
                    val customSmoothScroller = CenterSmoothScroller(requireContext())
                    customSmoothScroller.targetPosition = position
                    binding?.list?.layoutManager?.startSmoothScroll(customSmoothScroller)
                } else {
                    (binding?.list?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(
                        position,
                        binding?.list?.height?.div(2) ?: 0
                    )
                }
            }
        }
    }

    /**
     * Calls showMe only when the progress view is not already visible.
     */
    override fun showProgress() {
        binding?.let { binding ->
            binding.progress?.root?.takeIf { binding.progress.root.visibility != View.VISIBLE }
                ?.let { binding.progress.root.showMe() }
        }
    }

    /**
     * Calls hideMe only when the progress view is currently visible.
     */
    override fun hideProgress() {
        binding?.let { binding ->
            binding.progress.root.takeIf { binding.progress.root.visibility == View.VISIBLE }
                ?.let { binding.progress.root.hideMe() }
        }
    }

    override fun displayRankingHeader() {
        binding?.rankingHeader?.visibility = View.VISIBLE
    }

    override fun hideRankingHeader() {
        binding?.rankingHeader?.visibility = View.GONE
    }

    /**
     * Every sub-filter other than RESULTS selects the ranking tab.
     */
    override fun updateSelectedSubFilter(subFilter: MatchesPresenter.SubFilter) {
        binding?.subFilters?.check(
            when (subFilter) {
                MatchesPresenter.SubFilter.RESULTS -> R.id.tab_calendar
                else -> R.id.tab_ranking
            }
        )
    }

    /**
     * Detaching the adapter lets the destroyed RecyclerView drop its link to the long-lived
     * adapter before the binding is released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding?.list?.adapter = null
        binding = null
    }

    override fun openVideoDetailsScreen(tileId: String) {
        navigateToVODVideoActivity(requireContext(), tileId)
    }

    /**
     * Scrolls so that the target view's center lines up with the list's center. With a box of 0 to
     * 1000 and a view from 100 to 300, the result is 500 - 200 = 300, which moves the view to 400
     * to 600.
     */
    class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int =
            boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
    }
}
