/*
 * Immutable user record with optional name fields and an optional list of nested product entries.
 */
package com.torbetix.android.domain.model

data class User(
    val id: Int,
    val userOlId: String?,
    val email: String,
    val username: String,
    val premium: Boolean,
    val firstName: String?,
    val lastName: String?,
    val products: List<Product>?
) {
    /**
     * Each product keeps its validity range as two unparsed strings.
     */
    data class Product(
        val productId: Int,
        val productType: String,
        val dateFrom: String,
        val dateTo: String
    )
}
