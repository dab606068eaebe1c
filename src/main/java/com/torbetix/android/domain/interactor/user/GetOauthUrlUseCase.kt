/*
 * Asks UserRepository for an OAuth URL, passing the app version from Params, and returns the
 * repository's Single<String> unchanged. The return type is inferred from getOauthUrl.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.repository.UserRepository

class GetOauthUrlUseCase(
    private val repository: UserRepository,
    executor: Executor
) : SingleInteractor<GetOauthUrlUseCase.Params, String>(executor) {

    override fun buildSingle(params: Params) = repository.getOauthUrl(params.appVersion)

    data class Params(val appVersion: String)
}
