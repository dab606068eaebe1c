/*
 * Sends a TV login code to LiveVideoRepository.loginTv and returns the resulting TvDevice as a
 * Single. It depends on the video repository, not on UserRepository, although it sits in the user
 * package.
 */
package com.torbetix.android.domain.interactor.user

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.TvDevice
import com.torbetix.android.domain.repository.LiveVideoRepository

class LoginTvUseCase(
    private val repository: LiveVideoRepository,
    executor: Executor
) : SingleInteractor<LoginTvUseCase.Params, TvDevice>(executor) {

    override fun buildSingle(params: Params) = repository.loginTv(code = params.code)

    data class Params(val code: String)
}
