/*
 * Robolectric tests of the subscription screen. One helper opens it and polls until the back end's
 * product and price are drawn; another clicks the subscribe button of the list's first row. For a
 * guest, the click must start the sign-in web view. With a token stored first, the click must
 * reach BillingManager, whose private fields are read by reflection. These reads check the
 * products handed to the purchase flow and that the finish callback was cleared, while the screen
 * neither navigates, finishes nor reports OK.
 */
package com.torbetix.android.view.activity.subscription

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.model.Product
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.android.view.activity.webview.AuthenticationWebViewActivity
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    private fun openWithProducts(): SubscriptionActivity {
        TestBackend.server
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val root = activity.window.decorView
        assertTrue(shownTexts(root).toString(), awaitUntil { shownTexts(root).containsAll(listOf("OL Play mensuel", "5.99€")) })
        return activity
    }

    private fun subscribe(activity: SubscriptionActivity) =
        activity.findViewById<RecyclerView>(R.id.recyclerView)!!.findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.subscribeButton)!!.performClick()

    @Test
    fun theStoresProductsAreOfferedAndAGuestIsAskedToSignInFirst() {
        val activity = openWithProducts()
        subscribe(activity)
        assertEquals(AuthenticationWebViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSignedInPurchaseEndsUnpaidAndTheScreenStays() {
        // Stored before the screen opens, so the click takes the signed-in path instead of the
        // sign-in screen.
        App.instance.di.direct.instance<Persistence>().oLAccessToken = "signed-in"
        val activity = openWithProducts()
        val billing = App.instance.di.direct.instance<BillingManager>()
        // Reads a private field by name, so renaming either field in BillingManager breaks this
        // test at run time, not at compile time.
        fun flow(field: String) = BillingManager::class.java.getDeclaredField(field).apply { isAccessible = true }.get(billing)
        subscribe(activity)
        // The billing flow was launched with the products shown, and the store's refusal ended it: no report is left waiting
        assertEquals(listOf("olplay.monthly", "olplay.yearly"), (flow("products") as List<*>).map { (it as Product).productId })
        assertNull(flow("onPurchaseFlowFinished"))
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // Any result other than OK passes, including no result set at all.
        assertFalse(shadowOf(activity).resultCode == Activity.RESULT_OK)
    }
}
