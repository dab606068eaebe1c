/*
 * Shows the history screen as a vertical list of history categories, with a back button in the
 * toolbar. The activity serves as its own presenter's view: the presenter pushes categories in one
 * at a time, toggles the progress indicator and requests navigation to a category. Taps on list
 * items are forwarded to the presenter rather than handled here. The presenter is bound in this
 * activity's own DI module and receives the activity as its view.
 */
package com.torbetix.android.view.activity.history

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.HistoryCategoryView
import com.torbetix.android.navigator.navigateToHistoryCategoryActivity
import com.torbetix.android.presenter.history.HistoryPresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.adapter.HistoryCategoryAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import kotlinx.android.synthetic.main.activity_history.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class HistoryActivity: RootActivity<HistoryPresenter.View>(), HistoryPresenter.View {

    override val presenter by instance<HistoryPresenter>()

    override val layoutResourceId: Int = R.layout.activity_history

    override val activityModule: DI.Module = DI.Module("HistoryActivityModule") {
        // A provider binding builds a new HistoryPresenter on each resolution, so the view
        // reference it holds is this activity instance.
        bind<HistoryPresenter>() with provider {
            // Dependencies are resolved in this order before the presenter is built
            val tracker: OLTracker = instance()
            val errorHandler: ErrorHandler = instance()
            val persistence: Persistence = instance()
            HistoryPresenter(errorHandler, persistence, tracker, this@HistoryActivity)
        }
    }

    /**
     * The click lambda reads presenter only when an item is tapped, so building the adapter here
     * does not resolve the presenter early.
     */
    private val historyCategoryAdapter = HistoryCategoryAdapter {
        presenter.onHistoryCategoryClicked(it)
    }

    override fun hideProgress() = progress.hideMe()

    override fun initializeUI() {
        with(toolbarView) {
            showToolbar(OLToolbarView.Type.BACK, getString(R.string.history_header))
        }

        historyCategoryList.run {
            adapter = historyCategoryAdapter
            layoutManager = LinearLayoutManager(this@HistoryActivity, RecyclerView.VERTICAL, false)
        }
    }

    override fun registerListeners() {
        // The !! throws if the toolbar layout has no view with the id back.
        toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Called once per category; each call hands one more item to the same adapter set up in
     * initializeUI.
     */
    override fun showHistoryCategory(historyCategoryView: HistoryCategoryView) = historyCategoryAdapter.add(historyCategoryView)

    override fun showProgress() = progress.showMe()

    override fun navigateToHistoryCategory(categoryId: String) = navigateToHistoryCategoryActivity(this, categoryId)
}
