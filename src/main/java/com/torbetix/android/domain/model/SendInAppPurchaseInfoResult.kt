/*
 * Wraps the transaction state returned after sending in-app purchase info.
 */
package com.torbetix.android.domain.model

data class SendInAppPurchaseInfoResult(
    val transactionState: TransactionState
) {
    enum class TransactionState(val id: Int) {
        UNKNOWN(0),
        PENDING(1),
        SUCCESS(2),
        ERROR(3);

        companion object {
            /**
             * Returns null, not UNKNOWN, for an id no state has; for example, findById(7) gives
             * null.
             */
            fun findById(id: Int) = values().firstOrNull { it.id == id }
        }
    }
}
