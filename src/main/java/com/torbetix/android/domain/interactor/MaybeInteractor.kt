/*
 * Runs a Maybe built by a subclass on the executor's new scheduler and reports the outcome on the
 * main scheduler through one of three callbacks. Each execute adds its subscription to the shared
 * composite, which clear() disposes together.
 */
package com.torbetix.android.domain.interactor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Maybe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableMaybeObserver

abstract class MaybeInteractor<T>(private val executor: Executor,
                                  private val compositeDisposable: CompositeDisposable = CompositeDisposable()) {

    abstract fun buildMaybe(): Maybe<T>

    fun clear() = compositeDisposable.clear()

    fun execute(onSuccess: (data: T) -> Unit, onEmpty: () -> Unit, onError: (error: Throwable) -> Unit): Maybe<T> {
        return buildMaybe()
                .subscribeOn(executor.new())
                .observeOn(executor.main())
                .also {
                    compositeDisposable.add(
                            it.subscribeWith(object : DisposableMaybeObserver<T>() {
                                // A Maybe that completes without a value ends here, so an empty
                                // result reaches onEmpty; a value goes to onSuccess instead, and
                                // only one of the two fires.
                                override fun onComplete() {
                                    onEmpty()
                                }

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
