/*
 * Loads the product list for a platform from the repository, asks the billing manager for prices
 * of those product ids, and merges the two. Each product with a price entry is copied with the
 * billing price, its currency code and a rescaled pre-discount amount. Products with no entry are
 * dropped by mapNotNull.
 */
package com.torbetix.android.interactor.subscription

import com.torbetix.android.billing.BillingManager
import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.Product
import com.torbetix.android.domain.repository.ProductRepository

import io.reactivex.Single

class GetProductsUseCase(private val repository: ProductRepository,
                         private val billingManager: BillingManager,
                         executor: Executor
) : SingleInteractor<GetProductsUseCase.Params, List<Product>>(executor) {

    override fun buildSingle(params: Params): Single<List<Product>> {
        return repository.getProducts(params.platformCodeName, params.excludeProductsWithoutPrices)
            .flatMap { products ->
                billingManager.fetchProductsPrice(products.map { it.productId })
                    .flatMap { Single.just(Pair(products, it)) }
            }.map { (products, prices) ->
                products.mapNotNull { product ->
                    prices[product.productId]?.run {
                        // The repository's discount ratio is kept and applied to the billing
                        // price. With amountWithoutDiscount 10, price 8 and billing price 4.0, the
                        // discount is 20 percent, giving 4.0 / 0.8 = 5.0. A null
                        // amountWithoutDiscount stays null.
                        val discount = product.amountWithoutDiscount?.run {
                            val priceWithoutDiscount = this.toDouble()
                            val percentageDiscount =
                                ((priceWithoutDiscount - product.price) / priceWithoutDiscount) * 100
                            first.toDouble() / (1 - (percentageDiscount / 100))
                        }
                        product.copy(
                            price = first.toDouble(),
                            amountWithoutDiscount = discount,
                            currencyCode = second
                        )
                    }
                }
            }
    }

    data class Params(
        val platformCodeName: String = "android",
        val excludeProductsWithoutPrices: Boolean = true
    )
}
