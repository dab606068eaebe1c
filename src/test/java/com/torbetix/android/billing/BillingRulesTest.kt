package com.torbetix.android.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.repository.ProductRepository
import com.torbetix.android.extension.getBoughtSubscriptionId
import com.torbetix.android.extension.hasBoughtSubscription
import java.io.IOException
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
        assertEquals(mapOf("olplay.monthly" to (5.99 to "EUR")),
            billing.fetchProductsPrice(listOf("olplay.monthly", "olplay.weekly")).blockingGet())
        billing.fetchProductsPrice(listOf("olplay.weekly")).test().assertError(Exception::class.java)
    }

    @Test
    fun aFlowThatCannotBePaidReportsFalseOnceAndNoPurchaseIsCurrent() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val products = TestBackend.bound<ProductRepository>().getProducts("android", true).blockingGet()
        val reports = mutableListOf<Pair<String, Boolean>>()
        billing.launchPurchaseFlow(activity, BillingClient.ProductType.SUBS, "olplay.weekly", products) { reports += "unknown" to it }
        billing.launchPurchaseFlow(activity, BillingClient.ProductType.SUBS, "olplay.monthly", products) { reports += "refused" to it }

        assertEquals(listOf("unknown" to false, "refused" to false), reports)
        assertNull(billing.getCurrentPurchase(products))
    }

    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val publicKey = Base64.getEncoder().encodeToString(keys.public.encoded)
    private fun sign(data: String) = Base64.getEncoder().encodeToString(
        Signature.getInstance("SHA1withRSA").run { initSign(keys.private); update(data.toByteArray()); sign() })

    @Test
    fun onlyDataSignedByTheStoresKeyVerifies() {
        val data = """{"productIds":["olplay.monthly"],"purchaseState":1}"""
        assertTrue(Security.verifyPurchase(publicKey, data, sign(data)))
        assertFalse(Security.verifyPurchase(publicKey, data.replace("monthly", "yearly"), sign(data)))
        assertFalse(Security.verifyPurchase(publicKey, data, "not base64!"))
    }

    @Test
    fun missingPartsVerifyNothingAndAnUnreadableKeyIsAnIOException() {
        assertFalse(Security.verifyPurchase(publicKey, "", sign("")))
        assertFalse(Security.verifyPurchase(publicKey, "{}", ""))
        assertTrue(runCatching { Security.verifyPurchase("not a key", "{}", sign("{}")) }.exceptionOrNull() is IOException)
    }

    @Test
    fun onlyBoughtPurchasesCountAndTheFirstOneGivesItsOrderId() {
        val pending = Purchase("""{"orderId":"GPA.1","purchaseState":2}""", "")
        val bought = Purchase("""{"orderId":"GPA.2","purchaseState":1}""", "")
        val boughtWithoutOrder = Purchase("""{"purchaseState":1}""", "")

        assertFalse(listOf(pending).hasBoughtSubscription())
        assertTrue(listOf(pending, bought).hasBoughtSubscription())
        assertEquals(listOf("", "GPA.2", ""), listOf(listOf(pending), listOf(pending, bought, boughtWithoutOrder),
            listOf(boughtWithoutOrder, bought)).map { it.getBoughtSubscriptionId() })
    }
}
