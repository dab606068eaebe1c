/*
 * Shows the videos of one category in a TV grid, with the title and category id read back from
 * fragment arguments that newInstance writes. The Kodein fragment module builds the presenter from
 * four injected dependencies plus this fragment as its view, and the presenter property resolves
 * it from that graph. Arguments must be set before either getter runs, or the getters throw.
 */
package com.torbetix.android.tv.view.fragment.videos.ondemand

import android.os.Bundle
import com.torbetix.android.tv.presenter.videos.ondemand.TvOnDemandVideosPresenter
import com.torbetix.android.tv.view.fragment.videos.TvVideoGridFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvOnDemandVideosFragment :
    TvVideoGridFragment<TvOnDemandVideosPresenter.View>(),
    TvOnDemandVideosPresenter.View {

    override val presenter: TvOnDemandVideosPresenter by instance()

    override val fragmentModule: DI.Module = DI.Module("TvOnDemandVideosFragmentModule") {
        // A provider binding builds a new presenter each time the binding is looked up.
        bind<TvOnDemandVideosPresenter>() with provider {
            TvOnDemandVideosPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@TvOnDemandVideosFragment
            )
        }
    }

    override fun getFragmentTitle(): String {
        // Both getters use the exact keys written in newInstance; a missing bundle or key throws
        // instead of yielding a default.
        return arguments?.getString("VIDEO_CATEGORY_NAME_TV_KEY")
            ?: throw IllegalArgumentException("This activity must be called with the VIDEO_CATEGORY_NAME_TV_KEY")
    }

    override fun getVideoCategoryId(): String {
        return arguments?.getString("VIDEO_CATEGORY_ID_TV_KEY")
            ?: throw IllegalArgumentException("This activity must be called with the VIDEO_CATEGORY_ID_TV_KEY")
    }

    companion object {
        /**
         * @param videoCategoryId the video list to display videos from
         * @param videoCategoryName the name of the video category
         * @return a new instance of the fragment showing the video list specified by [videoCategoryId]
         */
        fun newInstance(videoCategoryId: String, videoCategoryName: String) = TvOnDemandVideosFragment().apply {
            // Values go into arguments so Android restores them when it recreates the fragment.
            arguments = Bundle().apply {
                putString("VIDEO_CATEGORY_ID_TV_KEY", videoCategoryId)
                putString("VIDEO_CATEGORY_NAME_TV_KEY", videoCategoryName)
            }
        }
    }
}
