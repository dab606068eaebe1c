/*
 * Builds a TV home browse screen with four header rows (live, on-demand categories, new videos,
 * settings) and connects it to a TvHomePresenter. initializeUI sets the title, header mode and
 * colours, then adds the rows to rowsAdapter. The on-demand and new-video row adapters are kept as
 * fields so the presenter's render callbacks can refill them later. The other two rows hold one
 * fixed tile each. Clicks go through ItemViewClickedListener to presenter methods, and the
 * presenter calls back into this fragment's navigate and play methods.
 */
package com.torbetix.android.tv.view.fragment.home

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchOrbView
import com.torbetix.android.R
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.tv.model.TitleImageOptionModel
import com.torbetix.android.tv.model.TitleOptionModel
import com.torbetix.android.tv.model.VideoCategoryModel
import com.torbetix.android.tv.navigator.navigateToTvNewOnOlPlayVideosActivity
import com.torbetix.android.tv.navigator.navigateToTvOnDemandVideosActivity
import com.torbetix.android.tv.navigator.navigateToTvSearchActivity
import com.torbetix.android.tv.navigator.navigateToTvSettingsActivity
import com.torbetix.android.tv.presenter.home.TvHomePresenter
import com.torbetix.android.tv.view.card.presenter.TitleOptionCardPresenter
import com.torbetix.android.tv.view.card.presenter.home.LiveCardPresenter
import com.torbetix.android.tv.view.card.presenter.home.VideoCategoryCardPresenter
import com.torbetix.android.tv.view.card.presenterselector.NewOnOlPlayPresenterSelector
import com.torbetix.android.tv.view.fragment.TvRootBrowseFragment
import com.torbetix.android.tv.view.header.FocusableRowHeaderPresenter
import com.torbetix.android.view.activity.PremiumBridge
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Acts both as the browse fragment and as the presenter's View, so the presenter both drives and
 * is driven by this class.
 */
@Suppress("TooManyFunctions")
class TvHomeFragment : TvRootBrowseFragment<TvHomePresenter.View>(), TvHomePresenter.View {

    /**
     * Tile ids only need to differ where tiles share a model type. The see-all and settings tiles
     * are both TitleOptionModel, so the click listener tells them apart by id alone.
     */
    companion object {
        private const val LIVE_OPTION_ID = 1
        private const val SEE_ALL_NEW_ON_OLPLAY_VIDEOS_ID = 2
        private const val SETTINGS_OPTION_ID = 3
    }

    /**
     * Resolved from fragmentModule below, whose provider hands this fragment to the presenter as
     * its View.
     */
    override val presenter: TvHomePresenter by instance()

    override val fragmentModule: DI.Module = DI.Module("TvHomeFragmentModule") {
        // The presenter takes five injected dependencies plus this fragment. Presenter output
        // therefore comes back to the render and navigate overrides here.
        bind<TvHomePresenter>() with provider {
            TvHomePresenter(
                instance(),
                instance(),
                instance(),
                instance(),
                instance(),
                this@TvHomeFragment
            )
        }
    }

    /**
     * Both adapters are assigned only inside setupListElements. The render methods depend on
     * initializeUI having run with a non-null context.
     */
    private lateinit var newOnOlPlayRowAdapter: ArrayObjectAdapter
    private lateinit var onDemandRowAdapter: ArrayObjectAdapter

    override fun initializeUI() {
        setupUIElements()
        setupListElements()
    }

    // UI Elements
    override fun allDataLoaded() {
        // Once we have all the data, we show the loaded content
        showLoadedContent()
    }

    override fun showProgress() {
        // Intentionally blank
    }

    override fun hideProgress() {
        // Intentionally blank
    }

    /**
     * Clearing first makes each call replace the row's contents rather than append to them. An
     * empty list leaves the on-demand row with no cards.
     */
    override fun renderOnDemandVideoCategories(videoCategories: List<VideoCategoryModel>) {
        onDemandRowAdapter.clear()
        videoCategories.forEach { onDemandRowAdapter.add(it) }
    }

    /**
     * The see-all tile is always added last, after the videos. For example, three videos give four
     * cards, and an empty list still shows the single see-all tile.
     */
    override fun renderNewOnOlPlayVideos(videos: List<MediaItemView.VideoView>) {
        newOnOlPlayRowAdapter.clear()
        videos.forEach { newOnOlPlayRowAdapter.add(it) }
        // Add See All Videos option
        newOnOlPlayRowAdapter.add(
            TitleOptionModel(SEE_ALL_NEW_ON_OLPLAY_VIDEOS_ID, getString(R.string.show_more_video))
        )
    }

    override fun registerListeners() {
        // With no context attached, a search click is silently ignored.
        setOnSearchClickedListener(View.OnClickListener {
            context?.let { navigateToTvSearchActivity(it) }
        })
        setOnItemViewClickedListener(ItemViewClickedListener())
    }

    // Listener presenter to navigate to other screens, in our case other activities
    override fun navigateToTvLive() {
        // Hardcoded Live video
        requestPlayVideo(
            MediaItemView.VideoView(
                id = "",
                title = getString(R.string.tv_home_live),
                dailymotionId = "k47lwzZaNnXhqUw2ehm",
                premium = true
            )
        )
    }

    override fun navigateToTvVideoCategory(id: String, title: String) {
        context?.let {
            navigateToTvOnDemandVideosActivity(
                it,
                id,
                title
            )
        }
    }

    override fun navigateToTvSettings() {
        navigateToTvSettingsActivity(this, false)
    }

    override fun navigateToNewOnOlPlayVideos() {
        context?.let {
            navigateToTvNewOnOlPlayVideosActivity(it)
        }
    }

    /**
     * activity is nullable, and the type check fails on null, so nothing happens when detached or
     * when the host is not a PremiumBridge.
     */
    override fun requestPlayVideo(video: MediaItemView.VideoView) {
        activity.let {
            if (it is PremiumBridge) it.onVideoPermissionRequestFromBridge(video)
        }
    }

    // Internal methods
    private fun setupUIElements() {
        title = getString(R.string.tv_home_title)
        // Header rows are shown, and Back from the rows returns focus to the headers.
        headersState = BrowseSupportFragment.HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        // Without a context, the brand and search colours keep their defaults, but the header
        // presenter is still set below.
        val context = context
        if (context != null) {
            // set fastLane (or headers) background color
            brandColor = ContextCompat.getColor(context, R.color.colorAccent)
            val white = ContextCompat.getColor(context, R.color.white)
            val red = ContextCompat.getColor(context, R.color.red)
            // The orb uses white for both its normal and bright colours, with a red icon.
            val searchOrbViewColors = SearchOrbView.Colors(white, white, red)
            setSearchAffordanceColors(searchOrbViewColors)
        }
        
        // Every row header gets a new FocusableRowHeaderPresenter, whatever the row.
        setHeaderPresenterSelector(object : PresenterSelector() {
            override fun getPresenter(item: Any): Presenter {
                return FocusableRowHeaderPresenter()
            }
        })
    }

    private fun setupListElements() {
        // With no context, no rows are added and both lateinit adapters stay unassigned.
        context?.let { safeContext ->
            // Live Row
            // Header Title: Live
            // Element: Live Video
            val liveRowAdapter = ArrayObjectAdapter(LiveCardPresenter(safeContext))
            liveRowAdapter.add(
                TitleImageOptionModel(
                    LIVE_OPTION_ID,
                    getString(R.string.tv_home_live),
                    R.drawable.tv_live_card_background
                )
            )
            // The order of the rowsAdapter.add calls sets the header order: live, on demand, new
            // videos, settings.
            rowsAdapter.add(ListRow(HeaderItem(getString(R.string.tv_home_live)), liveRowAdapter))

            // On Demand Row
            // Header Title: On Demand
            // Element: List of OnDemand content
            onDemandRowAdapter = ArrayObjectAdapter(VideoCategoryCardPresenter(safeContext))
            rowsAdapter.add(ListRow(HeaderItem(getString(R.string.tv_home_on_demand)), onDemandRowAdapter))

            // New On Olplay Videos Row
            // Header Title: New On Olplay Videos
            // Element: Rows for each section, with MediaItemView and "See All" button
            newOnOlPlayRowAdapter = ArrayObjectAdapter(NewOnOlPlayPresenterSelector(safeContext))
            rowsAdapter.add(
                ListRow(
                    HeaderItem(getString(R.string.tv_home_new_on_olplay_videos)),
                    newOnOlPlayRowAdapter
                )
            )

            // Settings Row
            // Header Title: Settings
            // Element: Settings Option
            val settingsPageRowAdapter =
                ArrayObjectAdapter(TitleOptionCardPresenter(safeContext))
            settingsPageRowAdapter.add(TitleOptionModel(SETTINGS_OPTION_ID, getString(R.string.tv_home_settings)))
            rowsAdapter.add(
                ListRow(
                    HeaderItem(getString(R.string.tv_home_settings)),
                    settingsPageRowAdapter
                )
            )
        }
    }

// Listeners Classes
// ItemViewClickedListener redirects to different screens depending on the item clicked.
// If the item clicked isn't managed, then nothing happens
@Suppress("ReturnCount")
private inner class ItemViewClickedListener : OnItemViewClickedListener {

    /**
     * Dispatches on the clicked item's runtime type, then on its id where needed, and forwards to
     * the presenter. The presenter then decides which navigate method to call back. Unknown types
     * or ids are ignored.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder,
        item: Any,
        rowViewHolder: RowPresenter.ViewHolder,
        row: Row
    ) {
        // Navigation starts from here
        // This is used to determine where we should be redirected to
        when (item) {
            is TitleOptionModel -> {
                // An id check is needed here because the see-all and settings tiles share this
                // type.
                when (item.id) {
                    SEE_ALL_NEW_ON_OLPLAY_VIDEOS_ID -> {
                        presenter.onSeeAllNewOnOlPlayVideosClicked()
                    }

                    SETTINGS_OPTION_ID -> {
                        presenter.onSettingsClicked()
                    }

                    else -> {
                        // Not interested
                    }
                }
            }

            is TitleImageOptionModel -> {
                when (item.id) {
                    LIVE_OPTION_ID -> {
                        presenter.onLiveClicked()
                    }

                    else -> {
                        // Not interested
                    }
                }
            }

            is VideoCategoryModel -> {
                // The whole model is passed, and the presenter calls navigateToTvVideoCategory
                // back with the id and title it needs.
                presenter.onVideoCategoryClicked(item)
            }

            is MediaItemView.VideoView -> {
                // Video cards from the new-videos row end up in requestPlayVideo through the
                // presenter.
                presenter.onVideoClicked(item)
            }

            else -> {
                /** Not interested */
            }
        }
    }
}

// Activity Callback Action
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 101 is handled here. Other results go to the superclass unchanged.
        when (requestCode) {
            101 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Recreating the activity rebuilds this fragment, so initializeUI runs again
                    // and every row is reloaded. A cancelled result leaves the screen as it is.
                    activity?.recreate()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // End Activity Callback Actions
}
