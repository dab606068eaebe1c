/*
 * Checks BillingManager's price lookup and purchase flow against store products and the back-end's
 * product list. The manager is built lazily, on first use within a test.
 */
package com.torbetix.android.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.repository.ProductRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {

    private val billing by lazy { BillingManager(RuntimeEnvironment.getApplication()) }

    @Test
    fun pricesAreReadFromMicrosAndProductsTheStoreLacksAreLeftOut() {
        // Of the two ids only olplay.monthly gets an entry in the map of price and currency, and
        // asking for olplay.weekly alone fails instead.
        assertEquals(mapOf("olplay.monthly" to (5.99 to "EUR")),
            billing.fetchProductsPrice(listOf("olplay.monthly", "olplay.weekly")).blockingGet())
        billing.fetchProductsPrice(listOf("olplay.weekly")).test().assertError(Exception::class.java)
    }

    @Test
    fun aFlowThatCannotBePaidReportsFalseOnceAndNoPurchaseIsCurrent() {
        // The activity is built without going through its lifecycle. Neither flow can be paid, so
        // each callback reports false once, in call order.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val products = TestBackend.bound<ProductRepository>().getProducts("android", true).blockingGet()
        val reports = mutableListOf<Pair<String, Boolean>>()
        billing.launchPurchaseFlow(activity, BillingClient.ProductType.SUBS, "olplay.weekly", products) { reports += "unknown" to it }
        billing.launchPurchaseFlow(activity, BillingClient.ProductType.SUBS, "olplay.monthly", products) { reports += "refused" to it }

        assertEquals(listOf("unknown" to false, "refused" to false), reports)
        assertNull(billing.getCurrentPurchase(products))
    }
}
