/*
 * Loads the current User from UserRepository as a Single, passing through one flag chosen by the
 * caller.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.UserRepository

class GetUserUseCase(
    private val repository: UserRepository,
    executor: Executor
) : SingleInteractor<GetUserUseCase.Params, User>(executor) {

    override fun buildSingle(params: Params) = repository.getUser(params.forceUpdate)

    /**
     * forceUpdate goes straight to getUser, and the repository decides how true differs from
     * false.
     */
    data class Params(val forceUpdate: Boolean)
}
