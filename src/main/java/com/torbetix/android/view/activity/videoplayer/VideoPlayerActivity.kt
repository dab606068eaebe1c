/*
 * Shows a Dailymotion PlayerWebView and hands the presenter the video id, video name and source
 * screen read from the launching intent's extras. initializeUI hides the system bars and starts
 * the player on the embed URL with fullscreen off. The lifecycle callbacks forward resume, pause
 * and release to the same view. playVideo, part of the presenter's View contract, loads a video by
 * id. The presenter comes from this activity's DI module, which passes the activity itself in as
 * the view.
 */
package com.torbetix.android.view.activity.videoplayer

import android.view.View
import com.dailymotion.android.player.sdk.PlayerWebView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.presenter.videoplayer.VideoPlayerPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class VideoPlayerActivity : RootActivity<VideoPlayerPresenter.View>(), VideoPlayerPresenter.View {

  companion object {
    /**
     * Intent extra keys: the id and name are read as strings and the screen as a Serializable
     * Screen, and a missing extra makes its getter throw.
     */
    const val VIDEO_ID_KEY = "VIDEO_ID_KEY"
    const val VIDEO_NAME_KEY = "VIDEO_NAME_KEY"
    const val FROM_SCREEN_KEY = "FROM_SCREEN_KEY"
  }

  override val presenter: VideoPlayerPresenter by instance()
  override val layoutResourceId = R.layout.activity_video_player

  override val activityModule = DI.Module(name = "VideoPlayerActivityModule") {
    bind<VideoPlayerPresenter>() with provider {
      // A provider binding builds a new presenter on each lookup; the first three arguments are
      // resolved from the wider DI graph.
      VideoPlayerPresenter(instance(), instance(), instance(), this@VideoPlayerActivity)
    }
  }

  override fun initializeUI() {
    // Hide the system bars to optimize the visualization of the player
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
      or View.SYSTEM_UI_FLAG_FULLSCREEN
      or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)

    // Initialize the dailymotion player
    val params: Map<String, String> = mapOf("fullscreen" to false.toString())
    // No cookies are sent, but initialize still takes a map for them.
    val cookies = java.util.HashMap<String, String>()
    // The !! throws if the inflated layout has no R.id.player view.
    findViewById<PlayerWebView>(R.id.player)!!.initialize(
      "https://www.dailymotion.com/embed/",
      params,
      cookies
    )
  }

  override fun onResume() {
    super.onResume()
    findViewById<PlayerWebView>(R.id.player)!!.onResume()
  }

  override fun onPause() {
    super.onPause()
    findViewById<PlayerWebView>(R.id.player)!!.onPause()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releasing the player once the activity is destroyed frees its web view; the view is looked
    // up again here rather than cached.
    findViewById<PlayerWebView>(R.id.player)!!.release()
  }

  override fun playVideo(videoId: String) {
    // Load the video using its video id
    val videoToLoad: Map<String, String> = mapOf("video" to videoId)
    findViewById<PlayerWebView>(R.id.player)!!.load(videoToLoad)
  }

  override fun registerListeners() {
    // no-op
  }

  override fun showProgress() {
  }

  override fun hideProgress() {
  }

  /**
   * Read again on each access, so it always reflects the current intent; a null extras bundle and
   * a missing key both throw.
   */
  override val videoId: String get() = this.intent.extras?.getString(VIDEO_ID_KEY)
    ?: throw IllegalArgumentException("This activity must be called with the $VIDEO_ID_KEY")

  override val videoName: String get() = this.intent.extras?.getString(VIDEO_NAME_KEY)
      ?: throw IllegalArgumentException("This activity must be called with the $VIDEO_NAME_KEY")

  /**
   * The as? cast turns a value of the wrong type into null, so it throws the same error as a
   * missing extra.
   */
  override val fromScreen: Screen get() =
    this.intent.extras?.getSerializable(FROM_SCREEN_KEY) as? Screen
      ?: throw IllegalArgumentException("This activity must be called with the $FROM_SCREEN_KEY")
}
