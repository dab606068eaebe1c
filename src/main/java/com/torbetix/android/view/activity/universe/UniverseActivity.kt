/*
 * Shows one universe as a set of tabs, with a back/search toolbar and a dropdown list of tag
 * filters. When the activity is opened from an app link, checkUniversePush writes the linked
 * universe into the intent extras, and getUniverse then reads it back; initializeUI relies on that
 * order. Filter taps and search submissions go to the presenter, which calls back into
 * showFiltersUI, hideFiltersUI, fillFilters and navigateToSearch. The presenter receives the same
 * filter subject that the DI module shares with the tab fragments.
 */
package com.torbetix.android.view.activity.universe

import android.widget.ImageView
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.torbetix.android.R
import com.torbetix.android.applink.AppLinkManager
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.model.Tag
import com.torbetix.android.extension.enterReveal
import com.torbetix.android.extension.exitReveal
import com.torbetix.android.extension.hideKeyboard
import com.torbetix.android.extension.showKeyboard
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.presenter.universe.UniversePresenter
import com.torbetix.android.view.activity.PremiumActivity
import com.torbetix.android.view.adapter.universe.FilterAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.fragmentmanager.UniverseTabsAdapter
import io.reactivex.subjects.BehaviorSubject
import kotlinx.android.synthetic.main.activity_universe.*
import kotlinx.android.synthetic.main.view_filters.view.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

class UniverseActivity : PremiumActivity<UniversePresenter.View>(), UniversePresenter.View {

    companion object {
        const val UNIVERSE_KEY = "UNIVERSE_KEY"
        const val UNIVERSE_FILTER = "UNIVERSE_FILTER"
    }

    override val layoutResourceId = R.layout.activity_universe
    override val presenter by instance<UniversePresenter>()

    /**
     * Each tapped tag goes straight to the presenter; the adapter holds no selection state of its
     * own.
     */
    private val filtersAdapter = FilterAdapter {
        presenter.onFilterSelected(it)
    }

    /**
     * Derived from the intent's universe, so it has the same UNIVERSE_KEY precondition as
     * getUniverse.
     */
    override val screen: Screen
        get() = getUniverse().toScreen()

    /**
     * With no extras at all, the call fails with IllegalArgumentException carrying the message
     * below instead of returning a default universe.
     */
    override fun getUniverse(): Universe {
        val errorMessage = "This activity must be called with the UNIVERSE_KEY"
        val extras = intent.extras ?: throw IllegalArgumentException(errorMessage)
        return try {
            extras.getSerializable(UNIVERSE_KEY) as Universe
        } catch (exception: IllegalArgumentException) {
            throw IllegalArgumentException(errorMessage)
        }
    }

    /**
     * There is no else branch, so every new Universe value needs its own header here or this stops
     * compiling.
     */
    private fun getToolbarTitle(universe: Universe) = when (universe) {
        Universe.FIRST_TEAM -> getString(R.string.first_team_header)
        Universe.WOMEN -> getString(R.string.women_header)
        Universe.ACADEMY -> getString(R.string.academy_header)
        Universe.E_SPORTS -> getString(R.string.esports_header)
    }

    override val activityModule = DI.Module("UniverseActivityModule") {
        // The chosen tag id, shared with the tab fragments; an empty one keeps every item
        bind<BehaviorSubject<String>>(tag = UNIVERSE_FILTER) with singleton { BehaviorSubject.createDefault("") }
        // The provider builds a new presenter on each lookup, but the filter subject bound above
        // is a singleton, so every presenter sees the same value.
        bind<UniversePresenter>() with provider {
            UniversePresenter(
                    instance(tag = UNIVERSE_FILTER),
                    instance(),
                    instance(),
                    instance(),
                    instance(),
                    this@UniverseActivity)
        }
    }

    override fun initializeUI() {
        // Must run before getUniverse so that a universe from an app link replaces any extra
        // passed by the caller.
        checkUniversePush()
        val universe = getUniverse()

        val title = getToolbarTitle(universe)
        toolbarView.showToolbar(OLToolbarView.Type.BACK_SEARCH, title, true)

        // The adapter builds its tabs from the universe, and the tab layout then takes its tabs
        // from the pager.
        universeViewPager.adapter = UniverseTabsAdapter(universe, supportFragmentManager, this)
        universeTabLayout.setupWithViewPager(universeViewPager)

        // The fourth tab only shows the back button, the others also show search
        universeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position == 3) {
                    toolbarView.showToolbar(OLToolbarView.Type.BACK, title, true)
                } else {
                    toolbarView.showToolbar(OLToolbarView.Type.BACK_SEARCH, title, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Runs after the listener is attached, so moving to a linked tab goes through
        // onTabSelected like a user tap.
        checkUniverseTab()

        // Filters
        val filterView = LayoutInflater.from(this).inflate(R.layout.view_filters, null, false)
        filterView.filtersList.apply {
            adapter = filtersAdapter
            layoutManager = LinearLayoutManager(this@UniverseActivity)
        }

        filtersView.setExpandedView(filterView)
    }

    override fun fillFilters(tags: List<Tag>) {
        // Passes a mutable copy, so the adapter never changes the presenter's list.
        filtersAdapter.addAll(tags.toMutableList())
    }

    override fun registerListeners() {
        // The non-null assertions throw at registration if the toolbar layout has no back or
        // filter view.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
        toolbarView.findViewById<ImageView>(R.id.filter)!!.setOnClickListener { presenter.onFilterButtonClicked() }
        // The three lambdas cover search opening, search closing, and a submitted query, in that
        // order; a submission closes the search UI before the presenter gets the text.
        toolbarView.setOnSearchCallbacks({
            showKeyboard()
            searchBackground.enterReveal(toolbarView)
        }, {
            hideKeyboard()
            searchBackground.exitReveal(toolbarView)
        }, {
            closeSearchUI()
            presenter.onSearchDone(it)
        })
        // Tapping the revealed background outside the search field dismisses the search.
        searchBackground.setOnClickListener { closeSearchUI() }
    }

    override fun showFiltersUI() = filtersView.expandDropDown()
    override fun hideFiltersUI() = filtersView.collapseDropDown()

    override fun navigateToSearch(searchQuery: String) {
        navigateToSearchActivity(this)
    }

    override fun showProgress() {
        // Do nothing
    }

    override fun hideProgress() {
        // Do nothing
    }

    /**
     * While search is open, back only closes it; a second press leaves the activity.
     */
    override fun onBackPressed() {
        if (toolbarView.isSearchOpen) {
            closeSearchUI()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Hides the search field, then the keyboard, then shrinks the reveal background toward the
     * toolbar.
     */
    private fun closeSearchUI() {
        toolbarView.hideSearchUI()
        hideKeyboard()
        searchBackground.exitReveal(toolbarView)
    }

    private fun checkUniverseTab() {
        // VIDEOS selects index 1 and PHOTOS index 2; no link data, an unrecognised link or any
        // other tab falls back to index 0.
        val position = when (intent?.dataString?.run { appLinkManager.getUniverseTab(this) }) {
            AppLinkManager.UniverseTab.VIDEOS -> 1
            AppLinkManager.UniverseTab.PHOTOS -> 2
            else -> 0
        }

        universeViewPager.currentItem = position
    }

    private fun checkUniversePush() {
        // When the link names no universe, the caller's existing UNIVERSE_KEY extra is left as it
        // is.
        val universeTab = intent?.dataString?.run { appLinkManager.getUniverse(this) }

        if (universeTab != null) {
            intent.putExtra(UNIVERSE_KEY, when (universeTab) {
                AppLinkManager.Universe.FIRST_TEAM -> Universe.FIRST_TEAM
                AppLinkManager.Universe.WOMEN -> Universe.WOMEN
                AppLinkManager.Universe.ACADEMY -> Universe.ACADEMY
                AppLinkManager.Universe.ESPORTS -> Universe.E_SPORTS
            })
        }
    }
}
