/*
 * Fetches products for a platform codename, optionally dropping those without prices.
 */
package com.torbetix.android.domain.repository

import com.torbetix.android.domain.model.Product
import io.reactivex.Single

interface ProductRepository {
    fun getProducts(platformCodename: String, excludeProductsWithoutPrices: Boolean): Single<List<Product>>
}
