/*
 * Shows a match's statistics as a list with pull-to-refresh, a progress indicator and a no-data
 * panel, acting as the passive view that MatchStatisticsPresenter drives. The fragment builds its
 * presenter through a Kodein module, passing itself as the view, and reads the match type and id
 * back from its arguments bundle. Methods that touch widgets dereference view!!, so the presenter
 * may call them only while the fragment's layout exists.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbetix.android.R
import com.torbetix.android.domain.model.Match
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.StatisticView
import com.torbetix.android.presenter.match.MatchStatisticsPresenter
import com.torbetix.android.view.adapter.match.StatisticAdapter
import com.torbetix.android.view.fragment.RootFragment
import kotlinx.android.synthetic.main.fragment_match_statistics.view.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * MatchStatisticsFragment, MVP View of the match statistics screen
 */
class MatchStatisticsFragment : RootFragment<MatchStatisticsPresenter.View>(), MatchStatisticsPresenter.View {

    companion object {

        /**
         * Match type and id go into the arguments bundle, which Android restores when the fragment
         * is recreated, so matchId and matchType read them back from arguments instead of from
         * fields.
         */
        fun newInstance(matchType: Match.Type, matchId: String): MatchStatisticsFragment {
            val fragment = MatchStatisticsFragment()

            val bundle = Bundle()
            MatchCenterTabCommonArgumentsManager.addMatchTypeAndId(bundle, matchType, matchId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override val presenter: MatchStatisticsPresenter by instance()

    override val layoutResourceId = R.layout.fragment_match_statistics

    override val fragmentModule = DI.Module("MatchStatisticsFragmentModule") {
        // provider builds a new presenter on each retrieval; the four instance() arguments come
        // from the DI container, and this fragment is passed as the view.
        bind<MatchStatisticsPresenter>() with provider {
            MatchStatisticsPresenter(
                    instance(), instance(), instance(), instance(), this@MatchStatisticsFragment)
        }
    }

    /**
     * Created with the fragment, so it holds rows independently of the view; initializeUI attaches
     * it to the list.
     */
    private val statisticAdapter = StatisticAdapter()

    override fun clearStatistics() {
        statisticAdapter.clear()
    }

    override fun disableRefresh() {
        view!!.swipeRefreshMatchStats.isEnabled = false
    }

    override fun enableRefresh() {
        view!!.swipeRefreshMatchStats.isEnabled = true
    }

    override val matchId: String
        get() = MatchCenterTabCommonArgumentsManager.getMatchId(arguments)

    override val matchType: Match.Type
        get() = MatchCenterTabCommonArgumentsManager.getMatchType(arguments)

    override fun hideProgress() {
        view!!.progress.hideMe()
    }

    override fun initializeUI() {
        view!!.statistics.adapter = statisticAdapter
        view!!.statistics.layoutManager = LinearLayoutManager(context)

        view!!.noDataImage.setImageResource(R.drawable.ic_more_news)
        view!!.noDataText.setText(R.string.no_items_error)
        // Stays hidden until the presenter calls showNoStatisticsUI.
        view!!.noDataUI.hideMe()
    }

    override fun registerListeners() {
        view!!.swipeRefreshMatchStats.setOnRefreshListener {
            // The swipe spinner is stopped at once; loading is then shown through showProgress and
            // hideProgress.
            view!!.swipeRefreshMatchStats.isRefreshing = false
            presenter.onRefresh()
        }
    }

    override fun showNoStatisticsUI() {
        view!!.noDataUI.showMe()
    }

    override fun showProgress() {
        view!!.progress.showMe()
    }

    override fun showStatistic(statistic: StatisticView) {
        // Adds one row per call.
        statisticAdapter.add(statistic)
    }
}
