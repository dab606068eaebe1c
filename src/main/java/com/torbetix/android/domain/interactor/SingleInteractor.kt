/*
 * Runs a Single on the executor's new scheduler and delivers its one result or error on the main
 * scheduler, tracking the subscription in a shared composite for clear(). A subclass overrides
 * whichever buildSingle overload its callers reach through execute.
 */
package com.torbetix.android.domain.interactor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver

abstract class SingleInteractor<in P, T>(private val executor: Executor,
                                   private val compositeDisposable: CompositeDisposable = CompositeDisposable()) {

    /**
     * Both defaults return an error Single, so an overload left unimplemented reaches the caller
     * as onError, not as a crash when the Single is built.
     */
    open fun buildSingle(params: P) : Single<T> {
        return Single.error(Throwable("You must implement buildSingle method in your UseCase"))}

    open fun buildSingle(): Single<T> {
        return Single.error(Throwable("You must implement buildSingle method in your UseCase"))
    }

    fun clear() = compositeDisposable.clear()

    fun execute(params: P? = null, onSuccess: (data: T) -> Unit, onError: (error: Throwable) -> Unit): Single<T> {
        // A null params, including the default, selects the no-argument overload; for example,
        // execute(onSuccess = ..., onError = ...) calls buildSingle().
        val single = if (params != null) {
            buildSingle(params)
        } else {
            buildSingle()
        }
        return single.subscribeOn(executor.new())
                .observeOn(executor.main())
                .also {
                    compositeDisposable.add(
                            it.subscribeWith(object : DisposableSingleObserver<T>() {
                                override fun onError(e: Throwable) {
                                    onError(e)
                                }

                                override fun onSuccess(t: T) {
                                    onSuccess(t)
                                }
                            })
                    )
                }
    }

}
