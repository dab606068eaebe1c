/*
 * Checks NetworkCommonDataSource over Retrofit against the local back-end. It covers paging of
 * universe news and the error raised when the server answers with a page rather than data.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.datasource.network.api.CommonApiService
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.exceptions.ServerException
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class NetworkCommonDataSourceTest {

    private fun dataSource(endpoint: String) = NetworkCommonDataSource(
        Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(endpoint)
            .build()
            .create(CommonApiService::class.java)
    )

    /**
     * server.let starts the back-end and sets the base URL setting before ENDPOINT is read.
     */
    private val dataSource = TestBackend.server.let { dataSource(CommonApiService.ENDPOINT) }

    @Test
    fun universeNewsComeFromTheBackEndAndAPageBeyondTheEndEndsWithNoMoreItems() {
        // A first page of ten from offset 0 holds the one item n1. Skipping ten starts past the
        // end and fails with NoMoreItemsException, after a wait of at most ten seconds.
        val news = dataSource.getUniverseNews(Universe.FIRST_TEAM, "fr", itemsPerPage = 10, itemsToSkip = 0)
            .toList().blockingGet()
        assertEquals(listOf("n1"), news.map { it.id })

        dataSource.getUniverseNews(Universe.FIRST_TEAM, "fr", itemsPerPage = 10, itemsToSkip = 10)
            .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(NoMoreItemsException::class.java)
    }

    @Test
    fun aServerThatAnswersAPageInsteadOfDataEndsWithServerException() {
        // With the base URL pointed at web/, the same kind of call gets a page back, which ends in
        // ServerException.
        dataSource(TestBackend.server.baseUrl + "web/").getNews("fr", itemsPerPage = 10, itemsToSkip = 0)
            .test().awaitDone(10, java.util.concurrent.TimeUnit.SECONDS)
            .assertError(ServerException::class.java)
    }
}
