/*
 * Plays a VOD tile's video locally with ExoPlayer and, when a Cast session exists, drives a
 * receiver through JSON messages on one custom namespace. The tile comes from the intent as either
 * a codename or a serialized MediaTile, and the presenter answers with playVideo(url, ...), which
 * builds the ExoPlayer and a CastPlayer whose session callbacks start or stop casting. On the cast
 * side, startCasting hands over the tile and position, startStatusListener parses receiver status
 * into presenter.playbackPosition, presenter.playingVideoCodename and the cast play/pause buttons,
 * and getStatus asks for that status. The shared flags are mCastSession and callback: a non-null
 * callback means the status listener is registered, and that also gates the volume keys. Full
 * screen is read from and written to the video container's dimensionRatio.
 */
package com.torbetix.android.view.activity.vod

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.gson.Gson
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.data.model.insys.chromecast.InsysCastAcquireContentMessage
import com.torbetix.android.data.model.insys.chromecast.InsysCastChromecastInfo
import com.torbetix.android.data.model.insys.chromecast.InsysCastStatusMessage
import com.torbetix.android.data.model.insys.chromecast.InsysCastVolumeChange
import com.torbetix.android.databinding.ActivityVodVideoBinding
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.SectionStyle
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.getInformation
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.hideSystemUI
import com.torbetix.android.extension.loadCenterCrop
import com.torbetix.android.extension.showAlertDialog
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.showSystemUI
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.vod.VODVideoPresenter
import com.torbetix.android.util.ConnectivityHelper
import com.torbetix.android.view.activity.OrientationAwareActivity
import com.torbetix.android.view.adapter.vod.VodRecommendedAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView.Model
import com.torbetix.android.view.video.OLVideoPlayer

import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Activity that hosts the VOD Video playback.
 */
@UnstableApi
class VODVideoActivity :
    OrientationAwareActivity<VODVideoPresenter.View>(), VODVideoPresenter.View,
    SessionAvailabilityListener {
    override val presenter: VODVideoPresenter by instance()
    /**
     * Every message sent and every status received uses this namespace, and
     * removeMessageReceivedCallbacks is called with the same value, so the two must stay
     * identical.
     */
    private val NAMESPACE = "urn:x-cast:pl.insys.insysplayer"
    private var mCastSession: CastSession? = null
    /**
     * Non-null only while the status listener is registered. It prevents a second registration and
     * enables forwarding of the volume keys. onPause, onDestroy and onCastSessionUnavailable reset
     * it to null.
     */
    private var callback: Cast.MessageReceivedCallback? = null
    private lateinit var binding: ActivityVodVideoBinding
    private lateinit var castContext: CastContext
    /**
     * Created once and used only for its session-availability callbacks and
     * isCastSessionAvailable. It is never set as the playerView's player.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * The player that playOnPlayer last switched to; startPlayback acts only when this is
     * exoPlayer.
     */
    private var currentPlayer: Player? = null
    /**
     * Main-looper handler for the delayed status requests; onDestroy clears its queue and drops
     * it.
     */
    private var delayHandler: Handler? = null
    private var exoPlayer: ExoPlayer? = null
    /**
     * Receiver volume as this activity tracks it, kept between 0.0 and 1.0 and changed in steps of
     * 0.1.
     */
    private var currentVolume = 1.0

    companion object {
        const val TILE_ID = "TILE_ID"
        const val TILE = "TILE"
    }

    override val activityModule = DI.Module("VODVideoActivityModule") {
        bind<VODVideoPresenter>() with provider {
            VODVideoPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@VODVideoActivity
            )
        }
    }

    /**
     * Shows the Chromecast icon whenever at least one device can be found; any other CastState
     * counts as available.
     */
    private val castStateListener = CastStateListener { state ->
        updateNavigationHeader(state != CastState.NO_DEVICES_AVAILABLE)
    }

    /**
     * Choosing a recommended tile pings the presenter, opens a fresh copy of this activity for
     * that tile and finishes this one, so only one detail screen stays on the stack.
     */
    private val vodAdapter = VodRecommendedAdapter { tile ->
        presenter.ping(true)

        navigateToVODVideoActivity(this@VODVideoActivity, tile)
        finish()
    }

    /**
     * The presenter calls this when the URL is ready. The two overloads differ only in the
     * InsysVideo handed to initializePlayer and in the flag passed to trailerTextInfo.showMe.
     */
    override fun playVideo(url: String) {
        binding.videoError.isVisible = false

        initializePlayer(url, null)
        binding.trailerTextInfo.showMe(true)

    }


    override fun playVideo(url: String, video: InsysVideo) {
        binding.videoError.isVisible = false

        initializePlayer(url, video)
        binding.trailerTextInfo.showMe(false)
    }

    override fun createBinding() {
        binding = ActivityVodVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initializeUI() {
        setupvodTilesAdapter()
    }

    override fun registerListeners() {
        // Any tap on the promotional block opens the subscription screen.
        binding.promotionalBlock.setOnClickListener {
            navigateToSubscription(this)
        }

        binding.playImage.setOnClickListener {
            // Clearing the stored position makes the reload start from the beginning instead of
            // resuming.
            presenter.playbackPosition = 0L
            presenter.loadVideo(true)
        }
    }

    /**
     * Whatever the playerView holds, which is the ExoPlayer after initializePlayer. The release
     * helpers and the lifecycle methods work through this.
     */
    override val player get() = binding.playerView.player


    override fun showErrorWithoutPaywall() {
        binding.errorTextContainer.showMe()

        binding.playImage.hideMe()
        binding.thumbnailImage.hideMe()

        binding.imageWithoutLogo.showMe()
    }

    /**
     * Asks the receiver to switch to the given codename. On success the play button goes back to
     * sending "play", and the local player is paused whatever the result.
     */
    private fun changePlayingVideo(codename: String) {
        val castAcquireContentMessage = InsysCastAcquireContentMessage(
            args = InsysCastAcquireContentMessage.Args(codename = codename)
        )

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(castAcquireContentMessage))
            ?.setResultCallback { status ->
                when {
                    !status.isSuccess -> {
                        showVideoError()
                    }
                    else -> {
                        setCastPlayerButtons(false)
                        // Once the receiver holds this tile, the play button no longer needs to
                        // switch content and only resumes it.
                        binding.castPlayImage.setOnClickListener {
                            playVideo()
                        }
                    }
                }
            }

        player?.playWhenReady = false
    }

    /**
     * Registers the parser for receiver status on the namespace. After 800 ms it asks for a first
     * status, unless the activity is finishing.
     */
    private fun startStatusListener() {
        val statusCallback = Cast.MessageReceivedCallback { _, _, message ->
            hideProgress()

            val insysStatus = Gson().fromJson(message, InsysCastStatusMessage::class.java)
            // The receiver reports seconds, so a currentTime of 12.5 is stored as 12500 ms. A
            // missing status or time keeps the previous position.
            val playbackPosition = insysStatus?.args?.currentTime?.times(1000)?.toLong() ?: presenter.playbackPosition
            presenter.playbackPosition = playbackPosition
            insysStatus.args?.codename?.let {currentVideo ->
                presenter.playingVideoCodename = currentVideo
                // When the receiver plays another tile, only the play button shows, and a tap
                // casts this tile.
                if (currentVideo != presenter.tile.codename) {
                    binding.castPlayImage.isVisible = true
                    binding.castPauseImage.isVisible = false
                    binding.castPlayImage.setOnClickListener {
                        // this button sends the codename home tile (the tile where user clicked the button)
                        changePlayingVideo(presenter.tile.codename)
                    }
                } else {
                    // For this tile, isPaused picks the button; a status without isPaused leaves
                    // the buttons unchanged.
                    insysStatus.args?.isPaused?.let {
                        setCastPlayerButtons(it)
                    }
                }
            }
        }
        callback = statusCallback

        mCastSession?.setMessageReceivedCallbacks(NAMESPACE, statusCallback)
        delayHandler?.postDelayed({
            if (!isFinishing) {
                getStatus()
            }
        }, 800)

    }

    /**
     * Updates the cast play/pause buttons; when the cast video differs from this tile,
     * the play button switches the cast to this tile instead.
     */
    private fun setCastPlayerButtons(isPaused: Boolean) {
        // An empty codename means no status has named a video yet, so the plain play/pause toggle
        // is used.
        if(presenter.playingVideoCodename.isNotEmpty() && presenter.playingVideoCodename != presenter.tile.codename) {
            binding.castPlayImage.isVisible = true
            binding.castPauseImage.isVisible = false
            // this button sends the codename home tile (the tile where user clicked the button)
            binding.castPlayImage.setOnClickListener { changePlayingVideo(presenter.tile.codename) }
        } else {
            binding.castPlayImage.isVisible = isPaused
            binding.castPauseImage.isVisible = !isPaused
        }
    }

    // xxxxxxxxxxxxxxxxxxxxxxxx Start Lifecycle xxxxxxxxxxxxxxxxxxxxxxxx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A codename in the extras wins: the presenter fetches the tile itself. Otherwise the
        // serialized MediaTile is used directly, and with neither the activity finishes.
        val tileCodename = intent?.extras?.getString(TILE_ID)
        presenter.setCurrentConnectionType(
            ConnectivityHelper.getConnectionType(this.applicationContext))
        if (tileCodename.isNullOrEmpty()) {
            val tile = intent?.extras?.getSerializable(TILE) as? MediaTile
            if (tile != null) {
                presenter.tile = tile
                presenter.loadVideo()
                (presenter.tile as Tile.Vod).continueContent?.let { presenter.setupInitialProgress(it) }
                presenter.loadRecommendedTiles(tile.id)
                setupVodDetails(tile)
            } else {
                finish()
            }
        } else {
            presenter.getTile(tileCodename)
        }


        // castContext must be set before initializePlayer runs, because the CastPlayer is built
        // from it.
        castContext = CastContext.getSharedInstance(this)
        delayHandler = Handler(Looper.getMainLooper())

        binding.castPlayImage.setOnClickListener {
            playVideo()
        }

        binding.castPauseImage.setOnClickListener {
            pauseVideo()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys are forwarded to the receiver only while the status listener is registered.
        // Down acts on key press, up on key release, and super still gets the event.
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && callback != null) {
            volumeDown()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP && callback != null) {
            volumeUp()
        }
        return super.onKeyUp(keyCode, event)
    }


    override fun onStart() {
        super.onStart()
        // Reports the screen view to the presenter's tracking under this fixed name.
        presenter.trackScreen("OLPLayVODDetails")
    }

    override fun onResume() {
        super.onResume()

        // The session is read again on each resume. Without one, local playback continues; with
        // one, the status listener is started if onPause removed it.
        mCastSession = castContext.sessionManager.currentCastSession

        if (mCastSession == null) {
            player?.playWhenReady = true
        } else if (callback == null) {
            startStatusListener()
        }
    }

    override fun onPause() {
        super.onPause()

        // Pausing drops the status callbacks and the session reference, so onResume has to
        // register them again.
        player?.playWhenReady = false

        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        mCastSession = null
        callback = null
    }


    override fun onDestroy() {
        // Local player, cast callbacks, cast-state listener and CastPlayer are all released before
        // super, and pending status requests are dropped so none runs after destruction.
        presenter.ping(false)
        releaseLocalPlayer()

        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        castContext.removeCastStateListener(castStateListener)
        releaseRemotePlayer()
        callback = null
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null

        super.onDestroy()
    }

    override fun onBackPressed() {
        // In full screen, back only leaves full screen. Otherwise the presenter is pinged with
        // progress shown, and super is not called here, so the activity is not finished directly.
        if (isPlayerInFullScreen()) {
            exitFullScreen()
        } else {
            showProgress()
            presenter.ping(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 32 triggers a reload: the old player is released and the
        // presenter loads the video again.
        if (requestCode == 32) {
            if (resultCode == Activity.RESULT_OK) {
                releaseLocalPlayer()
                presenter.loadVideo()
            }
        }
    }


    // xxxxxxxxxxxxxxxxxxxxxxxx End lifecycle xxxxxxxxxxxxxxxxxxxxxxxx

    private fun updateNavigationHeader(showChromecastIcon: Boolean) {
        // Rebuilds the whole header model each time. Its back button behaves like onBackPressed
        // outside full screen.
        binding.navigationHeaderView.model =
            Model(
                leftViewType = Model.LeftViewType.BackButton(onClick = {
                    showProgress()
                    presenter.ping(true)
                }),
                centerViewType = Model.CenterViewType.Logo(R.drawable.ic_olplay_new),
                rightViewType = if (showChromecastIcon) {
                    Model.RightViewType.ChromecastIcon
                } else {
                    Model.RightViewType.None
                }
            )
    }

    /**
     * Attaches the shared recommended-tiles adapter; showVodTiles later fills it.
     */
    private fun setupvodTilesAdapter(): RecyclerView {
        binding.vodTiles.adapter = vodAdapter
        return binding.vodTiles
    }

    // xxxxxxxxxxxxxxxxxxxxxxxx Cast Code xxxxxxxxxxxxxxxxxxxxxxxx


    override fun onCastSessionUnavailable() {
        // Fired by the CastPlayer when the session ends. The overlay and callbacks are cleared,
        // and local playback resumes.
        binding.castedContentOverlay.isVisible = false
        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        mCastSession = null
        callback = null

        when {
            // If the receiver was last playing this tile, the local player jumps to the last
            // position the receiver reported before playing.
            presenter.playingVideoCodename == presenter.tile.codename -> {
                player?.seekTo(presenter.playbackPosition)
                player?.playWhenReady = true
                player?.play()
            }
            else -> {
                player?.playWhenReady = true
            }
        }

    }


    /**
     * Progress stays visible until the first status message reaches the status callback, which
     * hides it.
     */
    override fun onCastSessionAvailable() {
        showProgress()
        startCasting()
    }

    /**
     * Sends the "insysArgs" message with the current tile, user token, device key and playback
     * URL. The local position goes in whole seconds, so 65400 ms becomes 65.
     */
    private fun startCasting() {
        val castMessage = InsysCastChromecastInfo(
            command = "insysArgs",
            args = InsysCastChromecastInfo.Args(
                codename = presenter.currentTile.codename,
                userToken = presenter.userToken,
                deviceKey = presenter.deviceKey!!,
                acquireContentUrl = Constants.insysCastUrl(buildType("release")),
                continueCurrentTime = ((player?.currentPosition ?: 0) / 1000).toInt(),
                1,
                false
            )
        )

        // The session is fetched here because this can run before onResume has stored it.
        mCastSession = castContext.sessionManager.currentCastSession

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(castMessage))
            ?.setResultCallback { status ->
                when {
                    !status.isSuccess -> {
                        showVideoError()
                    }
                    else -> {
                        // On success, local playback pauses and the overlay covers the player
                        // while the receiver takes over.
                        player?.pause()
                        binding.castPlayImage.setOnClickListener {
                            playVideo()
                        }
                        binding.castedContentOverlay.isVisible = true
                        // ask the receiver for its status after a short delay
                        delayHandler?.postDelayed({
                            if (!isFinishing) {
                                getStatus()
                            }
                        }, 1200)

                    }
                }
            }


        // Local playback stops at once, without waiting for the send result.
        player?.playWhenReady = false

        // The listener is registered only once per session, because callback guards the
        // registration.
        if (callback == null) {
            startStatusListener()
        }

    }

    /**
     * Asks the receiver to send its status again. The reply arrives only through the status
     * callback, and no result callback is attached.
     */
    fun getStatus() {
        val statusMessage = InsysCastChromecastInfo(
            command = "rehelloreceiver",
            args = null
        )

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(statusMessage))
    }

    /**
     * Sends "play" to the receiver. This is separate from the playVideo overrides the presenter
     * calls for local playback.
     */
    fun playVideo() {

        val castMessage = InsysCastChromecastInfo(
            command = "play",
            args = null
        )

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(castMessage))
            ?.setResultCallback { status ->
                when {
                    !status.isSuccess -> {
                        showVideoError()
                    }
                    else -> {
                        binding.castPauseImage.isVisible = true
                        binding.castPlayImage.isVisible = false
                    }
                }
            }

    }

    /**
     * Sends "pause" and, on success, swaps the buttons so that play becomes visible.
     */
    fun pauseVideo() {

        val castMessage = InsysCastChromecastInfo(
            command = "pause",
            args = null
        )

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(castMessage))
            ?.setResultCallback { status ->
                when {
                    !status.isSuccess -> {
                        showVideoError()
                    }
                    else -> {
                        binding.castPlayImage.isVisible = true
                        binding.castPauseImage.isVisible = false
                    }
                }
            }

    }

    private fun volumeUp() {
        // From 1.0 nothing is sent. From 0.95 the value is clamped to 1.0 and sent.
        if (currentVolume < 1.0) {
            currentVolume = (currentVolume + 0.1).coerceAtMost(1.0)
            changeVolume(currentVolume)
        }
    }

    private fun volumeDown() {
        // Symmetric to volumeUp: clamped at 0.0, and nothing is sent once already at 0.0.
        if (currentVolume > 0.0) {
            currentVolume = (currentVolume - 0.1).coerceAtLeast(0.0)
            changeVolume(currentVolume)
        }
    }

    /**
     * Sends the new level without a result callback, so currentVolume changes even if the send
     * fails.
     */
    fun changeVolume(volume: Double) {

        val volumeMessage = InsysCastVolumeChange(
            args = InsysCastVolumeChange.Args(
                newVolume = volume
            )
        )

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(volumeMessage))

    }

    /**
     * Shows the icon right away when devices are known, then relies on the cast-state listener for
     * later changes.
     */
    override fun showChromeCast() {
        if (castContext.castState != CastState.NO_DEVICES_AVAILABLE) {
            updateNavigationHeader(true)
        }
        castContext.addCastStateListener(castStateListener)
    }

    // xxxxxxxxxxxxxxxxxxxxxxxx End Cast Code xxxxxxxxxxxxxxxxxxxxxxxx

    private fun initializePlayer(url: String, video: InsysVideo?) {
        // Each call releases the previous ExoPlayer before building a new one, so only one local
        // player exists at a time.
        exoPlayer?.release()
        exoPlayer = OLVideoPlayer.create(this, url, video, { videoStatus ->
            configureKeepScreenOn(videoStatus)
            hideProgress()

            // The first callback receives each status change: PLAY keeps the screen on, and STOP
            // shows the seek bar and the error view. The second callback handles playback errors.
            if (videoStatus == InsysVideo.Status.STOP) {
                binding.seekBar.showMe()
                binding.videoError.isVisible = true
            }
        }, {
            hideProgress()
            showVideoError()
        })

        binding.playerView.player = exoPlayer


        exoPlayer?.prepare()

        // Created only on first use, or again after releaseRemotePlayer has cleared it, which
        // re-attaches this activity as its session listener.
        if (castPlayer == null) {
            castPlayer = CastPlayer(castContext)
                .apply {
                    setSessionAvailabilityListener(this@VODVideoActivity)
                }
        }

        // Plays locally when no cast session is available, otherwise
        // listens to the cast receiver status.
        if (castPlayer?.isCastSessionAvailable == true) {
            // With a session already running, local playback does not start. The listener and
            // overlay are set up only when a session is stored and no callback exists yet.
            if (callback == null && mCastSession != null) {
                startStatusListener()
                binding.castedContentOverlay.isVisible = true
            }
        } else {
            binding.castedContentOverlay.isVisible = false
            playOnPlayer(exoPlayer)
        }
    }

    /**
     * The screen stays on only while the status is PLAY; every other status clears the flag.
     */
    private fun configureKeepScreenOn(videoStatus: InsysVideo.Status) {
        if (videoStatus == InsysVideo.Status.PLAY) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    private fun isPlayerInFullScreen(): Boolean {
        // enterFullScreen sets an empty ratio and exitFullScreen sets the aspect-ratio string, so
        // an empty ratio means full screen. Missing layout params count as not full screen.
        val layoutParams = binding.videoContainer.layoutParams as? ConstraintLayout.LayoutParams
        return layoutParams?.dimensionRatio?.isEmpty() == true
    }

    private fun setupFullScreenListener() {
        // The fullscreen button lives inside the player controls, so this listener is attached
        // from startPlayback after the player is set.
        binding.playerView.findViewById<View>(R.id.playerFullscreen)!!
            .setOnClickListener {
                if (isPlayerInFullScreen()) {
                    exitFullScreen()
                } else {
                    enterFullScreen()
                }
            }
    }

    private fun exitFullScreen() {
        binding.navigationHeaderView.showMe()

        // A height of 0 with a dimension ratio lets ConstraintLayout derive the height from the
        // width. Reassigning layoutParams makes the change take effect.
        with(binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = 0
            dimensionRatio = getString(R.string.player_aspect_ratio)
            binding.videoContainer.layoutParams = this
        }

        binding.playerView.findViewById<ImageButton>(R.id.playerFullscreen)!!
            .setImageResource(R.drawable.ic_player_enter_fullscreen)

        // Locking to portrait and restoring system bars mirror exactly what enterFullScreen
        // changes.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showSystemUI(binding.videoContainer)
    }

    private fun enterFullScreen() {
        binding.navigationHeaderView.hideMe(true)

        // Both sizes are set to MATCH_PARENT and the ratio is emptied, which is the state
        // isPlayerInFullScreen checks for.
        with(binding.videoContainer.layoutParams as ConstraintLayout.LayoutParams) {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
            dimensionRatio = ""
            binding.videoContainer.layoutParams = this
        }

        binding.playerView.findViewById<ImageButton>(R.id.playerFullscreen)!!
            .setImageResource(R.drawable.ic_player_exit_fullscreen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        hideSystemUI(binding.videoContainer)
    }

    /**
     * Restores the presenter's saved play flag, window and position onto the ExoPlayer. Any other
     * current player is left alone.
     */
    private fun startPlayback() {
        if (currentPlayer == exoPlayer) {
            exoPlayer?.playWhenReady = presenter.playWhenReady
            exoPlayer?.seekTo(presenter.currentWindow, presenter.playbackPosition)
            exoPlayer?.prepare()
            setupFullScreenListener()
        }
    }

    /**
     * Copies the player's state into the presenter, so it survives switching players and
     * reloading.
     */
    private fun rememberState(player: Player) {
        presenter.playWhenReady = player.playWhenReady
        presenter.playbackPosition = player.currentPosition
        presenter.currentWindow = player.currentWindowIndex
    }

    private fun playOnPlayer(player: Player?) {
        // Switching to the player already in use does nothing. Otherwise the old player's state is
        // saved, unless playback had ended, and the old player is stopped.
        if (currentPlayer == player) {
            return
        }
        // Save state of current player.
        currentPlayer?.let {
            // An ended player keeps no position worth remembering
            if (it.playbackState != Player.STATE_ENDED) {
                rememberState(it)
            }
            // Stop player which is in use.
            it.stop()
        }
        // Start playback on the given player.
        currentPlayer = player
        // currentPlayer must be assigned before this call, because startPlayback compares it with
        // exoPlayer.
        startPlayback()
    }

    override fun hideProgress() {
        // Only the video progress view is shown or hidden here; the recommended tiles have their
        // own progress view.
        binding.videoProgress.progress.isVisible = false
    }

    override fun showProgress() {
        binding.videoProgress.progress.isVisible = true
    }

    override fun showRecommendedTilesProgress() {
        binding.vodProgress.progress.showMe()
    }

    override fun hideRecommendedTilesProgress() {
        binding.vodProgress.progress.hideMe()
    }

    override fun showVodTiles(tiles: List<Tile.Vod>) {
        val sectionStyle = SectionStyle.LIST
        // Item size and a fixed 10 dp margin come from the LIST section style, converted to pixels
        // for this context.
        val width = sectionStyle.itemsWidthInDp.toPx(binding.vodTiles.context)

        val margin = 10.toPx(binding.vodTiles.context)

        vodAdapter.update(
            newItems = tiles.toMutableList(),
            itemWidthInPixels = width,
            itemHeightInPixels = sectionStyle.sectionHeightInDp.toPx(binding.vodTiles.context),
            itemMarginInPixels = margin
        )
    }


    override fun setupVodDetails(tile: MediaTile) {
        binding.vodTitle.text = tile.title
        binding.vodDescription.text = tile.description
        binding.vodSubTitle.text = tile.getInformation(this)
        // The same image fills both the local thumbnail and the cast overlay thumbnail.
        binding.thumbnailImage.loadCenterCrop(tile.imageUrl, true)
        binding.castThumbnailImage.loadCenterCrop(tile.imageUrl, true)
    }

    override fun showSubscriptionError(messageResourceId: Int) {
        showAlertDialog(messageResourceId)
    }

    override fun showSubscriptionAd(
        isTrailer: Boolean,
        isFree: Boolean,
        playClicked: Boolean,
    ) {
        // If the user has not pressed play, the block is shown. Its text is promotional_block for
        // a trailer, and the free-video or no-trailer text otherwise. After a press on play, the
        // subscription screen opens instead.
        if (!playClicked) {
            binding.promotionalBlock.visibility = View.VISIBLE
            if (isTrailer)
                binding.promotionalBlock
                    .findViewById<TextView>(R.id.text)!!
                    .setText(R.string.promotional_block)
            else {
                if (isFree)
                    binding.promotionalBlock
                        .findViewById<TextView>(R.id.text)!!
                        .setText(R.string.promotional_block_vod_free_video)
                else
                    binding.promotionalBlock
                        .findViewById<TextView>(R.id.text)!!
                        .setText(R.string.promotional_block_vod_no_trailer)
            }
        } else {
            navigateToSubscription(this)
        }

    }

    override fun screenEnteredLandscape() {
        // Rotation changes full-screen mode only once a media item is loaded, so an empty player
        // keeps the normal layout.
        if (exoPlayer?.currentMediaItem != null) {
            enterFullScreen()
        }
    }

    override fun screenEnteredPortrait() {
        if (exoPlayer?.currentMediaItem != null) {
            exitFullScreen()
        }
    }

    override fun hideSubscriptionAd() {
        binding.promotionalBlock.visibility = View.GONE
    }

    override fun navigateBack() {
        onBackPressed()
    }

    /**
     * Both players are released here. The CastPlayer is recreated on the next initializePlayer,
     * and the local player only comes back once a new one is built.
     */
    override fun showVideoError() {
        releaseLocalPlayer()
        releaseRemotePlayer()

        binding.videoError.isVisible = true
        binding.seekBar.hideMe()
    }

    /**
     * Stops and releases whatever the playerView holds, and returns it, or null when there was
     * none.
     */
    private fun releaseLocalPlayer(): Player? {
        return player?.run {
            stop()
            release()
            this
        }
    }

    private fun releaseRemotePlayer() {
        // Detaching the listener first keeps the released CastPlayer from calling back into this
        // activity.
        castPlayer?.setSessionAvailabilityListener(null)
        castPlayer?.release()
        castPlayer = null
    }

    override fun releasePlayerAndFinish() {
        releaseLocalPlayer()
        finish()
    }

    /**
     * Replaces the play-button action set in registerListeners: the trailer replays from 0 on the
     * same player instead of being reloaded.
     */
    override fun setupTrailerRepeat() {
        binding.playImage.setOnClickListener {
            binding.videoError.isVisible = false
            player?.run {
                seekTo(0)
                playWhenReady = true
            }
        }
    }
}
