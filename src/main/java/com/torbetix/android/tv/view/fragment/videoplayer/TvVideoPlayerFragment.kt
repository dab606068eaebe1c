/*
 * Plays one Dailymotion video in a leanback playback fragment, with an embedded web player driven
 * by leanback transport controls. newInstance puts the video id and name into the fragment
 * arguments, where getDailymotionId and videoName read them back. The fragment implements the
 * presenter's View, and its DI module builds that presenter with this fragment as the view.
 * playVideo looks up the player in the layout that initializeUI inflates, so initializeUI has to
 * run first.
 */
package com.torbetix.android.tv.view.fragment.videoplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.app.PlaybackSupportFragmentGlueHost
import androidx.leanback.media.PlaybackTransportControlGlue
import com.dailymotion.android.player.sdk.PlayerWebView
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.toHtml
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.tv.presenter.videoplayer.TvVideoPlayerPresenter
import com.torbetix.android.tv.view.fragment.TvRootPlaybackFragment
import com.torbetix.android.tv.view.player.DailymotionPlayerAdapter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvVideoPlayerFragment : TvRootPlaybackFragment<TvVideoPlayerPresenter.View>(),
    TvVideoPlayerPresenter.View {

    companion object {
        /**
         * Storing both values as arguments lets them survive fragment recreation.
         */
        fun newInstance(dailymotionId: String, videoName: String) =
            TvVideoPlayerFragment().apply {
                arguments = Bundle().apply {
                    putString("DAILYMOTION_ID_TV_KEY", dailymotionId)
                    putString("VIDEO_NAME_TV_KEY", videoName)
                }
            }
    }

    override val presenter: TvVideoPlayerPresenter by instance()

    override val fragmentModule = DI.Module(name = "TvVideoPlayerFragmentModule") {
        // A provider binding builds a new presenter on each retrieval.
        bind<TvVideoPlayerPresenter>() with provider {
            TvVideoPlayerPresenter(
                instance<ErrorHandler>(), instance<Persistence>(), instance<OLTracker>(), this@TvVideoPlayerFragment
            )
        }
    }

    /**
     * This is read on every access and throws IllegalArgumentException when the arguments or the
     * key are missing.
     */
    private val videoName: String
        get() = arguments?.getString("VIDEO_NAME_TV_KEY")
            ?: throw IllegalArgumentException("This fragment must be called with the VIDEO_NAME_TV_KEY extra")

    override fun getDailymotionId(): String =
        arguments?.getString("DAILYMOTION_ID_TV_KEY")
            ?: throw IllegalArgumentException("This fragment must be called with the DAILYMOTION_ID_TV_KEY extra")

    override fun initializeUI() {
        val view = this.view as ViewGroup

        // Index 0 places the inflated layout below the fragment's existing children, so views
        // added later by the base class draw over it.
        view.addView(
            LayoutInflater.from(context)
                .inflate(R.layout.activity_video_player, view, false), 0
        )

        // Passing controls as false hides the embed's own controls, and the transport glue below
        // supplies them instead.
        this.view!!
            .findViewById<PlayerWebView>(R.id.player)!!
            .initialize(
                "https://www.dailymotion.com/embed/",
                mapOf("controls" to false.toString()),
                hashMapOf()
            )

        val context = context

        val mPlayerAdapter = DailymotionPlayerAdapter(this.view!!.findViewById<PlayerWebView>(R.id.player)!!)

        val mTransportControlGlue = PlaybackTransportControlGlue(context, mPlayerAdapter)

        mTransportControlGlue.host = PlaybackSupportFragmentGlueHost(this)

        mTransportControlGlue.title = videoName.toHtml()

        mTransportControlGlue.isSeekEnabled = true

        // Playback starts once the adapter reports that it is prepared.
        mTransportControlGlue.playWhenPrepared()
    }

    /**
     * The player is only reachable after initializeUI has inflated it, and the !! lookups throw
     * before that.
     */
    override fun playVideo(videoId: String) {
        view!!
            .findViewById<PlayerWebView>(R.id.player)!!
            .load(
                mapOf(
                    "video" to videoId
                )
            )
    }

    override fun showProgress() {
        // do nothing
    }

    override fun hideProgress() {
        // do nothing
    }

    override fun registerListeners() {
    }
}
