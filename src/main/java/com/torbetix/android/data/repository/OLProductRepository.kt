/*
 * Loads the product list from the Insys source, maps the response to domain products and keeps
 * only those that are both visible and for sale. A product with either flag false is dropped, so
 * the result can be an empty list.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.datasource.insys.InsysDataSource
import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.insys.request.InsysGetProductsRequest
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.repository.ProductRepository
import io.reactivex.Single

class OLProductRepository(private val network: InsysDataSource) : ProductRepository {
    override fun getProducts(platformCodename: String, excludeProductsWithoutPrices: Boolean): Single<List<Product>> {
        return network.getProducts(InsysGetProductsRequest("android", true))
                .map { response ->
                    response.toModel().filter {
                        it.isVisible && it.isForSale
                    }
                }
    }
}
