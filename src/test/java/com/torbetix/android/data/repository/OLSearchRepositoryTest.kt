/*
 * Checks search by tag. "coupe" finds only v3 on the first page of ten. Asking for the page at
 * offset 10 fails with NoMoreItemsException rather than emitting nothing.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.repository.SearchRepository
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLSearchRepositoryTest {

    @Test
    fun videosAreFoundByTheirTagsAndThePageAfterTheLastEndsWithNoMoreItems() {
        val search = TestBackend.bound<SearchRepository>()

        assertEquals(listOf("v3"), search.getVideos("coupe", 10, 0).map { it.id }.toList().blockingGet())
        // Offset 10 lies past the single result, so the stream must end with an error rather than
        // complete empty. awaitDone bounds the wait to 10 seconds.
        search.getVideos("coupe", 10, 10).test().awaitDone(10, TimeUnit.SECONDS).assertError(NoMoreItemsException::class.java)
    }
}
