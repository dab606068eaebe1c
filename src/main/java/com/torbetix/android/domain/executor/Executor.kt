package com.torbetix.android.domain.executor

import io.reactivex.Scheduler

/**
 * Used to execute background/foreground threads jobs
 *
 */
interface Executor {

    /**
     * New Thread
     */
    fun new(): Scheduler

    /**
     * Main Thread (UI)
     */
    fun main(): Scheduler

}
