/*
 * Checks that getProducts keeps only the visible products that are for sale, each with its renewal
 * period, in the order the list returns them.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.repository.ProductRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLProductRepositoryTest {

    @Test
    fun onlyTheVisibleProductsForSaleAreOffered() {
        val products = TestBackend.bound<ProductRepository>().getProducts("android", true).blockingGet()

        // The full list is compared, so an extra product or a reordered one fails the test.
        assertEquals(listOf("olplay.monthly" to Product.Period.Monthly, "olplay.yearly" to Product.Period.Yearly),
            products.map { it.productId to it.renewalPeriod })
    }
}
