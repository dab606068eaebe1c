/*
 * Drives TvEmptyPremiumPresenter with a fake UserRepository that logs every call, as its name
 * followed by its argument list, into asked, and a view that records each step as a word. The
 * tests cover when the store check is skipped, what happens to a purchase with no stored user, and
 * a purchase whose order id fails to send. persistence is read from the bound Persistence on each
 * access, so tokens, users and order ids stored by one presenter are seen by the next presenter in
 * the same test.
 */
package com.torbetix.android.tv.presenter

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend.bound
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Who may play a premium video on the TV screens: a premium account, or a store purchase, once. */
@RunWith(RobolectricTestRunner::class)
class TvPremiumAccessRulesTest {

    private class View : QuietView(), TvEmptyPremiumPresenter.View {
        val shown = mutableListOf<String>()
        override fun checkIfPremiumSubscriptionHasBeenBought() { shown += "store" }
        override fun navigateToSubscriptionConfirmation() { shown += "confirmation" }
        override fun navigateToSubscriptionWeb() { shown += "subscribe" }
        override fun onVideoPermissionGranted(video: MediaItemView.VideoView) { shown += "play ${video.title}" }
        override fun startPremiumSubscriptionBuyProcess() { shown += "buy" }
    }

    private val persistence: Persistence get() = bound()
    private val video = MediaItemView.VideoView(id = "v", title = "Coulisses", dailymotionId = "x1", premium = true)
    /**
     * asked collects calls from every presenter built in a test, so the expected lists cover all
     * of them.
     */
    private val asked = mutableListOf<String>()

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** The account answers [premium]; sending an order id fails unless [ordersSent]. */
    private fun presenter(view: View, premium: Boolean = false, ordersSent: Boolean = true): TvEmptyPremiumPresenter {
        val users = fake<UserRepository> { name, args ->
            asked += "$name$args"
            when (name) {
                "getUser" -> Single.just(User(7, null, "jo@ol.fr", "Jo", premium, null, null, null))
                "sendOrderId" -> if (ordersSent) Completable.complete() else Completable.error(RuntimeException("down"))
                else -> null
            }
        }
        return TvEmptyPremiumPresenter(GetUserUseCase(users, SameThread), SendOrderIdUseCase(users, SameThread),
            bound(), persistence, bound(), view)
    }

    @Test
    fun aSignedInAccountIsAskedAfreshAndOnlyAPremiumOneSkipsTheStore() {
        // With a token stored, each permission request is expected to call getUser with true,
        // asking the account afresh.
        persistence.oLAccessToken = "t"
        val premium = View()
        presenter(premium, premium = true).onVideoPermissionRequest(video)
        val other = View()
        presenter(other).apply {
            onVideoPermissionRequest(video)
            onPremiumSubscriptionPreviouslyBought()
            // The second call plays nothing more, so the pending video plays once.
            onPremiumSubscriptionPreviouslyBought()
        }

        assertEquals(listOf("play Coulisses"), premium.shown)
        assertEquals(listOf("store", "play Coulisses"), other.shown)
        // One getUser[true] for each presenter, and nothing else is asked.
        assertEquals(listOf("getUser[true]", "getUser[true]"), asked)
    }

    @Test
    fun aPurchaseWithNoStoredUserGoesToTheConfirmationAndThePendingVideoPlaysOnReturn() {
        val view = View()
        presenter(view).apply {
            // With neither a token nor a stored user, the store is checked first and no getUser
            // call is made.
            onVideoPermissionRequest(video)
            onPremiumSubscriptionNotPreviouslyBought()
            onPremiumSubscriptionPurchaseSuccess("order-1")
            onBackFromSubscriptionConfirmation()
        }

        assertEquals(listOf("store", "subscribe", "confirmation", "play Coulisses"), view.shown)
        // The order id is kept in persistence, and asked stays empty, so no sendOrderId call is
        // made without a user.
        assertEquals("order-1", persistence.subscriptionOrderId)
        assertTrue(asked.isEmpty())
    }

    @Test
    fun buyingWaitsForBillingAndOnlyASentOrderIdLeavesTheSession() {
        // A stored, non-premium user; ordersSent = false makes every sendOrderId call fail.
        persistence.user = User(7, null, "jo@ol.fr", "Jo", false, null, null, null)
        val view = View()
        presenter(view, ordersSent = false).apply {
            // The buy request made before onBillingReady records nothing; only the one after it
            // starts the buy.
            onBecomePremiumRequest()
            onBillingReady()
            onBecomePremiumRequest()
            onVideoPermissionRequest(video)
            onPremiumSubscriptionPurchaseSuccess("order-1")
        }
        // The failed send still plays the pending video, and the order id stays stored.
        assertEquals(listOf("buy", "store", "play Coulisses"), view.shown)
        assertTrue(persistence.hasSubscriptionOrderId())

        // A second presenter whose sends succeed is given order-2.
        presenter(View()).onPremiumSubscriptionPurchaseSuccess("order-2")
        // order-1 was sent once, by the failing presenter; the new one sends only its own order-2.
        assertEquals(listOf("sendOrderId[7, order-1]", "sendOrderId[7, order-2]"), asked)
        // The successful send clears the stored order id.
        assertFalse(persistence.hasSubscriptionOrderId())
    }
}
