package com.torbetix.android.view.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper while the app's io threads answer, until [condition] holds or a few seconds pass. */
fun awaitUntil(seconds: Int = 15, condition: () -> Boolean): Boolean {
    repeat(seconds * 10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return true
        Thread.sleep(50)
    }
    return condition()
}

/** The texts shown under [view]. */
fun shownTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Taps the shown view under [root] that reads [text], as a finger would: its nearest clickable parent. */
fun tap(root: View, text: String) {
    fun find(view: View): View? = when {
        !view.isShown -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var view = find(root) ?: throw AssertionError("$text not in ${shownTexts(root)}")
    while (!view.hasOnClickListeners()) view = view.parent as View
    view.performClick()
}
