/*
 * Shows a day-by-day programme guide in tabs, with a header holding a back button and a title.
 * createBinding inflates the layout, then initializeUI wires the header, the pager and the tab
 * strip. The presenter pushes the list of days through createTabs, which hands them to the shared
 * tabs adapter. The presenter comes from the module declared here and receives this activity as
 * its view.
 */
package com.torbetix.android.view.activity.epg

import com.google.android.material.tabs.TabLayout
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivityEpgBinding
import com.torbetix.android.presenter.epg.EpgPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragmentmanager.EpgTabsAdapter
import java.time.LocalDate
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class EpgActivity : RootActivity<EpgPresenter.View>(), EpgPresenter.View {

    /**
     * Built on first use, so createTabs and initializeUI share one adapter whichever of them runs
     * first.
     */
    private val tabsAdapter: EpgTabsAdapter by lazy {
        EpgTabsAdapter(supportFragmentManager, this.applicationContext)
    }

    /**
     * Must be set by createBinding before initializeUI reads it, or the read throws.
     */
    private lateinit var binding: ActivityEpgBinding

    override fun createBinding() {
        binding = ActivityEpgBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun createTabs(days: List<LocalDate>) {
        tabsAdapter.days = days
    }

    override val presenter: EpgPresenter by instance()


    override fun initializeUI() {
        binding.navigationHeaderView.model = NavigationHeaderView.Model(
                leftViewType = NavigationHeaderView.Model.LeftViewType.BackButton(),
                centerViewType = NavigationHeaderView.Model.CenterViewType.Title(title = getString(R.string.epg_title)),
                rightViewType = NavigationHeaderView.Model.RightViewType.None
        )
        binding.pager.adapter = tabsAdapter
        val tabLayout: TabLayout = binding.tabLayout
        // The tab strip takes its tabs and titles from the pager's adapter.
        tabLayout.setupWithViewPager(binding.pager)
    }

    override fun showProgress() { }

    override fun hideProgress() { }

    override fun registerListeners() { }

    override val activityModule: DI.Module = DI.Module("EpgActivityModule") {
        bind<EpgPresenter>() with provider {
            // Each resolution builds a new presenter, passing this activity as its view.
            EpgPresenter(instance(), instance(), instance(), this@EpgActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back from the background is tracked again.
        presenter.trackScreen("EPG")
    }
}
