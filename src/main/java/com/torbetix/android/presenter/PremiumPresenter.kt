/*
 * Gates video playback on premium status and runs the subscription purchase flow through view
 * callbacks. A premium video is either granted at once when the fetched user is premium, or stored
 * in videoToPlay while the view is asked to check for an earlier purchase. The view answers
 * through onPremiumSubscriptionPreviouslyBought or onPremiumSubscriptionNotPreviouslyBought. After
 * a purchase the order id is kept in the session and, when a user is stored, sent with
 * sendOrderIdUseCase. Both send outcomes and the return from the confirmation screen call
 * playPendingVideo. appState is shared with subclasses, which update its login and premium flags.
 */
package com.torbetix.android.presenter

import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.tracking.OLTracker

open class PremiumPresenter<V : PremiumPresenter.View>(private val getUserUseCase: GetUserUseCase,
                                                          private val sendOrderIdUseCase: SendOrderIdUseCase,
                                                          errorHandler: ErrorHandler,
                                                          persistence: Persistence,
                                                          olTracker: OLTracker,
                                                          view: V) :
        Presenter<V>(errorHandler, persistence, olTracker, view) {
    
    /**
     * Protected so that MenuPresenter can set userLoggedIn and premiumUser. It is built from the
     * same tracker that is passed to Presenter.
     */
    protected val appState = AppState(olTracker)

    /**
     * Stays false until onBillingReady is called, and onBecomePremiumRequest is ignored until
     * then. Nothing in this class sets it back to false.
     */
    private var billingReady: Boolean = false
    /**
     * Holds at most one video waiting on a subscription check. A new request replaces an earlier
     * one that has not played yet.
     */
    private var videoToPlay: MediaItemView.VideoView? = null

    private fun checkIfPremiumSubscriptionHasBeenBought(video: MediaItemView.VideoView) {
        videoToPlay = video
        view.checkIfPremiumSubscriptionHasBeenBought()
    }

    /**
     * Cleared after use so that a later callback, such as onBackFromSubscriptionConfirmation, does
     * not play the same video again. With nothing pending, it does nothing.
     */
    private fun playPendingVideo() {
        videoToPlay?.let { view.onVideoPermissionGranted(it) }
        videoToPlay = null
    }

    /**
     * Clears the two use cases this class runs. MenuPresenter clears its own use case after
     * calling this.
     */
    override fun destroy() {
        getUserUseCase.clear()
        sendOrderIdUseCase.clear()
    }

    override fun initialize() {

    }

    fun onBackFromSubscriptionConfirmation() {
        playPendingVideo()
    }

    fun onBecomePremiumRequest() {
        if (billingReady) {
            view.startPremiumSubscriptionBuyProcess()
        }
    }

    fun onBillingReady() {
        billingReady = true
    }

    /**
     * Marks the user non-premium but leaves videoToPlay set. That video plays only if a later
     * callback calls playPendingVideo.
     */
    fun onPremiumSubscriptionNotPreviouslyBought() {
        appState.premiumUser = false
        view.navigateToSubscriptionWeb()
    }

    fun onPremiumSubscriptionPreviouslyBought() {
        appState.premiumUser = true
        playPendingVideo()
    }

    fun onPremiumSubscriptionPurchaseSuccess(orderId: String) {
        session.subscriptionOrderId = orderId
        // Sending needs a stored user. Otherwise the confirmation screen is shown, and the
        // video waits for onBackFromSubscriptionConfirmation.
        if (session.hasUser()) {
            val userId = session.user.id
            view.showProgress()
            // The order id is removed from the session only on successful completion. On error it
            // stays stored, but the pending video still plays.
            sendOrderIdUseCase.execute(userId, orderId, onComplete = {
                view.hideProgress()
                session.removeSubscriptionOrderId()
                playPendingVideo()
            }, onError = {
                view.hideProgress()
                playPendingVideo()
            })
        } else {
            view.navigateToSubscriptionConfirmation()
        }
    }

    fun onTermsAndConditionsClicked(url: String) {
        openExternalUrl(url)
    }

    /**
     * Free videos are granted immediately. For premium ones with an access token, the user is
     * fetched with Params(true), and a premium user is granted directly. A non-premium user, or
     * having no token at all, falls back to the view's purchase check. On a fetch error the error
     * is shown and the video is not kept pending.
     */
    fun onVideoPermissionRequest(video: MediaItemView.VideoView) {
        if (video.premium) {
            if (session.hasOLAccessToken()) {
                view.showProgress()
                getUserUseCase.execute(GetUserUseCase.Params(true), onSuccess = {
                    view.hideProgress()
                    if (it.premium) {
                        view.onVideoPermissionGranted(video)
                        appState.premiumUser = it.premium
                    } else {
                        checkIfPremiumSubscriptionHasBeenBought(video)
                    }
                }, onError = handleError {
                    view.showError(it)
                })
            } else {
                checkIfPremiumSubscriptionHasBeenBought(video)
            }
        } else {
            view.onVideoPermissionGranted(video)
        }
    }

    /**
     * Empty here. MenuPresenter's override calls this and then reloads the user.
     */
    override fun resume() {

    }

    override fun stop() {

    }

    interface View : Presenter.View {

        fun checkIfPremiumSubscriptionHasBeenBought()

        fun navigateToSubscriptionConfirmation()

        fun navigateToSubscriptionWeb()

        fun onVideoPermissionGranted(video: MediaItemView.VideoView)

        fun startPremiumSubscriptionBuyProcess()
    }
}
