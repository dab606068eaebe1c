/*
 * Exercises paging in the TV on-demand grid and TV search presenters over repositories built with
 * fake. Answers are either PublishSubjects, which the test completes or fails by hand, or
 * ready-made Observables. The views record each callback as a string, and the skip values sent to
 * the repository show the offset of each page: 0 for the first, then 20 more per page that came
 * back. The tests check that a call made while a page loads is dropped, that a failed page is
 * asked again at the same offset, and that a new query restarts at 0.
 */
package com.torbetix.android.tv.presenter

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend.bound
import com.torbetix.android.domain.interactor.olplay.GetOnDemandVideosUseCase
import com.torbetix.android.domain.interactor.search.SearchVideosUseCase
import com.torbetix.android.domain.model.Video
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.SearchRepository
import com.torbetix.android.model.MediaItemView
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.tv.presenter.search.TvSearchPresenter
import com.torbetix.android.tv.presenter.videos.ondemand.TvOnDemandVideosPresenter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Paging of the TV video grids and the TV search: one page at a time, what a failed or empty page does. */
@RunWith(RobolectricTestRunner::class)
class TvPagingRulesTest {

    /**
     * Reports category c2, which the fake repository matches, and records each page as its titles
     * plus the firstPage flag.
     */
    private class GridView : QuietView(), TvOnDemandVideosPresenter.View {
        val pages = mutableListOf<String>()
        override fun getVideoCategoryId() = "c2"
        override fun showVideos(videoList: List<MediaItemView.VideoView>, firstPage: Boolean) {
            pages += "${videoList.map { it.title }} first=$firstPage"
        }
        override fun requestPlayVideo(video: MediaItemView.VideoView) {}
    }

    private class SearchView : QuietView(), TvSearchPresenter.View {
        val shown = mutableListOf<String>()
        override fun showResultsUI(query: String) { shown += "results $query" }
        override fun showNoResultsUI(query: String) { shown += "none $query" }
        override fun showVideos(videos: List<MediaItemView.VideoView>) { shown += videos.map { it.title }.toString() }
        override fun clearVideos() { shown += "clear" }
        override fun requestPlayVideo(video: MediaItemView.VideoView) {}
    }

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /**
     * The title string fills the first and fourth fields; the views are expected to show it back
     * as the item's title.
     */
    private fun video(title: String) = Video(title, 0, "", title, "", "", "", "dm-$title", "", emptyList(), false)

    /** A search whose answers [answer] gives by query and items skipped; the asked "query@skip" are kept in [asked]. */
    private fun search(view: SearchView, asked: MutableList<String>, answer: (String, Int) -> Observable<Video>) =
        TvSearchPresenter(SearchVideosUseCase(fake<SearchRepository> { _, args ->
            asked += "${args[0]}@${args[2]}"
            answer(args[0] as String, args[2] as Int)
        }, SameThread), bound(), bound(), bound(), view)

    @Test
    fun theGridAsksOnePageAtATimeAndAsksAFailedPageAgain() {
        val skipped = mutableListOf<Int>()
        val answers = mutableListOf<PublishSubject<Video>>()
        val videos = fake<MediaRepository> { name, args ->
            if (name == "getCategoryVideos" && args[0] == "c2") {
                skipped += args[2] as Int
                PublishSubject.create<Video>().also { answers += it }
            } else null
        }
        val view = GridView()
        val grid = TvOnDemandVideosPresenter(GetOnDemandVideosUseCase(videos, SameThread), bound(), bound(), bound(), view)

        grid.initialize()
        grid.loadNextPageOfVideos() // while the first page loads: dropped
        answers[0].apply { onNext(video("A")); onComplete() }
        grid.loadNextPageOfVideos()
        // The failed second page leaves the offset at 20, so the next call asks for skip 20 again.
        answers[1].onError(RuntimeException("down"))
        grid.loadNextPageOfVideos()
        answers[2].apply { onNext(video("B")); onComplete() }

        // 0, 20, 20: the call dropped during the first load asked for nothing, and the failed page
        // did not move the offset.
        assertEquals(listOf(0, 20, 20), skipped)
        assertEquals(listOf("[A] first=true", "[B] first=false"), view.pages)
        // The failure reaches the view once as an error, and no page is recorded for it.
        assertEquals(1, view.errors.size)
    }

    @Test
    fun anEmptyOrFailedFirstPageSaysThereAreNoResults() {
        val view = SearchView()
        // An empty answer and a failing answer both end in the no-results callback, and neither is
        // reported as an error.
        val presenter = search(view, mutableListOf()) { query, _ ->
            if (query == "down") Observable.error(RuntimeException("down")) else Observable.empty()
        }

        presenter.newSearch("zzz")
        presenter.newSearch("down")

        assertEquals(listOf("clear", "none zzz", "clear", "none down"), view.shown)
        assertEquals(emptyList<String>(), view.errors)
    }

    @Test
    fun aNewQueryWhileAPageLoadsAsksForTheNewQuery() {
        val view = SearchView()
        val asked = mutableListOf<String>()
        val presenter = search(view, asked) { query, _ ->
            if (query == "ol") PublishSubject.create() else Observable.just(video("B"))
        }

        presenter.newSearch("ol")
        presenter.newSearch("lyon")

        assertEquals(listOf("ol@0", "lyon@0"), asked)
        // Nothing from "ol" is shown: the second search clears again, asks "lyon" at skip 0 and
        // shows its one result.
        assertEquals(listOf("clear", "clear", "results lyon", "[B]"), view.shown)
    }

    @Test
    fun laterPagesAddEvenWhenEmptyAndAFailedOneKeepsWhatIsShown() {
        val view = SearchView()
        val asked = mutableListOf<String>()
        // Skip 0 gives one video, skip 20 an empty page, and any other skip an error.
        val presenter = search(view, asked) { _, skip ->
            when (skip) {
                0 -> Observable.just(video("A"))
                20 -> Observable.empty()
                else -> Observable.error(RuntimeException("down"))
            }
        }

        presenter.newSearch("ol")
        presenter.loadNextPageOfSearch()
        presenter.loadNextPageOfSearch()
        presenter.loadNextPageOfSearch()

        // ol@40 twice: the third page fails, so the last call asks for skip 40 again.
        assertEquals(listOf("ol@0", "ol@20", "ol@40", "ol@40"), asked)
        // The empty second page still adds "[]", the failed pages add nothing, and "results ol"
        // appears once, for the first page only.
        assertEquals(listOf("clear", "results ol", "[A]", "[]"), view.shown)
        // Each of the two failed pages is reported to the view as one error.
        assertEquals(2, view.errors.size)
    }
}
