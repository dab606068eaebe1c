/*
 * Wraps the user repository's OAuth token request as a SingleInteractor; buildSingle returns the
 * repository's Single unchanged and takes no input of its own.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.repository.UserRepository
import io.reactivex.Single

class GetOauthTokenUseCase(private val repository: UserRepository,
                           executor: Executor): SingleInteractor<String>(executor) {

    override fun buildSingle(): Single<String> {
        return repository.getOauthToken()
    }
}
