/*
 * Runs a Flowable built by a subclass, subscribing on the executor's new scheduler and delivering
 * items, completion and errors on the main scheduler. execute subscribes at once and also returns
 * the scheduled stream; subscribing to that again opens a separate subscription that the composite
 * does not track.
 */
package com.torbetix.android.domain.interactor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subscribers.DisposableSubscriber

abstract class FlowableInteractor<T>(private val executor: Executor,
                                     private val compositeDisposable: CompositeDisposable = CompositeDisposable()) {

    abstract fun buildFlowable(): Flowable<T>

    /**
     * clear() disposes the tracked subscriptions but leaves the composite usable, so execute can
     * be called again afterwards.
     */
    fun clear() = compositeDisposable.clear()

    fun execute(onNext: (data: T) -> Unit, onComplete: () -> Unit, onError: (error: Throwable) -> Unit): Flowable<T> {
        return buildFlowable()
                .subscribeOn(executor.new())
                .observeOn(executor.main())
                .also {
                    compositeDisposable.add(
                            it.subscribeWith(object : DisposableSubscriber<T>() {
                                override fun onComplete() {
                                    onComplete()
                                }

                                override fun onError(e: Throwable) {
                                    onError(e)
                                }

                                override fun onNext(t: T) {
                                    onNext(t)
                                }
                            })
                    )
                }
    }

}
