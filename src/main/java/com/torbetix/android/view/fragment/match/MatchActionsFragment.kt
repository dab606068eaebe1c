/*
 * Shows a match's actions as a scrolling list and serves as the View for MatchActionsPresenter.
 * The presenter is built from this fragment's DI module with four injected dependencies plus the
 * fragment itself, and it drives the screen through the View methods: adding items, clearing them,
 * toggling progress and the empty-state panel, and enabling or disabling pull-to-refresh. Match
 * type and id travel in the arguments bundle written by newInstance.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbetix.android.R
import com.torbetix.android.domain.model.Match
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.ActionView
import com.torbetix.android.presenter.match.MatchActionsPresenter
import com.torbetix.android.view.adapter.match.ActionAdapter
import com.torbetix.android.view.fragment.RootFragment
import kotlinx.android.synthetic.main.fragment_match_actions.view.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class MatchActionsFragment : RootFragment<MatchActionsPresenter.View>(),
    MatchActionsPresenter.View {

    override val presenter: MatchActionsPresenter by instance()
    override val layoutResourceId = R.layout.fragment_match_actions
    override val fragmentModule =
        DI.Module(name = "MatchActionsFragmentModule") {
            // A provider binding builds a new presenter on each retrieval, and passing this
            // fragment makes it that presenter's View.
            bind<MatchActionsPresenter>() with provider {
                MatchActionsPresenter(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    this@MatchActionsFragment
                )
            }
        }
    /**
     * Items added through showAction accumulate here until clearActions empties the adapter.
     */
    private val actionAdapter = ActionAdapter()


    companion object {

        fun newInstance(matchType: Match.Type, matchId: String) = MatchActionsFragment().apply {
            arguments = Bundle().also {
                MatchCenterTabCommonArgumentsManager.addMatchTypeAndId(
                    it,
                    matchType,
                    matchId
                )
            }
        }
    }

    /**
     * Reads from arguments on every access instead of caching, so it reflects the bundle that
     * newInstance wrote.
     */
    override val matchId get() = MatchCenterTabCommonArgumentsManager.getMatchId(arguments)

    override val matchType get() = MatchCenterTabCommonArgumentsManager.getMatchType(arguments)

    override fun initializeUI() {
        // Each view!! throws if this runs while the fragment has no view.
        view!!.actions.adapter = actionAdapter
        view!!.actions.layoutManager = LinearLayoutManager(context)
        view!!.noDataImage.setImageResource(R.drawable.ic_more_news)
        view!!.noDataText.setText(R.string.no_items_error)
        // The empty-state panel starts hidden, and only showNoActionsUI reveals it.
        view!!.noDataUI.hideMe()
    }

    override fun registerListeners() {
        view!!.swipeRefreshMatchActions.setOnRefreshListener {
            // The swipe spinner stops at once, and any loading feedback goes through the separate
            // progress view in showProgress and hideProgress.
            view!!.swipeRefreshMatchActions.isRefreshing = false
            presenter.onRefresh()
        }
    }

    override fun showAction(actionView: ActionView) {
        actionAdapter.add(actionView)
    }

    override fun showProgress() {
        view!!.progress.showMe()
    }

    override fun hideProgress() {
        view!!.progress.hideMe()
    }

    override fun showNoActionsUI() {
        view!!.noDataUI.showMe()
    }

    override fun disableRefresh() {
        view!!.swipeRefreshMatchActions.isEnabled = false
    }

    override fun enableRefresh() {
        view!!.swipeRefreshMatchActions.isEnabled = true
    }

    override fun clearActions() {
        actionAdapter.clear()
    }
}
