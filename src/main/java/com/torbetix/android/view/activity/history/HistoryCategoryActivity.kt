/*
 * Shows the entries of one history category in a vertical list and opens a web view for a tapped
 * entry. The activity registers its own DI module, which builds the presenter from three injected
 * dependencies plus this activity as its view. It implements the presenter's view contract, so
 * entries are appended one at a time, the progress indicator is toggled and navigation is
 * requested through those callbacks. It must be launched with a category id under CATEGORY_ID_KEY.
 */
package com.torbetix.android.view.activity.history

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.HistoryDetailView
import com.torbetix.android.navigator.navigateToHistoryDetailWebViewActivity
import com.torbetix.android.presenter.history.HistoryCategoryPresenter
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.adapter.HistoryDetailAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import kotlinx.android.synthetic.main.activity_history_category.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class HistoryCategoryActivity : RootActivity<HistoryCategoryPresenter.View>(),
    HistoryCategoryPresenter.View {

    /**
     * Resolved through Kodein, which includes the binding declared in activityModule.
     */
    override val presenter: HistoryCategoryPresenter by instance()

    override val layoutResourceId = R.layout.activity_history_category

    override val activityModule = DI.Module("HistoryCategoryActivityModule") {
        // A provider binding builds a new presenter each time one is retrieved.
        bind<HistoryCategoryPresenter>() with provider {
            HistoryCategoryPresenter(
                instance(),
                instance(),
                instance(),
                this@HistoryCategoryActivity
            )
        }
    }

    /**
     * The lambda reads presenter only when an item is clicked, so the presenter is resolved after
     * the activity is set up.
     */
    private val historyDetailAdapter = HistoryDetailAdapter {
        presenter.onHistoryDetailClicked(it)
    }

    override fun initializeUI() {
        val title = getString(R.string.history_title)
        // The non-null assertion throws if the layout has no toolbarView.
        findViewById<OLToolbarView>(R.id.toolbarView)!!.showToolbar(OLToolbarView.Type.BACK, title)

        with(historyDetailList) {
            adapter = historyDetailAdapter
            layoutManager = LinearLayoutManager(
                this@HistoryCategoryActivity, LinearLayoutManager.VERTICAL, false
            )
        }
    }

    override fun registerListeners() {
        findViewById<OLToolbarView>(R.id.toolbarView)!!
            .findViewById<ImageView>(R.id.back)!!
            .setOnClickListener { onBackPressed() }
    }

    override fun showHistoryDetail(historyDetailView: HistoryDetailView) {
        historyDetailAdapter.add(historyDetailView)
    }

    override fun navigateToHistoryDetail(historyItemUrl: String) {
        navigateToHistoryDetailWebViewActivity(this, historyItemUrl, true)
    }

    /**
     * Re-read from the intent on every access; throws when there are no extras or the key is
     * absent.
     */
    override val categoryId get() = intent.extras?.getString(CATEGORY_ID_KEY)
        ?: throw IllegalArgumentException(
            "This activity must be called with the $CATEGORY_ID_KEY"
        )

    override fun showProgress() {
        progress.showMe()
    }

    override fun hideProgress() {
        progress.hideMe()
    }

    companion object {
        const val CATEGORY_ID_KEY = "CATEGORY_ID_KEY"
    }
}
