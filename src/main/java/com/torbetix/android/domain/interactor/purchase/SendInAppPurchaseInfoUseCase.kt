/*
 * Reports an in-app purchase through the live-video repository and reduces the repository's
 * transaction state to a three-value Result, delivered by the Single that the executor-backed base
 * interactor runs.
 */
package com.torbetix.android.domain.interactor.purchase

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.SendInAppPurchaseInfoResult
import com.torbetix.android.domain.repository.LiveVideoRepository

import io.reactivex.Single

class SendInAppPurchaseInfoUseCase constructor(private val repository: LiveVideoRepository,
                                               executor: Executor) : SingleInteractor<SendInAppPurchaseInfoUseCase.Params, SendInAppPurchaseInfoUseCase.Result>(executor) {

    override fun buildSingle(params: Params): Single<Result> {
        // Any repository error becomes an ERROR state before the map, so the Single succeeds with
        // Result.ERROR instead of failing.
        return repository.sendInAppPurchaseInfo(params)
            .onErrorReturn { SendInAppPurchaseInfoResult(SendInAppPurchaseInfoResult.TransactionState.ERROR) }
            .map { when (it.transactionState) {
                SendInAppPurchaseInfoResult.TransactionState.SUCCESS -> Result.SUCCESS
                SendInAppPurchaseInfoResult.TransactionState.PENDING -> Result.PENDING
                // UNKNOWN has no Result of its own and is reported as ERROR.
                SendInAppPurchaseInfoResult.TransactionState.UNKNOWN,
                SendInAppPurchaseInfoResult.TransactionState.ERROR -> Result.ERROR
            } }
    }

    enum class Result { SUCCESS, PENDING, ERROR }

    data class Params(
        val productCodename: String,
        val price: Double,
        val productId: String,
        val orderId: String,
        val purchaseToken: String,
        val payload: String
    )
}
