/*
 * Asks the user repository whether an access token is valid, emitting a Boolean. The token
 * overload of execute stores the token in a field before delegating to the base execute, and
 * buildSingle reads it there.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Single

class IsAccessTokenValidUseCase (private val repository: UserRepository,
                                 executor: Executor): SingleInteractor<Boolean>(executor) {

    /**
     * Empty until the token overload of execute runs; afterwards holds the most recent token
     * passed.
     */
    private var accessToken: String = ""

    override fun buildSingle(): Single<Boolean> {
        return repository.isAccessTokenValid(accessToken)
    }

    fun execute(accessToken: String, onSuccess: (Boolean) -> Unit, onError: (Throwable) -> Unit){
        this.accessToken = accessToken
        super.execute(onSuccess, onError)
    }

}
