/*
 * Drives OLPlayContentPresenter on a page built from sections, an optional live program and an
 * optional account, and checks the rows and the actions the view receives. open() answers the live
 * video and user repositories with fake(), which maps called method names to results, and stores a
 * token only when there is an account. It also shares one GetUserUseCase and one
 * IsUserSubscribedUseCase among the content, banner and live paywall use cases before calling
 * loadContent. rows() turns the items into short texts.
 */
package com.torbetix.android.presenter.olplay

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend.bound
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.interactor.epg.GetCurrentLiveUseCase
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.AccessType
import com.torbetix.android.domain.model.Section
import com.torbetix.android.domain.model.SectionStyle
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.domain.util.Optional
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.olplay.GetOLPlayContentUseCase
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.tv.presenter.fake
import com.torbetix.android.view.adapter.AdapterItem
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.time.ZonedDateTime

/** OL Play's page: which sections get a title and "see more", where the subscription banner goes, who watches the live. */
@RunWith(RobolectricTestRunner::class)
class OLPlayContentRulesTest {

    private class View : QuietView(), OLPlayContentPresenter.View {
        var items = listOf<AdapterItem>()
        /**
         * Records each navigation, subscription error and filter call, in order.
         */
        val shown = mutableListOf<String>()
        override fun updateItems(items: List<AdapterItem>) { this.items = items }
        override fun openLivePlayer() { shown += "live player" }
        override fun openSubscriptionScreen(requestCode: Int) { shown += "subscribe $requestCode" }
        override fun showSubscriptionError(messageResourceId: Int) { shown += "subscription error" }
        override fun changeFilterName(filterType: FilterType) { shown += "filter ${filterType.id}" }
        override fun openVideoDetailsScreen(vodTile: Tile.Vod) {}
        override fun openVideoListScreen(title: String, categoryCodenames: List<String>, sectionCodename: String) {
            shown += "list $title $categoryCodenames $sectionCodename"
        }
    }

    /**
     * A getter, so each read asks TestBackend again.
     */
    private val persistence: Persistence get() = bound()
    /**
     * Fixed for the test, so the live program runs from one hour before it to one hour after.
     */
    private val now = ZonedDateTime.now()

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    private fun vods(count: Int) = (1..count).map {
        // The tiles differ only in the number inside their id, title and codename.
        Tile.Vod("v$it", "Vod $it", null, now, emptyList(), "vod-$it", 60, null, null, null, AccessType(false), false, null)
    }

    /**
     * Each banner carries an optional category and an optional page, and the tests vary which of
     * them is set.
     */
    private fun banner(page: String?, category: String?) = Tile.Banner("b", "Équipes", null, emptyList(), category, page)

    /**
     * Only the live's access type varies: free or not.
     */
    private fun live(free: Boolean) = Tile.Program("p", "Le grand direct", emptyList(), now, null, null,
        now.minusHours(1), now.plusHours(1), AccessType(free), true)

    /** The page loaded with [sections], the [live] program on air and the account [user] (none: a visitor). */
    private fun open(sections: List<Section>, live: Tile.Program? = null, user: User? = null): Pair<OLPlayContentPresenter, View> {
        // Calls are matched by method name, and every other method gets null from the lambda.
        val lives = fake<LiveVideoRepository> { name, _ ->
            when (name) {
                "getVideoPageContent" -> Single.just(VideoPageContent(sections))
                "getLiveEpgProgram" -> Single.just(Optional(live))
                "getEpgPrograms" -> Single.just(listOfNotNull(live))
                else -> null
            }
        }
        // getUser gives the account, or fails when there is none, which is the visitor's case.
        val users = fake<UserRepository> { name, _ -> if (name == "getUser") user?.let { Single.just(it) } ?: Single.error<User>(RuntimeException("no user")) else null }
        // Without a token the subscription check stops early, so only an account gets one.
        if (user != null) persistence.oLToken = "t"
        val getUser = GetUserUseCase(users, SameThread)
        // The same subscription check serves both the presenter and the content use case.
        val subscribed = IsUserSubscribedUseCase(getUser, bound(), bound(), bound(), persistence, SameThread)
        val view = View()
        val presenter = OLPlayContentPresenter(subscribed,
            GetOLPlayContentUseCase(GetVideoPageContentUseCase(lives, SameThread), GetLiveEpgProgramUseCase(lives, SameThread), subscribed, SameThread),
            GetShouldShowPaywallForLiveUseCase(GetCurrentLiveUseCase(lives, SameThread), getUser, SameThread),
            bound(), persistence, bound(), view)
        // Loads the page on SameThread, so the rows are set by the time open returns.
        presenter.loadContent()
        return presenter to view
    }

    /** The page's rows as short texts. */
    private fun View.rows() = items.map {
        when (it) {
            is AdapterItem.CurrentLiveProgramBanner -> "live"
            is AdapterItem.SmallPromotionalBanner -> "banner"
            is AdapterItem.Title -> "title ${it.title}"
            is AdapterItem.ListSection -> "list ${it.model.id} ${it.model.tiles.size}" + if (it.model.shouldShowSeeMore) " more" else ""
            is AdapterItem.BannerSection -> "pager ${it.model.id}"
            else -> it.toString()
        }
    }

    /**
     * The name is "Name " followed by the id, with LIST style; content defaults to empty.
     */
    private fun list(id: String, tiles: List<Tile>, content: String = "") = Section.ListSection(id, "Name $id", tiles, SectionStyle.LIST, null, content)

    @Test
    fun theFirstShownSectionHasNoTitleAndOnlyALongListWithItsContentSeesMore() {
        // An empty list, a list of 15 with content, a banner list of 13, a pager with one banner
        // and a list of 13 without content.
        val (_, view) = open(listOf(
            list("empty", emptyList(), "c0"),
            list("s1", vods(15), "latest"),
            Section.BannerSection("b1", "Name b1", List(13) { banner(null, "c$it") }, SectionStyle.BANNER_LIST),
            Section.BannerSection("b2", "Name b2", listOf(banner(null, "c")), SectionStyle.BANNER_PAGER),
            list("s3", vods(13))
        ))

        // The empty section is skipped, so s1 is the first section shown and has no title. Lists
        // are cut to 12 tiles, and only s1 gets "more". The visitor's banner comes right after s1.
        assertEquals(listOf("list s1 12 more", "banner", "title Name b1", "list b1 12", "title Name b2", "pager b2",
            "title Name s3", "list s3 12"), view.rows())
    }

    @Test
    fun aVisitorsBannerFollowsTheLiveAndTheFirstSectionAndAFreeLivePlays() {
        // A visitor, with a free live program and two lists.
        val (presenter, view) = open(listOf(list("s1", vods(2)), list("s2", vods(1))), live(free = true))
        presenter.onRequestToWatchLive()

        // The live banner comes first, then the first section, then the promotional banner; s2
        // keeps its title.
        assertEquals(listOf("live", "list s1 2", "banner", "title Name s2", "list s2 1"), view.rows())
        // The filter is reported as mainpage, then the free live opens for the visitor.
        assertEquals(listOf("filter mainpage", "live player"), view.shown)
    }

    @Test
    fun aPremiumAccountGetsNoBannerAndWatchesAPaidLive() {
        // A premium account, with a paid live.
        val (presenter, view) = open(listOf(list("s1", vods(2))), live(free = false), User(7, null, "jo@ol.fr", "Jo", true, null, null, null))
        presenter.onRequestToWatchLive()

        // The premium account gets no promotional banner.
        assertEquals(listOf("live", "list s1 2"), view.rows())
        // The paid live opens without any subscription request.
        assertEquals(listOf("filter mainpage", "live player"), view.shown)
    }

    @Test
    fun aBannerOpensItsPageOrElseItsCategoryAndSeeMoreOpensTheSection() {
        // One list of 13 tiles with content, so it shows see more.
        val (_, view) = open(listOf(list("s1", vods(13), "latest")))
        val section = view.items.first() as AdapterItem.ListSection
        // See more opens the list under the section's name, with no category and with the
        // section's content.
        section.onSeeMoreClick()
        // A banner whose page is mainpage opens the list of its category under the banner's title.
        section.onTileClick(banner("mainpage", "coulisses"))
        // A banner for another page switches the filter instead of opening a list.
        section.onTileClick(banner("women", "coulisses"))

        assertEquals(listOf("filter mainpage", "list Name s1 [] latest", "list Équipes [coulisses] ", "filter women"), view.shown)
        // The new filter is also stored in persistence.
        assertEquals("women", persistence.oLPlayVideoFilter)
    }
}
