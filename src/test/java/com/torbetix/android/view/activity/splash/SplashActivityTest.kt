/*
 * Robolectric tests of where the launch screen leads. Each starts the splash and then, for up to
 * 40 rounds, advances the main looper by 500 ms of fake time. It returns the first intent started
 * through the application, or null once any dialog shows, and sleeps 50 ms of real time between
 * rounds. The stored language, the onboarding flag and a remote-config minimum version decide
 * where it lands. The last test lets the splash video reach its ended state and then calls the two
 * navigation methods directly.
 */
package com.torbetix.android.view.activity.splash

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.google.firebase.provider.FirebaseInitProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.torbetix.android.R
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.remoteconfig.RemoteConfigKey
import com.torbetix.android.remoteconfig.RemoteConfigManager
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.onboarding.OnboardingActivity
import com.torbetix.android.view.activity.slides.SlidesActivity
import com.torbetix.android.view.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    private val app = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        TestBackend.server
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** Starts the splash as the launcher does and runs it until it opens a screen or shows a dialog. */
    private fun start(): Intent? {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // 40 rounds of 500 ms allow at most 20 seconds of looper time. Null comes back both for a
        // dialog and for running out of rounds, so callers cannot tell the two apart.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            // This return leaves start() itself, since repeat's lambda is inlined.
            shadowOf(app).nextStartedActivity?.let { return it }
            if (ShadowDialog.getLatestDialog() != null) return null
            // The real sleep lets work on other threads, which idleFor does not run, post its
            // results back to the main looper.
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun firstRunLandsOnOnboarding() {
        assertEquals(OnboardingActivity::class.java.name, start()?.component?.className)
    }

    @Test
    fun laterRunLandsOnTheMainTabs() {
        app.direct.instance<Persistence>().apply {
            language = Language.FR
            onboardingVisited = true
        }
        assertEquals(SlidesActivity::class.java.name, start()?.component?.className)
    }

    @Test
    fun aForcedUpdateShowsItsDialogInsteadOfAScreen() {
        // Fetched only for its side effect, before the default below is set.
        app.direct.instance<RemoteConfigManager>()
        // The test expects 99.0 to be above the app's own version, so the splash must show the
        // forced-update dialog instead of opening a screen.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf(RemoteConfigKey.minimumSupportedAppVersion to "99.0"))

        assertNull(start())
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            app.getString(R.string.force_update_app_dialog_message),
            dialog.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_text_message)?.text.toString()
        )
    }

    @Test
    fun aNavigationAskedOnceTheVideoHasEndedLeadsOnAtOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val player = splash.findViewById<PlayerView>(R.id.playerView)!!.player!!
        assertTrue(awaitUntil { player.playbackState == Player.STATE_ENDED })
        // Drains every intent already started, such as any started when the video ended, so the
        // next checks see only what each call starts.
        while (shadowOf(app).nextStartedActivity != null) Unit

        splash.navigateToHome()
        assertEquals(SlidesActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        splash.navigateToOnboarding()
        assertEquals(OnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }
}
