/*
 * Base for TV screens that reuse the subscription and video flow of PremiumActivity. It routes
 * that flow's three navigation hooks to the TV navigator functions and reports its screen as
 * TV_APP.
 */
package com.torbetix.android.tv.view.activity

import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.PremiumPresenter
import com.torbetix.android.tv.navigator.navigateToTvSettingsActivity
import com.torbetix.android.tv.navigator.navigateToTvSubscriptionConfirmationWebViewActivity
import com.torbetix.android.tv.navigator.navigateToTvVideoPlayerActivity
import com.torbetix.android.view.activity.PremiumActivity

abstract class TvPremiumActivity<V : PremiumPresenter.View> : PremiumActivity<V>() {

    override val screen = Screen.TV_APP

    override fun navigateToSubscriptionConfirmation() {
        navigateToTvSubscriptionConfirmationWebViewActivity(this)
    }

    /**
     * Passing true opens settings with the subscribe-or-login flag set, and the result comes back
     * to this activity.
     */
    override fun navigateToSubscriptionWeb() {
        navigateToTvSettingsActivity(this, true)
    }

    /**
     * Only the video's id and title are forwarded to the player.
     */
    override fun onVideoPermissionGranted(video: MediaItemView.VideoView) {
        navigateToTvVideoPlayerActivity(this, video.dailymotionId, video.title)
    }
}
