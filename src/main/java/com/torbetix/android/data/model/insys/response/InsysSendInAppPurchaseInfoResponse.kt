/*
 * Carries the integer transaction state reported after sending in-app purchase info.
 */
package com.torbetix.android.data.model.insys.response

data class InsysSendInAppPurchaseInfoResponse(
    val transactionState: Int,
    override val result: Result
) : InsysResponse()
