package com.torbetix.android.tv.presenter

import java.lang.reflect.Proxy

/** A [T] whose calls [answer] gives by method name and arguments; a call it leaves unanswered fails. */
inline fun <reified T : Any> fake(noinline answer: (name: String, args: List<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args?.toList().orEmpty()) ?: throw UnsupportedOperationException(method.name)
    } as T
