/*
 * Shows a TV on-demand video list for one category. It reads a category id and name from the
 * launching intent and places a TvOnDemandVideosFragment built from them in the main frame. The
 * Kodein module builds a TvEmptyPremiumPresenter that gets this activity as its view.
 */
package com.torbetix.android.tv.view.activity.videos.ondemand

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.TvEmptyPremiumPresenter
import com.torbetix.android.tv.view.activity.TvPremiumActivity
import com.torbetix.android.tv.view.fragment.videos.ondemand.TvOnDemandVideosFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvOnDemandVideosActivity : TvPremiumActivity<TvEmptyPremiumPresenter.View>(), TvEmptyPremiumPresenter.View {

    override val presenter: TvEmptyPremiumPresenter by instance<TvEmptyPremiumPresenter>()
    override val layoutResourceId: Int = R.layout.tv_activity_on_demand_videos
    override val activityModule = DI.Module("TvOnDemandVideosActivityModule") {
        // A provider binding builds a new presenter each time it is looked up.
        bind<TvEmptyPremiumPresenter>() with provider {
            TvEmptyPremiumPresenter(
                    instance<GetUserUseCase>(),
                    instance<SendOrderIdUseCase>(),
                    instance<ErrorHandler>(),
                    instance<Persistence>(),
                    instance<OLTracker>(),
                    this@TvOnDemandVideosActivity
            )
        }
    }

    /**
     * Callers must put both keys as string extras; neither has a default.
     */
    companion object {
        const val VIDEO_CATEGORY_ID_TV_KEY = "VIDEO_CATEGORY_ID_TV_KEY"
        const val VIDEO_CATEGORY_NAME_TV_KEY = "VIDEO_CATEGORY_NAME_TV_KEY"
    }

    /**
     * The getter reads the extras on each access and throws IllegalArgumentException if the extras
     * or this key are absent, so it never returns null.
     */
    private val videoCategoryId : String
        get() = intent.extras?.getString(VIDEO_CATEGORY_ID_TV_KEY) ?: throw IllegalArgumentException("This activity must be called with the VIDEO_CATEGORY_ID_TV_KEY")

    private val videoCategoryName : String
        get() = intent.extras?.getString(VIDEO_CATEGORY_NAME_TV_KEY) ?: throw IllegalArgumentException("This activity must be called with the VIDEO_CATEGORY_NAME_TV_KEY")

    override fun initializeUI() {
        // Both values are read before the transaction, so a missing extra throws before any
        // fragment is added; replace drops whatever fragment main_frame already holds.
        val categoryId = videoCategoryId
        val categoryName = videoCategoryName
        val fragment = TvOnDemandVideosFragment.newInstance(categoryId, categoryName)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.main_frame, fragment)
            .commit()
    }

    /**
     * This screen shows no progress of its own and registers no listeners here.
     */
    override fun registerListeners ()  {}

    override fun showProgress()  {}

    override fun hideProgress() {}
}
