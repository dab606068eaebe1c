/*
 * Shows the starting line-ups, substitutes and coaches of both teams in one match, with the
 * screen's state driven by a MatchCompositionsPresenter that this fragment builds through its own
 * Kodein module, passing itself as the View. The match id and type are stored in the fragment's
 * arguments by newInstance and read back on each access by the presenter-facing getters. The
 * presenter switches the screen through these methods: initializeUI sets up the two line-up lists
 * and hides the no-data panel, showCompositions fills both team sections, and showNoCompositionsUI
 * and the progress methods toggle their panels. Every method reaches widgets through requireView,
 * so it may only run while the fragment's view exists.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.domain.model.Match
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.load
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.CompositionView
import com.torbetix.android.presenter.match.MatchCompositionsPresenter
import com.torbetix.android.view.adapter.match.LineUpAwayAdapter
import com.torbetix.android.view.adapter.match.LineUpHomeAdapter
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.with

class MatchCompositionsFragment : RootFragment<MatchCompositionsPresenter.View>(), MatchCompositionsPresenter.View {

    /**
     * Resolved through Kodein on first use; fragmentModule below holds the binding for this type.
     */
    override val presenter: MatchCompositionsPresenter by instance()
    override val layoutResourceId: Int = R.layout.fragment_match_compositions

    override val fragmentModule = DI.Module("MatchCompositionsFragmentModule") {
        // A provider binding builds a new presenter on each retrieval, with four dependencies
        // taken from the container and this fragment as its View.
        bind<MatchCompositionsPresenter>() with provider {
            MatchCompositionsPresenter(
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    this@MatchCompositionsFragment,
            )
        }
    }

    /**
     * Both adapters live as fields, so they keep their items across calls; showCompositions feeds
     * them with addAll and clearCompositions empties them.
     */
    private val homeTeamLineUpAdapter = LineUpHomeAdapter()
    private val awayTeamLineUpAdapter = LineUpAwayAdapter()

    /**
     * Blank means empty or whitespace only, so a coach name of "  " hides that coach container
     * too; the show branches are needed because an earlier call may have hidden a container.
     */
    private fun showOnlyAvailableInfo(homeComposition: CompositionView, awayComposition: CompositionView) {
        if (homeComposition.substitutes.isBlank()) {
            requireView().findViewById<LinearLayout>(R.id.homeTeamSubstitutesContainer).hideMe()
        } else {
            requireView().findViewById<LinearLayout>(R.id.homeTeamSubstitutesContainer).showMe()
        }
        if (homeComposition.coachName.isBlank()) {
            requireView().findViewById<LinearLayout>(R.id.homeTeamCoachContainer).hideMe()
        } else {
            requireView().findViewById<LinearLayout>(R.id.homeTeamCoachContainer).showMe()
        }
        if (awayComposition.substitutes.isBlank()) {
            requireView().findViewById<LinearLayout>(R.id.awayTeamSubstitutesContainer).hideMe()
        } else {
            requireView().findViewById<LinearLayout>(R.id.awayTeamSubstitutesContainer).showMe()
        }
        if (awayComposition.coachName.isBlank()) {
            requireView().findViewById<LinearLayout>(R.id.awayTeamCoachContainer).hideMe()
        } else {
            requireView().findViewById<LinearLayout>(R.id.awayTeamCoachContainer).showMe()
        }
    }

    override fun clearCompositions() {
        homeTeamLineUpAdapter.clear()
        awayTeamLineUpAdapter.clear()
    }

    /**
     * Read from the arguments bundle on each access, using the keys newInstance wrote through the
     * same manager.
     */
    override val matchId: String
        get() = MatchCenterTabCommonArgumentsManager.getMatchId(arguments)

    override val matchType: Match.Type
        get() = MatchCenterTabCommonArgumentsManager.getMatchType(arguments)

    override fun hideProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).hideMe()
    }

    override fun initializeUI() {
        // Nested scrolling is turned off so each list scrolls with the enclosing
        // compositionsContainer NestedScrollView instead of on its own.
        requireView().findViewById<RecyclerView>(R.id.homeTeamLineUp)!!.apply {
            isNestedScrollingEnabled = false
            adapter = homeTeamLineUpAdapter
            layoutManager = LinearLayoutManager(this@MatchCompositionsFragment.context)
        }
        requireView().findViewById<RecyclerView>(R.id.awayTeamLineUp)!!.apply {
            isNestedScrollingEnabled = false
            adapter = awayTeamLineUpAdapter
            layoutManager = LinearLayoutManager(this@MatchCompositionsFragment.context)
        }
        // The no-data panel gets its image and message here but stays hidden until
        // showNoCompositionsUI.
        requireView().findViewById<ImageView>(R.id.noDataImage)!!.setImageResource(R.drawable.ic_more_news)
        requireView().findViewById<TextView>(R.id.noDataText)!!.setText(R.string.no_items_error)
        requireView().findViewById<LinearLayout>(R.id.noDataUI).hideMe()
    }

    override fun registerListeners() {

    }

    /**
     * Each lineUp is passed as a new mutable list made by toMutableList, so the adapter does not
     * receive the CompositionView's own list.
     */
    override fun showCompositions(homeComposition: CompositionView, awayComposition: CompositionView) {
        requireView().findViewById<ImageView>(R.id.homeTeamBadge)!!.load(homeComposition.teamBadgeUrl)
        requireView().findViewById<TextView>(R.id.homeTeamName)!!.text = homeComposition.teamName
        homeTeamLineUpAdapter.addAll(homeComposition.lineUp.toMutableList())
        requireView().findViewById<TextView>(R.id.homeTeamSubstitutes)!!.text = homeComposition.substitutes
        requireView().findViewById<TextView>(R.id.homeTeamCoach)!!.text = homeComposition.coachName
        requireView().findViewById<ImageView>(R.id.awayTeamBadge)!!.load(awayComposition.teamBadgeUrl)
        requireView().findViewById<TextView>(R.id.awayTeamName)!!.text = awayComposition.teamName
        awayTeamLineUpAdapter.addAll(awayComposition.lineUp.toMutableList())
        requireView().findViewById<TextView>(R.id.awayTeamSubstitutes)!!.text = awayComposition.substitutes
        requireView().findViewById<TextView>(R.id.awayTeamCoach)!!.text = awayComposition.coachName
        // The container is shown first and then showOnlyAvailableInfo hides any blank substitutes
        // or coach rows, so visibility always follows the texts just set.
        requireView().findViewById<NestedScrollView>(R.id.compositionsContainer).showMe()
        showOnlyAvailableInfo(homeComposition, awayComposition)
    }

    override fun showNoCompositionsUI() {
        requireView().findViewById<LinearLayout>(R.id.noDataUI).showMe()
    }

    override fun showProgress() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.progress).showMe()
    }

    companion object {
        /**
         * The only shown way to supply matchType and matchId; without these arguments the matchId
         * and matchType getters have nothing to read.
         */
        fun newInstance(matchType: Match.Type, matchId: String): MatchCompositionsFragment {
            return MatchCompositionsFragment().apply {
                arguments = Bundle().apply {
                    MatchCenterTabCommonArgumentsManager.addMatchTypeAndId(this, matchType, matchId)
                }
            }
        }
    }
}
