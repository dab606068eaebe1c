/*
 * Streams the statistics of one match from MatchRepository. execute stores the match id in a field
 * and then starts the inherited execution, which builds the observable from that field.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Statistic
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Observable
import kotlin.Unit

class GetMatchStatisticsUseCase(private val repository: MatchRepository,
                                executor: Executor) :
        ObservableInteractor<Statistic>(executor) {

    /**
     * The empty string is sent if the observable is built before execute supplies an id.
     */
    private var matchId: String = ""

    override fun buildObservable(): Observable<Statistic> = repository.getStatistics(matchId = matchId)

    fun execute(matchId: String, onNext: (Statistic) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.matchId = matchId
        execute(onNext = onNext, onComplete = onComplete, onError = onError)
    }
}
