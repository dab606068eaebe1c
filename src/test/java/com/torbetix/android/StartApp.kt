package com.torbetix.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.view.activity.shownTexts
import com.torbetix.backend.BackendServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Starts the app as its host would: the back-end stand-in on this machine, App booted from the
 * manifest, the launcher activity (or -Dstart.activity=<class> with -Dstart.extras=k=v,k2=v2)
 * launched from an intent, then every activity that the app itself starts. Each screen's activity
 * and visible texts are printed and a screenshot is saved under target/screens/.
 * -Dstart=tv starts the TV entry on a television configuration.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start()
            System.setProperty(Constants.BACKEND_PROPERTY, backend.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Test
    fun start() {
        val tv = System.getProperty("start") == "tv"
        if (tv) RuntimeEnvironment.setQualifiers("+land-television")
        val app = RuntimeEnvironment.getApplication()
        // A device starts the manifest's providers with the process; Robolectric leaves that to us
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val first = System.getProperty("start.activity") ?: if (tv) {
            "com.torbetix.android.tv.view.activity.language.TvLanguageSelectionActivity"
        } else {
            "com.torbetix.android.view.activity.splash.SplashActivity"
        }
        var intent: Intent? = Intent().setClassName(app, first).apply {
            System.getProperty("start.extras")?.split(",")?.filter { it.contains("=") }?.forEach {
                putExtra(it.substringBefore("="), it.substringAfter("="))
            }
        }
        val seconds = (System.getProperty("start.seconds") ?: "6").toLong()
        var screen = 0
        while (intent != null && screen < 8) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            intent = null
            // The main looper runs while the app's own threads answer, until it starts another screen
            for (step in 0 until seconds * 4) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                Thread.sleep(100)
                intent = shadowOf(app).nextStartedActivity
                if (intent != null && intent.component != null) break
            }
            show(activity, ++screen)
        }
    }

    private fun show(activity: Activity, screen: Int) {
        val root = activity.window.decorView
        println("== screen $screen: ${activity.javaClass.name}")
        shownTexts(root).map { it.trim() }.filter { it.isNotEmpty() }.forEach { println("   $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$screen-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.absolutePath}")
    }
}
