/*
 * Shows the TV search screen from tv_activity_search and builds a TvEmptyPremiumPresenter with
 * this activity as its view. All view callbacks here are empty.
 */
package com.torbetix.android.tv.view.activity.search

import com.torbetix.android.R
import com.torbetix.android.tv.presenter.TvEmptyPremiumPresenter
import com.torbetix.android.tv.view.activity.TvPremiumActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvSearchActivity : TvPremiumActivity<TvEmptyPremiumPresenter.View>(), TvEmptyPremiumPresenter.View {

    //region Override properties
    override val presenter: TvEmptyPremiumPresenter by instance()
    override val layoutResourceId: Int = R.layout.tv_activity_search
    /**
     * The provider binding builds a new presenter each time one is retrieved. The container fills
     * the first five arguments, and this activity is passed last as the view.
     */
    override val activityModule: DI.Module = DI.Module(name = "TvSearchActivityModule") {
        bind<TvEmptyPremiumPresenter>() with provider {
            TvEmptyPremiumPresenter(instance(), instance(), instance(), instance(), instance(), this@TvSearchActivity)
        }
    }
    //endregion


    //region Override methods
    override fun initializeUI() {}

    override fun registerListeners() {}

    override fun showProgress() {}

    override fun hideProgress() {}
    //endregion

}
