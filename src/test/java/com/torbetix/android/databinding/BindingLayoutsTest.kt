/*
 * Finds every generated binding class on the test classpath, derives a layout name from each, and
 * inflates it through its static inflate method. It then inflates, by id, the layouts in a fixed
 * list. A shared helper tries each theme in turn, stops at the first one that inflates, and
 * records the first theme's error only if every theme fails. A Factory2 set on each inflater turns
 * fragment tags into frames. Failures are collected and reported in one assertion, so a broken
 * layout does not hide the others.
 */
package com.torbetix.android.databinding

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.torbetix.android.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * Every binding class inflates and binds its own layout (a missing or mistyped view fails here), on
 * the app's theme or, for the TV screens, the TV theme; so does every layout a synthetic import names.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {

    private companion object {
        /**
         * Namespace used to read the android:name attribute of a fragment tag.
         */
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }

    /**
     * Layouts inflated by resource id rather than through a binding class. Each id must stay in
     * R.layout, or this file no longer compiles.
     */
    private val syntheticLayouts = listOf(
        R.layout.activity_detail_web_view, R.layout.activity_history, R.layout.activity_history_category,
        R.layout.activity_home, R.layout.activity_language_selection, R.layout.activity_match_center,
        R.layout.activity_notifications, R.layout.activity_olplay, R.layout.activity_settings,
        R.layout.activity_universe, R.layout.fragment_match_actions, R.layout.fragment_match_statistics,
        R.layout.fragment_match_super_live, R.layout.fragment_media_item_list, R.layout.fragment_webview,
        R.layout.item_action, R.layout.item_carousel, R.layout.item_dot_step, R.layout.item_line_up_away,
        R.layout.item_line_up_home, R.layout.item_menu_dynamic, R.layout.item_menu_static,
        R.layout.item_menu_static_no_icon, R.layout.item_promotional_content_banner, R.layout.item_statistic,
        R.layout.tv_activity_language_selection, R.layout.view_filters
    )

    /** A `<fragment>` tag is its activity's to fill; here it stands as a frame once its class is found. */
    private val fragmentTags = object : LayoutInflater.Factory2 {
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            if (name != "fragment") null else FrameLayout(context).also {
                // Class.forName throws if the named class is absent, and asSubclass throws if it
                // is not a Fragment, so a wrong fragment name fails its layout.
                Class.forName(attrs.getAttributeValue(ANDROID, "name")).asSubclass(Fragment::class.java)
            }

        // The parentless overload forwards to the one above, so both inflater entry points treat
        // fragment tags alike.
        override fun onCreateView(name: String, context: Context, attrs: AttributeSet) =
            onCreateView(null, name, context, attrs)
    }

    @Test
    fun everyLayoutBinds() {
        val app = RuntimeEnvironment.getApplication()
        // Order matters: AppTheme is tried first, and its error is the one reported when both
        // themes fail.
        val themes = listOf(R.style.AppTheme, R.style.TvTheme)
        val failures = mutableListOf<String>()
        // This is a local function, and map is inline, so the return inside the loop leaves the
        // whole helper once a theme inflates. errors is only complete, with one message per theme,
        // when every theme threw.
        fun inflateOnAnyTheme(name: String, inflate: (LayoutInflater) -> Unit) {
            val errors = themes.map { theme ->
                try {
                    // Each attempt builds a new inflater on the theme, with the fragment factory
                    // set before inflating.
                    inflate(LayoutInflater.from(ContextThemeWrapper(app, theme)).apply { factory2 = fragmentTags })
                    return
                } catch (e: Throwable) {
                    // Reflective invoke wraps whatever inflate throws in
                    // InvocationTargetException. The wrapped exception is unwrapped before its
                    // message is taken.
                    val cause = (e as? InvocationTargetException)?.targetException ?: e
                    // Follows the cause chain to its end. The root is appended as " <- Class:
                    // message" only when it differs from the unwrapped exception.
                    val root = generateSequence(cause) { it.cause }.last()
                    "${cause.message}" + if (root !== cause) " <- ${root.javaClass.simpleName}: ${root.message}" else ""
                }
            }
            // Reached only when no theme inflated; the message from AppTheme stands for the
            // layout.
            failures += "$name: ${errors.first()}"
        }

        // getResources returns every classpath root that holds this package directory, so bindings
        // spread over several output folders are all found.
        val dirs = javaClass.classLoader!!.getResources("com/torbetix/android/databinding").toList()
        // distinct drops a name found in two roots, and sorted keeps the failure list in a stable
        // order.
        val bindings = dirs.flatMap { File(it.toURI()).list()!!.toList() }.filter { it.endsWith("Binding.class") }
            .distinct().sorted()
            .map { Class.forName("com.torbetix.android.databinding.${it.removeSuffix(".class")}") }
        for (binding in bindings) {
            // Turns the class name into the label used in failure messages. It strips Binding and
            // puts an underscore before each capital that follows a lowercase letter or digit. For
            // example, ItemLineUpHomeBinding gives item_line_up_home.
            val layout = binding.simpleName.removeSuffix("Binding")
                .replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").lowercase()
            // Bindings without the static three-argument inflate only have inflate(LayoutInflater,
            // ViewGroup), as view binding generates for a merge root. That form needs a parent.
            val threeArgs = binding.methods.firstOrNull {
                it.name == "inflate" && Modifier.isStatic(it.modifiers) && it.parameterCount == 3
            }
            inflateOnAnyTheme(layout) { inflater ->
                if (threeArgs != null) {
                    // The receiver is null because the method is static. A null parent with false
                    // inflates the layout on its own.
                    threeArgs.invoke(null, inflater, null, false)
                } else {
                    // A fresh FrameLayout is the parent this two-argument form attaches to.
                    binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(inflater.context))
                }
            }
        }
        for (id in syntheticLayouts) {
            // Listed layouts get the same per-theme attempts, inflated into a throwaway frame and
            // attached to it. Their entry name labels any failure.
            inflateOnAnyTheme(app.resources.getResourceEntryName(id)) { inflater ->
                inflater.inflate(id, FrameLayout(inflater.context), true)
            }
        }

        // Guards against the class scan finding few or no bindings, which would otherwise pass
        // with nothing checked. The message shows the count found.
        assertTrue("${bindings.size} bindings", bindings.size > 100)
        // Failures are joined one per line, so a single run lists every layout that does not bind.
        assertTrue("Layouts that don't bind:\n" + failures.joinToString("\n"), failures.isEmpty())
    }
}
