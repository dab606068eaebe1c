/*
 * Shows a TV video player screen: setting up the UI reads a video id and name from the launching
 * intent's extras and puts a TvVideoPlayerFragment built from them into the main frame. The
 * activity binds its own presenter through a Kodein module, passing itself as the view.
 */
package com.torbetix.android.tv.view.activity.videoplayer

import com.torbetix.android.R
import com.torbetix.android.tv.presenter.TvEmptyPremiumPresenter
import com.torbetix.android.tv.view.activity.TvPremiumActivity
import com.torbetix.android.tv.view.fragment.videoplayer.TvVideoPlayerFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvVideoPlayerActivity : TvPremiumActivity<TvEmptyPremiumPresenter.View>(), TvEmptyPremiumPresenter.View {

    override val presenter: TvEmptyPremiumPresenter by instance()

    /**
     * With allowSilentOverride set to false, this module cannot quietly replace a binding that
     * already exists.
     */
    override val activityModule: DI.Module = DI.Module(
        "TvVideoPlayerActivityModule",
        allowSilentOverride = false
    ) {
        // A provider builds a new presenter on each request instead of sharing one instance.
        bind<TvEmptyPremiumPresenter>() with provider {
            TvEmptyPremiumPresenter(
                getUserUseCase = instance(),
                sendOrderIdUseCase = instance(),
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@TvVideoPlayerActivity
            )
        }
    }

    override val layoutResourceId: Int = R.layout.tv_activity_video_player

    override fun initializeUI() {
        val dailymotionId = getDailymotionId()
        val videoName = getVideoName()

        val videoPlayerFragment = TvVideoPlayerFragment.newInstance(dailymotionId, videoName)

        // replace removes any fragment already in main_frame, so only one player is left there.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.main_frame, videoPlayerFragment)
            .commit()
    }

    override fun registerListeners() {
        //Nothing to do here
    }

    override fun showProgress() {
        //Nothing to do here
    }

    override fun hideProgress() {
        //Nothing to do here
    }

    private fun getDailymotionId(): String {
        // A missing extras bundle and a missing key both end in IllegalArgumentException, so
        // callers must set both keys.
        return intent.extras?.getString(DAILYMOTION_ID_TV_KEY)
            ?: throw IllegalArgumentException("This activity must be called with the $DAILYMOTION_ID_TV_KEY")
    }

    private fun getVideoName(): String {
        return intent.extras?.getString(VIDEO_NAME_TV_KEY)
            ?: throw IllegalArgumentException("This activity must be called with the $VIDEO_NAME_TV_KEY")
    }

    companion object {

        /**
         * Callers use these keys when they put extras into the launching intent.
         */
        const val DAILYMOTION_ID_TV_KEY = "DAILYMOTION_ID_TV_KEY"
        const val VIDEO_NAME_TV_KEY = "VIDEO_NAME_TV_KEY"

    }
}
