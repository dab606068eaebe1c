/*
 * Models a profile reply: user identity, subscribed products and attributes, plus the shared
 * result.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysGetProfileResponse(val userId: Int,
                                   val email: String,
                                   val login: String,
                                   val firstName: String,
                                   val lastName: String,
                                   val products: List<Product>,
                                   val attributes: Attributes,
                                   override val result: Result) : InsysResponse() {
    /**
     * Derived on each read: true as soon as the products list has any entry, whatever its dateFrom
     * and dateTo say.
     */
    val isSubscribed: Boolean
        get() = products.isNotEmpty()

    data class Product(val productId: Int, val productType: String, val dateFrom: String, val dateTo: String)

    /**
     * Gson reads this value from the JSON key User_OLId.
     */
    data class Attributes(@SerializedName("User_OLId") val userOlId: String)
}
