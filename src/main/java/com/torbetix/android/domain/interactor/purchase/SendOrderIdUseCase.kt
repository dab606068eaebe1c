/*
 * Sends an order id for a user through the user repository as a Completable. execute stores both
 * values in fields that buildCompletable reads, then starts the base interactor.
 */
package com.torbetix.android.domain.interactor.purchase

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.UserRepository

import io.reactivex.Completable

class SendOrderIdUseCase(private val repository: UserRepository,
                         executor: Executor) : CompletableInteractor(executor) {

    private var userId: Int = 0
    /**
     * Because this is lateinit, building the Completable before any execute call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var orderId: String

    override fun buildCompletable(): Completable {
        return repository.sendOrderId(userId, orderId)
    }

    fun execute(userId: Int,
                orderId: String,
                onComplete: () -> Unit,
                onError: (Throwable) -> Unit) {
        this.userId = userId
        this.orderId = orderId

        super.execute(onComplete, onError)
    }
}
