/*
 * Requests an id from the user repository's getSalesForceId for a given access token. The token
 * overload of execute stores that token in a field before it delegates to the base execute.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Single

class GetSalesForceIdUseCase(private val repository: UserRepository,
                             executor: Executor): SingleInteractor<String>(executor) {

    /**
     * Empty until execute(accessToken, ...) runs; afterwards holds the latest token passed, which
     * buildSingle reads.
     */
    private var accessToken: String = ""

    override fun buildSingle(): Single<String> {
        return repository.getSalesForceId(accessToken)
    }

    fun execute(accessToken: String, onSuccess: (String) -> Unit, onError: (Throwable) -> Unit){
        this.accessToken = accessToken
        super.execute(onSuccess, onError)
    }
}
