/*
 * Wraps a remote config refresh as a Completable interactor; building it simply returns the
 * Completable from RemoteConfigManager.update(), adding no steps of its own.
 */
package com.torbetix.android.interactor

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.remoteconfig.RemoteConfigManager
import io.reactivex.Completable

class UpdateRemoteConfigUseCase(
        val remoteConfigManager: RemoteConfigManager,
        executor: Executor
) : CompletableInteractor(executor) {

    override fun buildCompletable(): Completable {
        return remoteConfigManager.update()
    }
}
