/*
 * Streams the actions of one match from MatchRepository. execute stores the match id in a field
 * that buildObservable reads, so the id must be set before the observable is built.
 */
package com.torbetix.android.domain.interactor.match

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.ObservableInteractor
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.repository.MatchRepository
import io.reactivex.Observable
import kotlin.Unit

class GetMatchActionsUseCase(private val repository: MatchRepository,
                             executor: Executor) :
        ObservableInteractor<Action>(executor) {

    /**
     * The empty default is what gets sent if the observable is built without execute(matchId, …).
     */
    private var matchId = ""

    override fun buildObservable(): Observable<Action> = repository.getActions(matchId = matchId)

    fun execute(matchId: String, onNext: (Action) -> Unit, onComplete: () -> Unit, onError: (Throwable) -> Unit) {
        this.matchId = matchId
        execute(onNext = onNext, onComplete = onComplete, onError = onError)
    }
}
