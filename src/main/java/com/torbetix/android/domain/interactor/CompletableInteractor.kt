/*
 * Runs a Completable built by a subclass, doing its work on the executor's new scheduler and its
 * callbacks on the main one. Each subscription is kept in a shared composite, so clear() can drop
 * every pending one at once.
 */
package com.torbetix.android.domain.interactor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableCompletableObserver

abstract class CompletableInteractor(private val executor: Executor,
                                     private val compositeDisposable: CompositeDisposable = CompositeDisposable()) {

    abstract fun buildCompletable(): Completable

    fun clear() = compositeDisposable.clear()

    fun execute(onComplete: () -> Unit, onError: (error: Throwable) -> Unit): Completable {
        return buildCompletable()
                .subscribeOn(executor.new())
                .observeOn(executor.main())
                .also {
                    compositeDisposable.add(
                            it.subscribeWith(object : DisposableCompletableObserver() {
                                override fun onComplete() {
                                    // This calls the onComplete parameter, not this override,
                                    // because a local lambda takes precedence over members of the
                                    // object.
                                    onComplete()
                                }

                                override fun onError(e: Throwable) {
                                    onError(e)
                                }
                            })
                    )
                }
    }
}
