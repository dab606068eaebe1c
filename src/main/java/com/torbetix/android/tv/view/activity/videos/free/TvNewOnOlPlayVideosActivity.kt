/*
 * A TV screen that shows its own layout and gets its presenter from Kodein through a module it
 * declares, handing itself to that presenter as the View.
 */
package com.torbetix.android.tv.view.activity.videos.free

import com.torbetix.android.R
import com.torbetix.android.tv.presenter.TvEmptyPremiumPresenter
import com.torbetix.android.tv.view.activity.TvPremiumActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvNewOnOlPlayVideosActivity : TvPremiumActivity<TvEmptyPremiumPresenter.View>(),
                                    TvEmptyPremiumPresenter.View {

    // Presenter

    override val presenter: TvEmptyPremiumPresenter by instance()

    override val layoutResourceId: Int
        get() = R.layout.tv_activity_new_on_ol_play_videos

    override val activityModule: DI.Module = DI.Module("TvNewOnOlPlayVideosActivityModule") {

            // A provider binding builds a new presenter on each lookup, taking five dependencies
            // from the container and this activity last as the View.
            bind<TvEmptyPremiumPresenter>() with provider {
                TvEmptyPremiumPresenter(instance(), instance(),
                    instance(), instance(),
                    instance(), this@TvNewOnOlPlayVideosActivity
                )
            }

        }

    override fun initializeUI() {

    }

    override fun registerListeners() {

    }

    /**
     * Both progress callbacks are empty, so presenter progress requests change nothing on screen.
     */
    override fun showProgress() {

    }

    override fun hideProgress() {

    }

}
