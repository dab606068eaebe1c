/*
 * Platform codename and a flag for excluding products without prices.
 */
package com.torbetix.android.data.model.insys.request

data class InsysGetProductsRequest(
    val platformCodename: String,
    val excludeProductsWithoutPrices: Boolean,
)
