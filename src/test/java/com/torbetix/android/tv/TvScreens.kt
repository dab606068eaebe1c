package com.torbetix.android.tv

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.shownTexts
import org.junit.Assert.fail
import org.kodein.di.DIAware
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** TV screen size and mode for the tests: the screen of a television, landscape. */
const val TV = "w960dp-h540dp-land-television"

/**
 * Starts TV screens on the back-end stand-in and runs the main looper while the app's io threads
 * answer.
 */
object TvScreens {

    val app get() = RuntimeEnvironment.getApplication()

    val persistence: Persistence get() = (app as DIAware).direct.instance()

    fun <T : Activity> start(type: Class<T>, intent: Intent = Intent()): T {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        return Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()
    }

    fun waitUntil(what: String, condition: () -> Boolean) {
        if (!awaitUntil(8, condition)) fail("Timed out waiting for $what")
    }

    fun nextStarted(): Intent {
        var next: Intent? = null
        waitUntil("a started activity") { next = shadowOf(app).nextStartedActivity; next != null }
        return next!!
    }

    fun texts(activity: Activity) = shownTexts(activity.window.decorView)

    fun views(view: View): Sequence<View> = sequenceOf(view) +
        if (view is ViewGroup) (0 until view.childCount).asSequence().flatMap { views(view.getChildAt(it)) } else emptySequence()

    /** Clicks the card (a view of the given type) that shows the text. */
    fun clickCard(activity: Activity, type: Class<out View>, text: String) =
        views(activity.window.decorView).first { type.isInstance(it) && views(it).any { v -> (v as? TextView)?.text?.toString() == text } }
            .performClick()
}
