/*
 * Home screen of the TV app, which gets a TvEmptyPremiumPresenter from its own DI module and is
 * itself that presenter's view. Its UI, listener and progress hooks are empty, so its behaviour
 * comes from the inherited premium flow and the layout.
 */
package com.torbetix.android.tv.view.activity.home

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.TvEmptyPremiumPresenter
import com.torbetix.android.tv.view.activity.TvPremiumActivity

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvHomeActivity : TvPremiumActivity<TvEmptyPremiumPresenter.View>(), TvEmptyPremiumPresenter.View {

    override val layoutResourceId: Int = R.layout.tv_activity_home

    /**
     * The provider builds a new presenter each time it is resolved, taking five dependencies from
     * the container and passing this activity last as the view.
     */
    override val activityModule = DI.Module("TvHomeActivityModule") {
        bind<TvEmptyPremiumPresenter>() with provider {
            TvEmptyPremiumPresenter(
                instance<GetUserUseCase>(), instance<SendOrderIdUseCase>(), instance<ErrorHandler>(),
                instance<Persistence>(), instance<OLTracker>(), this@TvHomeActivity
            )
        }
    }

    /**
     * Resolved from the container through the binding above.
     */
    override val presenter: TvEmptyPremiumPresenter by instance()

    override fun initializeUI() {}

    override fun registerListeners() {}

    /**
     * No progress indicator is shown, so presenter calls to show or hide progress have no visible
     * effect.
     */
    override fun showProgress() {}

    override fun hideProgress() {}
}
