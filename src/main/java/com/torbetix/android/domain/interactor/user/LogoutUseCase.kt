/*
 * Logs the user out through UserRepository.logout. As a CompletableInteractor it takes no
 * parameters and signals only completion or an error, and it hands the executor to the base class.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Completable

class LogoutUseCase(
    private val repository: UserRepository,
    executor: Executor
) : CompletableInteractor(executor) {

    override fun buildCompletable(): Completable = repository.logout()
}
