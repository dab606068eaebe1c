/*
 * Drives a video-on-demand screen. getTile fetches a tile by id and stores it. loadVideo then
 * checks the subscription: if the tile's access type allows playback it fetches the video and
 * plays its "main" file; otherwise it plays a "trailer" with a subscription ad or shows a
 * purchase-check message. Recommended tiles load alongside, and ping reports playback progress and
 * can finish the screen. tile and connectionType are lateinit, so setCurrentTile and
 * setCurrentConnectionType must run before loadVideo.
 */
package com.torbetix.android.presenter.vod

import androidx.annotation.StringRes
import androidx.media3.common.Player

import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.CapSessionLimitExceededException
import com.torbetix.android.domain.exceptions.DevicesLimitExceededException
import com.torbetix.android.domain.interactor.olplay.GetFilteredVideosUseCase
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.interactor.vod.GetRecommendationTilesUseCase
import com.torbetix.android.domain.interactor.vod.VideoUseCase
import com.torbetix.android.domain.interactor.vod.VodPingUseCase
import com.torbetix.android.domain.model.ContinueContent
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.canPlay
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.domain.util.Optional
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

class VODVideoPresenter constructor(
    private val videoUseCase: VideoUseCase,
    private val getRecommendationTilesUseCase: GetRecommendationTilesUseCase,
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    private val getFilteredVideosUseCase: GetFilteredVideosUseCase,
    private val vodPingUseCase: VodPingUseCase,
    errorHandler: ErrorHandler,
    persistence: Persistence,
    olTracker: OLTracker,
    view: View
) : Presenter<VODVideoPresenter.View>(errorHandler, persistence, olTracker, view) {

    /**
     * Reading it before setCurrentTile throws UninitializedPropertyAccessException. loadVideo,
     * both subscription outcomes and currentTile all read it.
     */
    lateinit var tile: MediaTile
    /**
     * Read only when loadVideo builds VideoUseCase.Params, so it must be set first or that read
     * throws.
     */
    private lateinit var connectionType: ConnectionType

    /**
     * Holds the recommendation and subscription/video subscriptions, so destroy can dispose them
     * together.
     */
    private val compositeDisposable = CompositeDisposable()
    var playingVideoCodename: String = ""
    /**
     * In milliseconds; setupInitialProgress converts stored seconds by multiplying by 1000.
     */
    var playbackPosition: Long = 0
    var currentWindow: Int = 0
    var playWhenReady = true

    interface View : Presenter.View {
        fun playVideo(url: String, video: InsysVideo)
        fun playVideo(url: String)
        fun setupVodDetails(tile: MediaTile)
        fun showRecommendedTilesProgress()
        fun hideRecommendedTilesProgress()
        fun showVideoError()
        fun showChromeCast()
        fun showSubscriptionAd(isTrailer: Boolean, isFree: Boolean, playClicked: Boolean)
        fun hideSubscriptionAd()
        fun showVodTiles(tiles: List<Tile.Vod>)
        fun releasePlayerAndFinish()
        fun navigateBack()
        fun showErrorWithoutPaywall()
        fun showSubscriptionError(@StringRes messageResourceId: Int)
        fun setupTrailerRepeat()

        val player: Player?
    }

    /**
     * Clears every use case except vodPingUseCase, which is cleared only inside ping when
     * shouldReleasePlayer is true. It then runs the base destroy.
     */
    override fun destroy() {
        getRecommendationTilesUseCase.clear()
        isUserSubscribedUseCase.clear()
        videoUseCase.clear()
        getFilteredVideosUseCase.clear()
        compositeDisposable.clear()
        super.destroy()
    }

    override fun initialize() {

    }

    /**
     * Reads persistence on every access, so no value is cached here.
     */
    val deviceKey: String?
        get() = persistence.insysDeviceKey

    val userToken: String
        get() = persistence.oLToken

    /**
     * Throws like tile itself if no tile has been set yet.
     */
    val currentTile: MediaTile
        get() = tile

    /**
     * An empty result shows the video error, and the cast throws if the tile is not a MediaTile.
     * setCurrentTile has to run before loadVideo because loadVideo reads tile.
     */
    fun getTile(tileId: String) {
        // On success, loadVideo and loadRecommendedTiles both start asynchronously and do not wait
        // for each other.
        getFilteredVideosUseCase.execute(
            GetFilteredVideosUseCase.Params(listOf(tileId)),
            onSuccess = { videoTiles ->
                val firstTile = videoTiles.firstOrNull() ?: run {
                    view.showVideoError()
                    // The labeled return leaves only the onSuccess lambda, so no tile is set and
                    // nothing else loads.
                    return@execute
                }
                val tile = firstTile as MediaTile
                setCurrentTile(tile)
                loadVideo()
                loadRecommendedTiles(tile.id)
                view.setupVodDetails(tile)
            },
            onError = errorCallback { view.showError(it) }
        )
    }

    fun setCurrentConnectionType(connectionType: ConnectionType) {
        this.connectionType = connectionType
    }

    /**
     * Returns false for every result, so skipDeviceCheck is always passed as false.
     */
    private fun shouldSkipDeviceCheck(result: IsUserSubscribedUseCase.Result): Boolean {
        return false
    }

    /**
     * Runs the request on the io scheduler and delivers on the main thread. The progress indicator
     * is hidden on both success and error, and errors go through handleError to the view.
     */
    fun loadRecommendedTiles(tileId: String) {
        view.showRecommendedTilesProgress()
        compositeDisposable.add(
            getRecommendationTilesUseCase
                .buildSingle(GetRecommendationTilesUseCase.Params(tileId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<List<Tile.Vod>>() {
                    override fun onSuccess(tiles: List<Tile.Vod>) {
                        view.hideRecommendedTilesProgress()
                        view.showVodTiles(tiles)
                    }

                    override fun onError(e: Throwable) {
                        view.hideRecommendedTilesProgress()
                        handleError(e) { view.showError(it) }
                    }
                })
        )
    }

    /**
     * playClicked only reaches the subscription ad. A subscription check runs first; its result
     * both updates the tracker and decides whether the video is fetched at all.
     */
    fun loadVideo(playClicked: Boolean = false) {
        view.showProgress()

        compositeDisposable.add(
            isUserSubscribedUseCase
                .buildSingle()
                .flatMap { result ->
                    if (persistence.hasUser()) {
                        // Runs on every load, so the tracker's subscription identifiers follow the
                        // current user, or null when none is stored.
                        olTracker.setSubscriptionIdentifiers(persistence.user)
                    } else {
                        olTracker.setSubscriptionIdentifiers(null)
                    }

                    // The second argument is true whenever any in-app purchase result is present,
                    // whatever its value.
                    if (tile.accessType.canPlay(result.isSubscribed, result.sendInAppPurchaseInfoResult != null)) {
                        videoUseCase
                            .buildSingle(
                                VideoUseCase.Params(
                                    codename = tile.codename,
                                    connectionType = connectionType,
                                    skipDeviceCheck = shouldSkipDeviceCheck(result)
                                )
                            )
                            .map { Pair(Optional(it), result) }
                    } else {
                        // An empty Optional keeps the Pair type the same as the fetch branch, so
                        // onSuccess handles both cases.
                        Single.just(Pair(Optional<InsysVideo>(null), result))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableSingleObserver<Pair<Optional<InsysVideo>, IsUserSubscribedUseCase.Result>>() {

                    override fun onSuccess(result: Pair<Optional<InsysVideo>, IsUserSubscribedUseCase.Result>) {
                        view.hideProgress()
                        val videoOptional = result.first.value

                        // Uses the same inputs as the flatMap check, so it takes the same branch.
                        // A null video in this branch leads to the video error.
                        if (tile.accessType.canPlay(result.second.isSubscribed, result.second.sendInAppPurchaseInfoResult != null)) {
                            if (videoOptional != null) {
                                onUserSubscribedInApp(videoOptional, result.second.isSubscribed)
                            } else {
                                view.hideSubscriptionAd()
                                view.showVideoError()
                            }
                        } else if (result.second.sendInAppPurchaseInfoResult != null) {
                            // Reached when playback is refused but purchase info exists. ERROR and
                            // PENDING each show their own message, and any other value shows
                            // nothing.
                            when (result.second.sendInAppPurchaseInfoResult) {
                                SendInAppPurchaseInfoUseCase.Result.ERROR -> {
                                    view.showSubscriptionError(R.string.subscription_check_error)
                                }
                                SendInAppPurchaseInfoUseCase.Result.PENDING -> {
                                    view.showSubscriptionError(R.string.subscription_check_pending)
                                }
                                else -> { }
                            }
                        } else {
                            // No purchase info and no right to play leads to the trailer path.
                            onUserNotSubscribedInApp(playClicked)
                        }
                    }

                    // Every failure shows the video error. The device-limit and session-cap
                    // exceptions also show a specific message and the error without a paywall.
                    override fun onError(e: Throwable) {
                        view.hideProgress()
                        view.showVideoError()

                        if (e is DevicesLimitExceededException) {
                            view.showError(R.string.error_max_devices_reached)
                            view.showErrorWithoutPaywall()
                        }
                        if (e is CapSessionLimitExceededException) {
                            view.showError(R.string.error_max_live_devices_reached)
                            view.showErrorWithoutPaywall()
                        }
                    }
                })
        )
    }

    /**
     * Times are whole seconds by integer division; for example, a 95500 ms duration is sent as 95.
     * A missing player sends 0. The success and error paths act the same, and only with
     * shouldReleasePlayer do they clear the ping use case and finish the screen.
     */
    fun ping(shouldReleasePlayer: Boolean = false) {
        vodPingUseCase.execute(
            VodPingUseCase.Params(
                playbackDurationSeconds = view.player?.duration?.div(1000) ?: 0,
                playbackProgressSeconds = view.player?.contentPosition?.div(1000) ?: 0
            ),
            onSuccess = {
                if (shouldReleasePlayer) {
                    vodPingUseCase.clear()
                    view.releasePlayerAndFinish()
                }
            },
            onError = errorCallback {
                if (shouldReleasePlayer) {
                    vodPingUseCase.clear()
                    view.releasePlayerAndFinish()
                }
            }
        )
    }

    /**
     * Each entry named "trailer" sets up repeat, plays it and shows the trailer ad. If mediaFiles
     * is null or has no trailer, the video error and the non-trailer ad are shown.
     */
    private fun onUserNotSubscribedInApp(playClicked: Boolean) {
        var isTrailerFound = false

        tile.mediaFiles?.forEach { (name, url) ->
            when (name) {
                "trailer" -> {
                    isTrailerFound = true
                    view.setupTrailerRepeat()
                    view.playVideo(url)
                    view.showSubscriptionAd(true, false, playClicked)
                }
            }
        }

        if (!isTrailerFound) {
            view.showVideoError()
            view.showSubscriptionAd(false, false, playClicked)
        }
    }

    /**
     * Logs a view event on every call, including repeats for the same tile, and only then stores
     * the tile.
     */
    fun setCurrentTile(tile: MediaTile) {
        olTracker.trackVideoViewEvent(tile.title)
        this.tile = tile
    }

    fun setupInitialProgress(continueContent: ContinueContent) {
        // For example, 120 of 600 seconds sets the position to 120000 ms. Progress equal to or
        // past the duration leaves the current position unchanged.
        if (continueContent.progressSeconds < continueContent.durationSeconds) {
            playbackPosition = continueContent.progressSeconds * 1000L
        }
    }

    /**
     * Handles the case where playback is allowed and a video was fetched.
     */
    private fun onUserSubscribedInApp(insysVideo: InsysVideo, isSubscribed: Boolean) {
        var filePlayed = false
        // For example, a non-subscriber on a free tile gets showSubscriptionAd(false, true,
        // false). A subscriber, or any tile that is not free, gets the ad hidden.
        if (isSubscribed || !tile.accessType.isFree) {
            view.hideSubscriptionAd()
        } else {
            view.showSubscriptionAd(false, true, false)
        }

        // Every entry of type "main" is played and enables the cast control. If none exists, or
        // mediaFiles is null, the video error is shown.
        insysVideo.mediaFiles?.forEach { (type, url) ->
            when (type) {
                "main" -> {
                    filePlayed = true
                    view.playVideo(url, insysVideo)
                    view.showChromeCast()
                }
            }
        }

        if (!filePlayed) {
            view.showVideoError()
        }
    }
}
