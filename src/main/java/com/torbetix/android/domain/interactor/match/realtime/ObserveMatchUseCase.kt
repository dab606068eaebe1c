/*
 * Polls the match repository on a timer and emits every match it returns, ticking once at once and
 * then every 30 seconds.
 */
package com.torbetix.android.domain.interactor.match.realtime

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.FlowableInteractor
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class ObserveMatchUseCase(
    private val repository: MatchRepository,
    executor: Executor
) : FlowableInteractor<Match>(executor) {

    override fun buildFlowable(): Flowable<Match> {
        // Each tick starts a fresh fetch, and flatMap does not wait for the previous one, so a
        // fetch slower than the interval can overlap the next and matches arrive in completion
        // order.
        return Flowable
            .interval(
                0L,
                OBSERVE_MATCH_INTERVAL,
                OBSERVE_MATCH_TIME_UNIT
            )
            .flatMap { repository.getMatch().toFlowable() }
    }

    companion object {
        const val OBSERVE_MATCH_INTERVAL = 30L
        val OBSERVE_MATCH_TIME_UNIT = TimeUnit.SECONDS
    }
}
