/*
 * Drives NewsPresenter for a visitor over FakeStrapi's news pages and checks the order of the
 * items through shown(). open() builds the presenter from a news use case on FakeStrapi plus
 * TestBackend's instances, initializes it and lets a test keep a reference to the presenter. The
 * fake's newsPagesAsked list shows which pages were requested and in what order.
 */
package com.torbetix.android.presenter.news

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.model.Author
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.interactor.home.GetNewsContentUseCase
import com.torbetix.android.presenter.FakeStrapi
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.adapter.AdapterItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** News list rules for a visitor (not subscribed): where the subscription banner goes, and when paging ends. */
@RunWith(RobolectricTestRunner::class)
class NewsListRulesTest {

    private class View : QuietView(), NewsPresenter.View {
        /**
         * Keeps only the latest list.
         */
        var items = listOf<AdapterItem>()
        override fun updateNavigationHeader() {}
        override fun updateItems(items: List<AdapterItem>) { this.items = items }
        override fun openNewsDetails(news: StrapiNews) {}
        override fun scrollToTop() {}
        override fun openSubscriptionScreen() {}
    }

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** Opens the list on [strapi]'s news, then does [then] with the screen's presenter. */
    private fun open(strapi: FakeStrapi, then: NewsPresenter.() -> Unit = {}) = View().also {
        // initialize runs on SameThread, so the first page is in the view by the time open
        // returns; then() runs afterwards on the same presenter.
        NewsPresenter(
            GetNewsContentUseCase(GetNewsUseCase(strapi, SameThread), TestBackend.bound(), SameThread),
            TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), TestBackend.bound(), it
        ).apply { initialize(); then() }
    }

    /**
     * Each id gets the title "News" followed by the id; the other fields are null or an empty
     * author.
     */
    private fun news(vararg ids: Int) = ids.map { StrapiNews(it, null, null, null, "News $it", null, Author(null, null), null) }

    /** The list as news ids, "banner" and "more". */
    private fun View.shown() = items.map {
        when (it) {
            is AdapterItem.HorizontalListItem -> it.model.id
            is AdapterItem.SmallPromotionalBanner -> "banner"
            is AdapterItem.Loading -> "more"
            else -> it
        }
    }

    @Test
    fun theBannerFollowsTheSecondNewsAndAnEmptyPageEndsThePaging() {
        // Only page 1 exists, and it holds three news.
        val strapi = FakeStrapi(newsPages = mapOf(1 to news(1, 2, 3)))
        val view = open(strapi)
        // The banner goes after the second news, and the trailing loader offers a next page.
        assertEquals(listOf("1", "2", "banner", "3", "more"), view.shown())
        (view.items.last() as AdapterItem.Loading).onLoadMore()
        // Page 2 is empty, so the loader is removed and nothing is added.
        assertEquals(listOf("1", "2", "banner", "3"), view.shown())
        // Pages are asked from 1 upwards, each of them once.
        assertEquals(listOf(1, 2), strapi.newsPagesAsked)
    }

    @Test
    fun comingBackToTheListAsksForTheNextPageAfterwards() {
        val strapi = FakeStrapi(newsPages = mapOf(1 to news(1, 2, 3)))
        // Captures the presenter from open's block so the test can call resume later.
        lateinit var presenter: NewsPresenter
        val view = open(strapi) { presenter = this }
        val loaded = view.items
        // The first resume comes right after loading.
        presenter.resume()
        presenter.resume() // back from another screen, same filter: the banner is refreshed
        // Waits until the second resume hands the view a new list.
        assertTrue(awaitUntil { view.items !== loaded })
        (view.items.last() as AdapterItem.Loading).onLoadMore()
        // Still only pages 1 and 2: resuming did not ask for page 1 again, and the loader then
        // asks for page 2.
        assertEquals(listOf(1, 2), strapi.newsPagesAsked)
    }

    @Test
    fun withFewerThanTwoNewsTheBannerGoesLast() {
        // With one news item the banner goes after it, and the loader still follows.
        assertEquals(listOf("1", "banner", "more"), open(FakeStrapi(newsPages = mapOf(1 to news(1)))).shown())
        // With no news at all, the banner stands alone and no loader is shown.
        assertEquals(listOf("banner"), open(FakeStrapi()).shown())
    }
}
