/*
 * Plays a live video stream next to its program guide and moves playback to a Cast receiver while
 * a cast session is active. The presenter loads the guide and the stream, then calls
 * playVideo(video), which connects a Media3 MediaController to PlaybackService once and hands it
 * to initializePlayer to wrap in OLLivePlayer. A CastPlayer is kept only for its session
 * callbacks: when a session appears, startCasting sends the receiver a JSON setup message on a
 * custom namespace, and a message callback reads the receiver's JSON status to drive the play and
 * pause buttons. mCastSession and callback are shared state that is set on resume or cast start
 * and cleared on pause, on session loss and on destroy. A non-null callback also decides whether
 * the hardware volume keys control the receiver.
 */
package com.torbetix.android.view.activity.livevideo

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import com.google.gson.Gson
import com.torbetix.android.R
import com.torbetix.android.common.extension.formatToHoursMinutes
import com.torbetix.android.data.model.insys.chromecast.InsysCastAcquireContentMessage
import com.torbetix.android.data.model.insys.chromecast.InsysCastChromecastInfo
import com.torbetix.android.data.model.insys.chromecast.InsysCastStatusMessage
import com.torbetix.android.data.model.insys.chromecast.InsysCastVolumeChange
import com.torbetix.android.databinding.ActivityLiveVideoBinding
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.hideSystemUI
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.showSystemUI
import com.torbetix.android.media.PlaybackService
import com.torbetix.android.navigator.navigateToEpgActivity
import com.torbetix.android.presenter.livevideo.LiveVideoPresenter
import com.torbetix.android.util.ConnectivityHelper
import com.torbetix.android.view.activity.OrientationAwareActivity
import com.torbetix.android.view.adapter.epg.EpgProgramAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView.Model
import com.torbetix.android.view.video.OLLivePlayer
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

@UnstableApi
class LiveVideoActivity :
    OrientationAwareActivity<LiveVideoPresenter.View>(),
    LiveVideoPresenter.View,
    SessionAvailabilityListener {

    /**
     * Resolved from the Kodein container on first access through the binding in activityModule.
     */
    override val presenter: LiveVideoPresenter by instance()
    private lateinit var castContext: CastContext
    private lateinit var binding: ActivityLiveVideoBinding

    /**
     * Created in initializePlayer when absent. releaseRemotePlayer nulls it, so the next
     * initializePlayer builds a new one and registers this activity again.
     */
    private var castPlayer: CastPlayer? = null
    /**
     * Non-null once startStatusListener has run; it prevents a second registration and lets the
     * volume keys reach the receiver. onPause, onCastSessionUnavailable and onDestroy reset it to
     * null.
     */
    private var callback: Cast.MessageReceivedCallback? = null
    /**
     * Refreshed in onResume and startCasting; null whenever no session is known, which turns every
     * send below into a no-op.
     */
    private var mCastSession: CastSession? = null
    /**
     * Main-looper handler used for delayed status requests. onDestroy removes all pending posts
     * before nulling it.
     */
    private var delayHandler: Handler? = null
    private var mediaController: MediaController? = null
    /**
     * A non-null future means controller creation has already started, so playVideo does not build
     * a second controller; releaseController clears it.
     */
    private var controllerFactory: ListenableFuture<MediaController>? = null

    /**
     * Every message sent and every callback registered in this class uses this one namespace.
     */
    private val NAMESPACE = "urn:x-cast:pl.insys.insysplayer"
    /**
     * Receiver volume as tracked here, starting at 1.0. Only the volume keys change it; it is
     * never read from receiver status.
     */
    private var currentVolume: Double = 1.0
    private var media3Player: Player? = null
    /**
     * Player most recently selected by playOnPlayer; compared with the candidate so the same
     * player is not restarted.
     */
    private var currentPlayer: Player? = null
    /**
     * Set by updateLiveEpgProgram. Its title becomes the player's program name only when the
     * player is created, so a guide that arrives later does not rename it.
     */
    private var currentEpg: Tile.Program? = null

    private val epgAdapter = EpgProgramAdapter()

    /**
     * provider builds a new presenter on each lookup; the property delegate looks it up once. Six
     * dependencies come from the container and the seventh is this activity as the View.
     */
    override val activityModule = DI.Module("LiveVideoActivityModule") {
        bind<LiveVideoPresenter>() with provider {
            LiveVideoPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@LiveVideoActivity
            )
        }
    }

    override fun createBinding() {
        binding = ActivityLiveVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The header starts without the Chromecast icon; showChromeCastButton in onCreate may turn it
     * on.
     */
    override fun initializeUI() {
        updateNavigationHeader(false)
        setupLiveEpgProgramView()
        setupLiveEpgAdapter()
    }

    override fun registerListeners() {
        binding.fullEpgButton.setOnClickListener {
            navigateToEpgActivity(this)
        }
    }

    /**
     * The first call starts building the controller asynchronously and plays once it is ready.
     * Later calls reuse the existing future and go straight to initializePlayer; if the controller
     * has not connected yet, mediaController is still null and that call returns without effect.
     */
    override fun playVideo(video: InsysVideo) {
        fun initializeMediaController() {
            controllerFactory = MediaController.Builder(
                this,
                SessionToken(this, ComponentName(this, PlaybackService::class.java))
            ).buildAsync().apply {
                addListener(
                    {
                        // directExecutor runs this listener on whichever thread completes the
                        // future.
                        mediaController = if (isDone) get() else null
                        initializePlayer(video)
                    }, MoreExecutors.directExecutor()
                )
            }
        }
        if (controllerFactory == null) {
            initializeMediaController()
        } else {
            initializePlayer(video)
        }
    }

    private fun initializePlayer(video: InsysVideo) {
        // Takes the first value in the map's iteration order; firstNotNullOf throws
        // NoSuchElementException on an empty map.
        fun getHlsVideoRequest(videos: Map<String, String>) = videos.firstNotNullOf { it.value }

        // Empty title when no guide entry has arrived yet.
        fun getActivityTitle() = "${currentEpg?.title ?: ""}"

        fun createLivePlayer(controller: MediaController, mediaFiles: Map<String, String>): MediaController {
            return OLLivePlayer.create(
                controller,
                this,
                programName = getActivityTitle(),
                videoUrl = getHlsVideoRequest(mediaFiles),
                video = video,
                onStatusChange = { status ->
                    if (!isCastConnected) presenter.onPlayerStatusChanged(status)
                    configureKeepScreenOn(status)
                    hideProgress()
                    binding.videoError.visibility = View.GONE
                },
                onError = { playerError ->
                    when (playerError.errorCode) {
                        // Playback fell behind the live window: the player seeks to the default
                        // position, which is the live edge for a live stream, and is prepared
                        // again instead of showing an error.
                        PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                            player?.seekToDefaultPosition()
                            player?.prepare()
                        }
                        else -> {
                            // Any other error ends playback: showVideoError releases both the
                            // local and the cast player.
                            hideProgress()
                            showVideoError()
                        }
                    }
                }
            )
        }

        // Returns silently when the controller is not ready or the video has no media files.
        val controller = mediaController ?: return
        val mediaFiles = video.mediaFiles ?: return

        // Attaching the controller to the view makes it the value of the player property that the
        // presenter and the release code read.
        createLivePlayer(controller, mediaFiles).also {
            binding.playerView.player = it
            it.prepare()
            media3Player = it
        }

        // Setting the listener is what makes onCastSessionAvailable and onCastSessionUnavailable
        // fire for this activity.
        if (castPlayer == null) {
            castPlayer = CastPlayer(castContext).apply {
                setSessionAvailabilityListener(this@LiveVideoActivity)
            }
        }

        // With a session already available, local playback is not started. The overlay is shown
        // and status polling begins only when onResume captured a session and no listener exists
        // yet.
        if (castPlayer?.isCastSessionAvailable == true) {
            if (callback == null && mCastSession != null) {
                startStatusListener()
                binding.castedContentOverlay.visibility = View.VISIBLE
            }
        } else {
            binding.castedContentOverlay.visibility = View.GONE
            // Does nothing if media3Player is already the current player.
            playOnPlayer(media3Player)
        }
    }

    /**
     * The screen is kept on only for the PLAY status; any other status clears the flag.
     */
    private fun configureKeepScreenOn(status: InsysVideo.Status) {
        if (status == InsysVideo.Status.PLAY) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) else window.clearFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    private fun playOnPlayer(player: Player?) {
        if (currentPlayer == player) return
        currentPlayer = player
        startPlayback()
    }

    /**
     * Only media3Player can be started here; a different current player is left untouched.
     */
    private fun startPlayback() {
        if (currentPlayer == media3Player) {
            media3Player?.playWhenReady = true
            media3Player?.prepare()
            setupFullScreenListener()
        }
    }

    /**
     * The button lives inside the player view's controls; the !! throws if the layout does not
     * contain it.
     */
    private fun setupFullScreenListener() {
        binding.playerView.findViewById<View>(R.id.playerFullscreen)!!.setOnClickListener {
            if (isPlayerInFullScreen()) exitFullScreen() else enterFullScreen()
        }
    }

    /**
     * Full screen is recognised by an empty dimensionRatio, which only enterFullScreen sets. Null
     * params, a null ratio or a non-ConstraintLayout parent all count as not full screen.
     */
    private fun isPlayerInFullScreen(): Boolean {
        val layoutParam = binding.videoContainer.layoutParams as? ConstraintLayout.LayoutParams
        return layoutParam?.dimensionRatio?.isEmpty() == true
    }

    private fun releaseLocalPlayer() {
        player?.apply {
            stop()
            release()
        }
    }

    /**
     * releaseFuture releases the controller if it is built, or cancels the build. Both fields are
     * cleared so that a later playVideo starts over.
     */
    private fun releaseController() {
        controllerFactory?.let {
            MediaController.releaseFuture(it)
            mediaController = null
        }
        controllerFactory = null
    }

    override val player: Player?
        get() = binding.playerView.player

    /**
     * Shows the icon right away unless no devices are available; the listener then keeps it
     * updated until onDestroy removes it.
     */
    private fun showChromeCastButton() {
        if (castContext.castState != CastState.NO_DEVICES_AVAILABLE) {
            updateNavigationHeader(true)
        }
        castContext.addCastStateListener(castStateListener)
    }

    /**
     * Any state other than NO_DEVICES_AVAILABLE shows the icon.
     */
    private val castStateListener = CastStateListener { state ->
        updateNavigationHeader(state != CastState.NO_DEVICES_AVAILABLE)
    }

    /**
     * The back button calls leaving, which releases the local player and finishes the activity.
     */
    private fun updateNavigationHeader(showChromecastIcon: Boolean) {
        binding.navigationHeaderView.model = Model(
            leftViewType = Model.LeftViewType.BackButton { leaving() },
            centerViewType = Model.CenterViewType.Title(
                title = getString(R.string.live),
                leftIcon = R.drawable.olplay_live_logo
            ),
            rightViewType = if (showChromecastIcon) Model.RightViewType.ChromecastIcon else Model.RightViewType.None
        )
    }

    /**
     * Inferred from the buttons: the pause button is visible while the receiver is playing.
     */
    override val isCastPlaying: Boolean get() = binding.castPauseImage.visibility == View.VISIBLE

    override fun navigateBack() = onBackPressed()

    /**
     * Sends a play command. On success it shows the pause button; on failure it shows the error.
     * Without a session nothing is sent and no callback runs.
     */
    fun playVideo() {
        val info = InsysCastChromecastInfo("play", null)

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(info))?.setResultCallback(object :
                ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (!status.isSuccess) {
                        showVideoError()
                    } else {
                        binding.castPauseImage.visibility = View.VISIBLE
                        binding.castPlayImage.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Mirror of playVideo(): on success the play button replaces the pause button.
     */
    fun pauseVideo() {
        val info = InsysCastChromecastInfo("pause", null)

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(info))?.setResultCallback(object :
                ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (!status.isSuccess) {
                        showVideoError()
                    } else {
                        binding.castPlayImage.visibility = View.VISIBLE
                        binding.castPauseImage.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Asks the receiver to switch to the given codename. On success the buttons show the paused
     * state and the play button is rebound.
     */
    private fun changePlayingVideo(codename: String) {
        val args: InsysCastAcquireContentMessage.Args = InsysCastAcquireContentMessage.Args(
            codename
        )
        val message = InsysCastAcquireContentMessage(args = args)

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(message))?.setResultCallback(object :
                ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (!status.isSuccess) {
                        showVideoError()
                    } else {
                        setCastPlayerButtons(false)
                        binding.castPlayImage.setOnClickListener { playVideo() }
                    }
                }
            })
        // Runs right after the send without waiting for its result, so the local player stops
        // auto-playing either way.
        player?.playWhenReady = false
    }

    /**
     * Controls the video spinner; showEpgProgress and hideEpgProgress control the separate guide
     * spinner.
     */
    override fun showProgress() = binding.videoProgress.progress.setVisibility(View.VISIBLE)

    override fun hideProgress() = binding.videoProgress.progress.setVisibility(View.GONE)

    override fun showEpgProgress() = binding.epgProgress.progress.showMe()

    override fun hideEpgProgress() = binding.epgProgress.progress.hideMe()

    /**
     * False when there is no current session or when it is not connected.
     */
    override val isCastConnected: Boolean get() = castContext.sessionManager.currentCastSession?.isConnected ?: false

    override fun updateLiveEpgProgram(epgProgram: Tile.Program) {
        currentEpg = epgProgram
        binding.liveEpgProgram.run {
            startTime.text = epgProgram.startDateTime.formatToHoursMinutes()
            title.text = epgProgram.title
            description.text = epgProgram.description
            // Category names joined with a comma and space, for example News and Sport give "News,
            // Sport".
            categories.text = epgProgram.categories.joinToString(", ") { it.name }
            root.visibility = View.VISIBLE
        }
    }

    /**
     * The adapter receives a mutable copy, so the caller's list is not handed over.
     */
    override fun updateFutureEpgPrograms(epgPrograms: List<Tile.Program>) {
        epgAdapter.replace(epgPrograms.toMutableList())
    }

    private fun setupLiveEpgAdapter() {
        binding.epgPrograms.adapter = epgAdapter
        val itemDecoration = DividerItemDecoration(binding.epgPrograms.context, DividerItemDecoration.VERTICAL)
        // The divider drawable is set only when the resource resolves; otherwise the decoration's
        // default divider is used.
        ContextCompat.getDrawable(this, R.drawable.list_divider)?.let(itemDecoration::setDrawable)
        binding.epgPrograms.addItemDecoration(itemDecoration)
    }

    private fun setupLiveEpgProgramView() {
        binding.liveEpgProgram.run {
            root.setBackgroundResource(R.color.secondary_2)
            startTime.setTextColor(ContextCompat.getColor(this@LiveVideoActivity, android.R.color.white))
            title.setTextColor(ContextCompat.getColor(this@LiveVideoActivity, android.R.color.white))
            description.setTextColor(ContextCompat.getColor(this@LiveVideoActivity, android.R.color.white))
            categories.setTextColor(ContextCompat.getColor(this@LiveVideoActivity, R.color.secondary_3))
            liveIconContainer.hideMe()
        }
    }

    /**
     * castContext must be assigned before showChromeCastButton and isCastConnected, since both
     * read it. When a cast session is already connected, the local stream is not loaded here;
     * onCastSessionUnavailable loads it later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.loadEpg()
        castContext = CastContext.getSharedInstance(this)
        delayHandler = Handler(Looper.getMainLooper())
        binding.castPlayImage.setOnClickListener { playVideo() }
        binding.castPauseImage.setOnClickListener { pauseVideo() }
        showChromeCastButton()

        if (!isCastConnected) {
            player?.stop()
            presenter.loadLiveVideo(ConnectivityHelper.getConnectionType(applicationContext))
            binding.videoError.visibility = View.GONE
            showProgress()
        }
    }

    override fun onResume() {
        super.onResume()

        // With no session, local playback resumes. With one, the status listener is registered
        // again, because onPause cleared callback.
        mCastSession = castContext.sessionManager.currentCastSession
        if (mCastSession == null) {
            player?.playWhenReady = true
        } else if (callback == null) {
            startStatusListener()
        }
    }

    /**
     * Sends the receiver everything it needs to play the live channel itself, including the local
     * position so it can continue from there.
     */
    private fun startCasting() {
        val liveCodename: String = presenter.liveCodename
        val userTokenString: String = presenter.userToken
        val deviceIdString: String? = presenter.deviceKey
        val insysUrl: String = Constants.insysCastUrl(buildType("release"))
        // Player.currentPosition is in milliseconds and is sent as whole seconds. It is 0 when
        // there is no local player.
        val progressInSeconds: Int = media3Player?.currentPosition?.div(1000)?.toInt() ?: 0
        // Fixed values; currentVolume is not sent here.
        val volumeLevel = 1
        val mute = false
        val args: InsysCastChromecastInfo.Args = InsysCastChromecastInfo.Args(
            liveCodename, userTokenString, deviceIdString!!,
            insysUrl, progressInSeconds, volumeLevel, mute
        )
        val message = InsysCastChromecastInfo("insysArgs", args)

        // Read again so the message goes to the session that just became available, since
        // mCastSession may have been cleared in onPause.
        mCastSession = castContext.sessionManager.currentCastSession

        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(message))?.setResultCallback(object :
                ResultCallback<Status> {
                override fun onResult(status: Status) {
                    if (!status.isSuccess) {
                        showVideoError()
                    } else {
                        // Once the receiver accepts, local playback pauses and the presenter is
                        // told STOP. The overlay covers the player, and a status request follows
                        // after 1200 ms unless the activity is finishing.
                        player?.pause()
                        presenter.onPlayerStatusChanged(InsysVideo.Status.STOP)
                        binding.castedContentOverlay.visibility = View.VISIBLE
                        delayHandler?.postDelayed({
                            if (!this@LiveVideoActivity.isFinishing) {
                                getStatus()
                            }
                        }, 1200)
                    }
                }
            })
        // Runs immediately after the send, before its result is known.
        player?.playWhenReady = false

        if (callback == null) startStatusListener()
    }

    /**
     * Handles every message on the namespace. A reported codename that differs from
     * presenter.liveCodename shows the play button and asks the receiver to load the live
     * codename; a matching codename with isPaused true shows the play button, and false shows
     * pause. Messages without a codename are ignored. A status request is sent 800 ms after
     * registration.
     */
    private fun startStatusListener() {
        callback = object : Cast.MessageReceivedCallback {
            override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
                hideProgress()
                val receivedStatus = Gson().fromJson(message, InsysCastStatusMessage::class.java)

                if (receivedStatus.args?.codename != null) {
                    if (!receivedStatus.args?.codename.equals(
                            presenter.liveCodename,
                            ignoreCase = false
                        )
                    ) {
                        binding.castPlayImage.visibility = View.VISIBLE
                        binding.castPauseImage.visibility = View.GONE
                        changePlayingVideo(presenter.liveCodename)
                    } else {
                        receivedStatus.args?.isPaused?.let {
                            setCastPlayerButtons(it)
                        }
                    }
                }
            }
        }
        mCastSession?.setMessageReceivedCallbacks(NAMESPACE, callback)
        delayHandler?.postDelayed({
            if (!this@LiveVideoActivity.isFinishing) {
                getStatus()
            }
        }, 800)
    }

    /**
     * The spinner stays until the first receiver message calls hideProgress.
     */
    override fun onCastSessionAvailable() {
        showProgress()
        startCasting()
    }

    /**
     * Called when casting ends. The presenter computes where to resume from the local duration, or
     * from 0 when there is no player; the cast state is cleared and the live stream is reloaded,
     * which leads back to playVideo(video).
     */
    override fun onCastSessionUnavailable() {
        val streamPosition: Long =
            presenter.calculateNewStreamPositionAfterComingBackFromCast(media3Player?.duration ?: 0L)

        media3Player?.seekTo(streamPosition)
        binding.castedContentOverlay.visibility = View.GONE
        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        mCastSession = null
        callback = null
        presenter.loadLiveVideo(ConnectivityHelper.getConnectionType(applicationContext))
        binding.videoError.visibility = View.GONE
        showProgress()
    }

    /**
     * Receiver messages are not handled while the activity is in the background; onResume
     * registers again.
     */
    override fun onPause() {
        super.onPause()
        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        mCastSession = null
        callback = null
    }

    /**
     * The delayed status requests are removed here, so none runs after destroy. The controller and
     * the local player are released before the cast objects.
     */
    override fun onDestroy() {
        releaseController()
        releaseLocalPlayer()
        mCastSession?.removeMessageReceivedCallbacks(NAMESPACE)
        castContext.removeCastStateListener(castStateListener)
        castPlayer?.apply {
            setSessionAvailabilityListener(null)
            release()
        }
        callback = null
        delayHandler?.removeCallbacksAndMessages(null)
        delayHandler = null
        super.onDestroy()
    }

    /**
     * Back leaves full screen first; a second press leaves the activity.
     */
    override fun onBackPressed() {
        if (isPlayerInFullScreen()) exitFullScreen() else leaving()
    }

    private fun leaving() {
        releaseLocalPlayer()
        finish()
    }

    // Asks the receiver to send its current status again
    fun getStatus() {
        val message = InsysCastChromecastInfo("rehelloreceiver", null)
        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(message))
    }

    /**
     * Showing the receiver's state always pauses the local player. isPaused true shows play and
     * hides pause; false does the opposite.
     */
    private fun setCastPlayerButtons(isPaused: Boolean) {
        player?.pause()
        binding.castPlayImage.visibility = if (isPaused) View.VISIBLE else View.GONE
        binding.castPauseImage.visibility = if (isPaused) View.GONE else View.VISIBLE
    }

    /**
     * MATCH_PARENT on both sides plus an empty ratio is the state isPlayerInFullScreen checks for.
     * Orientation follows the sensor but stays landscape.
     */
    private fun enterFullScreen() {
        binding.navigationHeaderView.hideMe(true)
        binding.videoContainer.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.width = MATCH_PARENT
            lp.height = MATCH_PARENT
            lp.dimensionRatio = ""
            layoutParams = lp
        }
        binding.playerView.findViewById<ImageButton>(R.id.playerFullscreen)!!
            .setImageResource(R.drawable.ic_player_exit_fullscreen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        hideSystemUI(binding.videoContainer)
    }

    /**
     * Height 0 with a ratio lets ConstraintLayout derive the height from the full width;
     * orientation is locked to portrait.
     */
    private fun exitFullScreen() {
        binding.navigationHeaderView.showMe()
        binding.videoContainer.apply {
            val lp = layoutParams as ConstraintLayout.LayoutParams
            lp.width = MATCH_PARENT
            lp.height = 0
            lp.dimensionRatio = getString(R.string.player_aspect_ratio)
            layoutParams = lp
        }
        binding.playerView.findViewById<ImageButton>(R.id.playerFullscreen)!!
            .setImageResource(R.drawable.ic_player_enter_fullscreen)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        showSystemUI(binding.videoContainer)
    }

    /**
     * Rotating before any media item is loaded leaves the layout unchanged.
     */
    override fun screenEnteredLandscape() {
        if (media3Player?.currentMediaItem != null) {
            enterFullScreen()
        }
    }

    override fun screenEnteredPortrait() {
        if (media3Player?.currentMediaItem != null) {
            exitFullScreen()
        }
    }

    /**
     * castPlayer ends up null, so the next initializePlayer creates a new one.
     */
    override fun showVideoError() {
        releaseLocalPlayer()
        releaseRemotePlayer()
        binding.videoError.visibility = View.VISIBLE
    }

    private fun releaseRemotePlayer() {
        castPlayer?.apply {
            setSessionAvailabilityListener(null)
            release()
        }
        castPlayer = null
    }

    /**
     * Volume down acts on key down and volume up on key up, only while the status listener is
     * registered. The super call still runs, so the event also goes on to the system.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when {
            event.keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && callback != null -> volumeDown()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when {
            event.keyCode == KeyEvent.KEYCODE_VOLUME_UP && callback != null -> volumeUp()
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * From 1.0 each press lowers the value by 0.1. Since 0.1 is not exact in binary, ten presses
     * leave a tiny positive remainder, about 1.4E-16, and the next press clamps it to 0.0. At 0.0
     * nothing is sent.
     */
    private fun volumeDown() {
        // Steps of 0.1, kept within 0.0 and 1.0.
        if (currentVolume > 0.0) {
            currentVolume = (currentVolume - 0.1).coerceAtLeast(0.0)
            changeVolume(currentVolume)
        }
    }

    /**
     * For example 0.95 plus 0.1 gives 1.05, which is clamped to 1.0; at 1.0 nothing is sent.
     */
    private fun volumeUp() {
        if (currentVolume < 1.0) {
            currentVolume = (currentVolume + 0.1).coerceAtMost(1.0)
            changeVolume(currentVolume)
        }
    }

    /**
     * No result callback is attached, so a failed send has no visible effect and currentVolume
     * keeps the new value.
     */
    fun changeVolume(volume: Double) {
        val args: InsysCastVolumeChange.Args = InsysCastVolumeChange.Args(volume)
        val message = InsysCastVolumeChange(args = args)
        mCastSession?.sendMessage(NAMESPACE, Gson().toJson(message))
    }
}
