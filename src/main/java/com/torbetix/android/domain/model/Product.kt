/*
 * Defines the sellable product model with its optional renewal period, plus a list lookup that
 * picks the product matching any of a set of requested product ids.
 */
package com.torbetix.android.domain.model

import java.time.ZonedDateTime

/**
 * Returns the first product in this list's own order, not the argument's order, whose productId
 * appears in products; null when nothing matches or either list is empty.
 */
fun List<Product>.findByProductId(products: List<String>): Product? {
    val productIds = map { it.productId }.intersect(products.toSet())
    return firstOrNull { it.productId in productIds }
}

data class Product(
    val id: String,
    val productId: String,
    val paymentMethodCodename: String,
    val name: String,
    val description: String,
    val price: Double,
    val amountWithoutDiscount: Double?,
    val currencyCode: String,
    val isForSale: Boolean,
    val isVisible: Boolean,
    val startDateOfAvailability: ZonedDateTime?,
    val endDateOfAvailability: ZonedDateTime?,
    val renewalPeriod: Period?,
    val renewalCount: Int,
    val durationMinute: Long
) {

    enum class Period {
        Monthly, Weekly, Duration, Yearly
    }
}
