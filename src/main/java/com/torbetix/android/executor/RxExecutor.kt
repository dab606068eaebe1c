/*
 * Supplies RxJava schedulers: the Android main thread for results, and the shared IO pool for
 * background work.
 */
package com.torbetix.android.executor

import com.torbetix.android.domain.executor.Executor

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxExecutor: Executor  {
    override fun main(): Scheduler = AndroidSchedulers.mainThread()

    /**
     * Schedulers.io() reuses cached threads, which suits blocking network and disk calls.
     */
    override fun new(): Scheduler = Schedulers.io()
}
