/*
 * Fills the generic video grid with the new-on-OlPlay list: it supplies its own title and binds
 * its presenter in a Kodein module, passing itself as the presenter's view.
 */
package com.torbetix.android.tv.view.fragment.videos.free

import com.torbetix.android.R
import com.torbetix.android.tv.presenter.videos.free.TvNewOnOlPlayVideosPresenter
import com.torbetix.android.tv.view.fragment.videos.TvVideoGridFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvNewOnOlPlayVideosFragment : TvVideoGridFragment<TvNewOnOlPlayVideosPresenter.View>(),
    TvNewOnOlPlayVideosPresenter.View {

    /**
     * Resolved from the DI container, which uses the binding declared in fragmentModule below.
     */
    override val presenter: TvNewOnOlPlayVideosPresenter by instance()

    override val fragmentModule = DI.Module("TvNewOnOlPlayVideosFragmentModule") {
        // A provider binding builds a new presenter on each lookup; the four instance() calls
        // resolve its other dependencies from the container.
        bind<TvNewOnOlPlayVideosPresenter>() with provider {
            TvNewOnOlPlayVideosPresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                this@TvNewOnOlPlayVideosFragment
            )
        }
    }

    override fun getFragmentTitle(): String {
        return getString(R.string.tv_home_new_on_olplay_videos)
    }
}
