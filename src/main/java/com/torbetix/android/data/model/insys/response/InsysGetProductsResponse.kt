/*
 * Describes the body of a product-list reply so that Gson can map its JSON onto Kotlin objects.
 * The top-level response holds a list of products together with the result field inherited from
 * InsysResponse. Each product nests a list of prices, each tied to a payment method, and a
 * custom-attributes object. The classes only carry data and contain no logic.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName

data class InsysGetProductsResponse (
    @SerializedName("products") val products: List<Product>,
    override val result: InsysResponse.Result
) : InsysResponse() {

    /**
     * Dates stay raw strings and are not parsed here. Only the two validity dates are nullable, so
     * they are the only fields typed to expect a JSON null.
     */
    data class Product(
        @SerializedName("productId") val productId: Long,
        @SerializedName("codename") val codename: String,
        @SerializedName("name") val name: String,
        @SerializedName("description") val description: String,
        @SerializedName("shortDescription") val shortDescription: String,
        @SerializedName("longDescription") val longDescription: String,
        @SerializedName("type") val type: Int,
        @SerializedName("isForSale") val isForSale: Boolean,
        @SerializedName("isVisible") val isVisible: Boolean,
        @SerializedName("durationMinutes") val durationMinutes: Long,
        @SerializedName("moviesLimit") val moviesLimit: Int,
        @SerializedName("prices") val prices: List<Price>,
        @SerializedName("createDate") val createDate: String,
        @SerializedName("customAttributes") val customAttributes: CustomAttributes,
        @SerializedName("minimumPrice") val minimumPrice: Double,
        @SerializedName("isRenewable") val isRenewable: Boolean,
        @SerializedName("renewalPeriod") val renewalPeriod: Int,
        @SerializedName("renewalPeriodCount") val renewalPeriodCount: Int,
        @SerializedName("contentLimit") val contentLimit: Int,
        @SerializedName("rightsDurationMinutes") val rightsDurationMinutes: Int,
        @SerializedName("hasTryAndBuy") val hasTryAndBuy: Boolean,
        @SerializedName("startDateOfValidity") val startDateOfValidity: String?,
        @SerializedName("endDateOfValidity") val endDateOfValidity: String?
    )

    /**
     * Only the one store-specific key is mapped, and Gson skips any other attribute keys by
     * default.
     */
    data class CustomAttributes(
        @SerializedName("Google_GoogleProductId") val googleProductId: String
    )

    /**
     * The net, gross and VAT values come as separate doubles, and nothing here derives one from
     * the others. The amountWithoutDiscount field is nullable, so a price may arrive without it.
     */
    data class Price(
        @SerializedName("paymentMethodId") val paymentMethodId: Long,
        @SerializedName("paymentMethodCodename") val paymentMethodCodename: String,
        @SerializedName("paymentMethodName") val paymentMethodName: String,
        @SerializedName("paymentMethodDisplayName") val paymentMethodDisplayName: String,
        @SerializedName("paymentMethodServiceName") val paymentMethodServiceName: String,
        @SerializedName("interactionType") val interactionType: Int,
        @SerializedName("netValue") val netValue: Double,
        @SerializedName("grossValue") val grossValue: Double,
        @SerializedName("vatRate") val vatRate: Double,
        @SerializedName("currency") val currency: String,
        @SerializedName("amountWithoutDiscount") val amountWithoutDiscount: Double?
    )
}
