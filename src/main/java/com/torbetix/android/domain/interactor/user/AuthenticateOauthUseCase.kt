/*
 * Completes an OAuth login by passing the token and verifier from Params to
 * UserRepository.authenticateOauth and returning its Single of OLCredentials. The executor is
 * handed on to SingleInteractor.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.OLCredentials
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Single

class AuthenticateOauthUseCase(
    private val repository: UserRepository,
    executor: Executor
) : SingleInteractor<AuthenticateOauthUseCase.Params, OLCredentials>(executor) {

    override fun buildSingle(params: Params): Single<OLCredentials> = repository.authenticateOauth(
        oauthToken = params.oauthToken,
        oauthVerifier = params.oauthVerifier
    )

    /**
     * Both strings are passed to the repository by parameter name, so their order here cannot swap
     * them.
     */
    data class Params(
        val oauthToken: String,
        val oauthVerifier: String
    )
}
