/*
 * Decides whether live playback needs a paywall. It runs the current-live lookup and the user
 * lookup in parallel, each subscribed on its own executor.new() scheduler, and zips their results.
 * An error in either lookup becomes an empty Optional instead of failing the zip, so a failed user
 * fetch counts as not premium.
 */
package com.torbetix.android.domain.interactor.epg

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.util.Optional
import io.reactivex.Single

class GetShouldShowPaywallForLiveUseCase(private val getCurrentLiveUseCase: GetCurrentLiveUseCase,
                                         private val getUserUseCase: GetUserUseCase,
                                         private val executor: Executor)
    : SingleInteractor<Unit, Boolean>(executor) {

    override fun buildSingle(): Single<Boolean> {
        // Example: a paid live program with a failed user fetch gives true, while no live program
        // gives false for any user.
        return Single.zip(getCurrentLiveUseCase.buildSingle()
                              .onErrorReturn { Optional(null) }
                              .subscribeOn(executor.new()),
                          getUserUseCase.buildSingle(GetUserUseCase.Params(false))
                              .map { Optional(it) }
                              .onErrorReturn { Optional(null) }
                              .subscribeOn(executor.new())) { program: Optional<Tile.Program>, user: Optional<User> ->

            // Paywall only when a paid program is live and the user is not premium
            val value = program.value
            (value != null) && (user.value?.premium != true) && !value.accessType.isFree
        }
    }
}
