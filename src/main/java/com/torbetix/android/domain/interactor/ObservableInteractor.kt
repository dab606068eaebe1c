/*
 * Runs an Observable built by a subclass, doing its subscription work on the executor's new
 * scheduler and forwarding each item, completion or error to the given callbacks on the main
 * scheduler. Subscriptions from every execute call collect in one composite, so a caller should
 * call clear() when the results are no longer wanted.
 */
package com.torbetix.android.domain.interactor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver

abstract class ObservableInteractor<T>(private val executor: Executor,
                                       private val compositeDisposable: CompositeDisposable = CompositeDisposable()) {

    abstract fun buildObservable(): Observable<T>

    fun clear() = compositeDisposable.clear()

    fun execute(onNext: (data: T) -> Unit, onComplete: () -> Unit, onError: (error: Throwable) -> Unit): Observable<T> {
        return buildObservable()
                .subscribeOn(executor.new())
                .observeOn(executor.main())
                .also {
                    compositeDisposable.add(
                            it.subscribeWith(object : DisposableObserver<T>() {
                                override fun onComplete() {
                                    onComplete()
                                }

                                override fun onError(e: Throwable) {
                                    onError(e)
                                }

                                // onNext may fire many times before a single onComplete or onError
                                // ends the stream.
                                override fun onNext(t: T) {
                                    onNext(t)
                                }
                            })
                    )
                }
    }
}
