/*
 * Runs the splash screen: it plays a bundled video in an ExoPlayer bound to the layout's player
 * view, while an injected presenter decides where to go next and reports errors, forced updates
 * and tracker consent back through the View methods. Navigation and the loading indicator hang off
 * player listeners that fire on the first playback state other than READY, for example ENDED when
 * the video finishes. The isResumed flag, set by onResume and cleared by onPause, decides whether
 * the next activity is launched. The activity is finished either way. The player is created in
 * initializeUI and released in onDestroy.
 */
package com.torbetix.android.view.activity.splash

import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.google.android.material.snackbar.Snackbar
import com.torbetix.android.R
import com.torbetix.android.databinding.ActivitySplashBinding
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.openGooglePlayStore
import com.torbetix.android.extension.setAdsTrackersSDKsEnabled
import com.torbetix.android.extension.setBehavioralTrackersSDKsEnabled
import com.torbetix.android.extension.setCrashTrackersSDKsEnabled
import com.torbetix.android.extension.showMe
import com.torbetix.android.navigator.navigateToOnboardingActivity
import com.torbetix.android.navigator.navigateToSlidesActivity
import com.torbetix.android.presenter.splash.SplashPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import java.util.Locale

class SplashActivity : RootActivity<SplashPresenter.View>(), SplashPresenter.View {

    companion object {

        /**
         * URL de la vidéo de fond à afficher.
         */
        private const val videoAssetUrl = "asset:///video/splash_video.mp4"
    }

    /**
     * Takes the first locale of the current configuration; the type allows null.
     */
    override val currentLocale: Locale? get() = ConfigurationCompat.getLocales(resources.configuration).get(0)

    /**
     * A provider binding builds a new SplashPresenter on every resolution. Its six dependencies
     * are resolved by type, and this activity is passed as its View.
     */
    override val activityModule = DI.Module("SplashActivityModule") {
        bind<SplashPresenter>() with provider {
            SplashPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@SplashActivity
            )
        }
    }

    /**
     * Resolved lazily by Kodein on first access, so activityModule must be in place before the
     * presenter is first used.
     */
    override val presenter by instance<SplashPresenter>()

    /**
     * Set in createBinding; every View method dereferences it, so reading it before createBinding
     * throws.
     */
    private lateinit var binding: ActivitySplashBinding

    /**
     * Gates only the launch of the next screen, so a splash finished while in the background does
     * not start another activity.
     */
    private var isResumed = false

    override fun createBinding() {
        binding = ActivitySplashBinding.inflate(layoutInflater)

        setContentView(binding.root)
    }

    override fun hideProgress() {
        binding.progress.progress.hideMe()
    }

    override fun initializeUI() {
        // On lance direct la lecture de la vidéo
        // au démarrage de l'activité.
        binding.playerView.run {
            // Créer le player.
            val p = ExoPlayer.Builder(this@SplashActivity).build()
            // Préparer le media.
            p.setMediaItem(MediaItem.fromUri(videoAssetUrl))
            // Préparer la lecture.
            p.prepare()
            // Lancer la lecture.
            p.play()

            // Lier au playerView.
            player = p
        }

        // This local list shadows the property of the same name declared further down. Unlike that
        // property, it includes STATE_ENDED.
        val playbackStatesToListenForVideoReadiness = listOf(
            Player.STATE_BUFFERING,
            Player.STATE_ENDED,
            Player.STATE_IDLE,
            Player.STATE_READY,
            6
        )

        // Quand l'état de lecture change...
        binding.playerView.player?.takeIf { it.playbackState in playbackStatesToListenForVideoReadiness }?.let {
            // Fires at most once: on the first transition away from READY (a rebuffer, IDLE or
            // ENDED), it shows the progress indicator and then unregisters itself.
            it.addListener(object : Player.Listener {

                override fun onPlaybackStateChanged(state: @Player.State Int) {
                    super.onPlaybackStateChanged(state)

                    // ...on affiche le chargement.
                    if (state != Player.STATE_READY) {
                        showProgress()

                        // On supprime le listener.
                        binding.playerView.player?.removeListener(this)
                    }
                }
            })
        }
    }

    override fun navigateToHome() {
        // `let` returns the non-null Unit from addListener, so the elvis branch runs only when
        // there is no player or its state is outside the property list. For example, a video that
        // is still playing is READY, so it gets the listener and navigation happens at ENDED. A
        // video that has already ended is ENDED, which is not in the list, so navigation happens
        // immediately.
        binding.playerView.player?.takeIf { it.playbackState in playbackStatesToListenForVideoReadiness }?.let {

            // Si la vidéo n'est pas encore terminée,
            // on attend.
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: @Player.State Int) {
                    super.onPlaybackStateChanged(state)

                    if (state != Player.STATE_READY) {
                        if (isResumed) {
                            navigateToSlidesActivity(this@SplashActivity)
                        }

                        // Runs even when isResumed is false, so the splash closes without opening
                        // the next screen in that case.
                        finish()

                        // Enlever le listener.
                        binding.playerView.player?.removeListener(this)
                    }
                }
            })
        }
            // Sinon, on navigue direct.
            ?: run {
                if (isResumed) {
                    navigateToSlidesActivity(this@SplashActivity)
                }

                this@SplashActivity.finish()
            }
    }

    /**
     * Same waiting logic as navigateToHome, but the target is the onboarding screen.
     */
    override fun navigateToOnboarding() {
        binding.playerView.player?.takeIf { it.playbackState in playbackStatesToListenForVideoReadiness }?.let {

            // Si la vidéo n'est pas encore terminée,
            // on attend.
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: @Player.State Int) {
                    super.onPlaybackStateChanged(state)

                    if (state != Player.STATE_READY) {
                        if (isResumed) {
                            navigateToOnboardingActivity(this@SplashActivity)
                        }

                        finish()

                        // Enlever le listener.
                        binding.playerView.player?.removeListener(this)
                    }
                }
            })
        }
            // Sinon, on navigue direct.
            ?: run {
                if (isResumed) {
                    navigateToOnboardingActivity(this@SplashActivity)
                }

                this@SplashActivity.finish()
            }
    }

    /** Etats à accepter pour lancer l'animation de fin. */
    private val playbackStatesToListenForVideoReadiness = listOf(
        Player.STATE_BUFFERING,
        Player.STATE_IDLE,
        Player.STATE_READY,
        6
    )

    /**
     * Attendre la fin de la lecture de la vidéo avant d'exécuter [callback].
     */
    private fun waitForPlaybackEnd(callback: () -> Unit, doNowIfNotPlaying: Boolean) {
        // The doNowIfNotPlaying flag only matters when there is no player or the video has ended.
        // Otherwise the callback waits for the first state other than READY.
        binding.playerView.player?.takeIf { it.playbackState in playbackStatesToListenForVideoReadiness }?.let {
            // Runs the callback once on the first non-READY state and then detaches, so later
            // state changes cannot trigger it again.
            it.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(state: @Player.State Int) {
                    super.onPlaybackStateChanged(state)

                    if (state != Player.STATE_READY) {
                        callback.invoke()

                        // Enlever le listener.
                        binding.playerView.player?.removeListener(this)
                    }
                }
            })
        }
            // Sinon, on exécute le callback si demandé.
            ?: run {
                // Si la vidéo n'a pas besoin de jouer complètement,
                // on peut déjà passer à la suite.
                if (doNowIfNotPlaying) callback.invoke()
            }
    }

    override fun onDestroy() {
        super.onDestroy()

        // stop() and then release() free the decoder resources. The binding is still available
        // here because super.onDestroy does not clear it.
        binding.playerView.player?.let {
            it.stop()
            it.release()
        }
    }

    override fun onPause() {
        super.onPause()

        isResumed = false
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
    }

    override fun onStart() {
        super.onStart()

        // Called on every onStart, so coming back to the splash records the screen again.
        presenter.trackScreen("Splashscreen")
    }

    override fun registerListeners() {
    }

    override fun setTrackersSDKsEnabled(
        crashTrackersEnabled: Boolean,
        behavioralTrackersEnabled: Boolean,
        adsTrackersEnabled: Boolean
    ) {
        // Each consent flag is forwarded independently, so any combination of the three tracker
        // groups can be on.
        this.setCrashTrackersSDKsEnabled(crashTrackersEnabled)
        this.setBehavioralTrackersSDKsEnabled(behavioralTrackersEnabled)
        this.setAdsTrackersSDKsEnabled(adsTrackersEnabled)
    }

    override fun showError(error: String) {
        // LENGTH_INDEFINITE keeps the message on screen until the user acts; Retry hands control
        // back to the presenter.
        Snackbar.make(binding.container, error, Snackbar.LENGTH_INDEFINITE)
            .setActionTextColor(ContextCompat.getColor(this, R.color.colorAccent))
            .setAction(R.string.retry_button) { presenter.onRetryClicked() }
            .show()
    }

    override fun showForceUpdateDialog() {
        // noAutoDismiss keeps the dialog open after the update button opens the store listing, and
        // tapping outside does not cancel it. Any dismissal that does happen closes the activity
        // through onDismiss.
        MaterialDialog(this)
            .noAutoDismiss()
            .cancelOnTouchOutside(false)
            .message(R.string.force_update_app_dialog_message)
            .positiveButton(R.string.force_update_app_dialog_update) { openGooglePlayStore("com.torbetix.android") }
            .onDismiss { this.finish() }
            .show()
    }

    override fun showProgress() {
        // Also called from the player listener in initializeUI, which uses it to show loading when
        // playback leaves READY.
        binding.progress.progress.showMe()
    }
}
