/*
 * Reads a team's news list and then one article from it through the Strapi repository. It checks
 * that titles come newest first and that the article's dynamic content maps to one block class per
 * kind, in order.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.repository.StrapiRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLStrapiRepositoryTest {

    @Test
    fun theNewsOfATeamAreTheArticlesShownInTheAppNewestFirstAndAnArticleReadsItsBlocks() {
        val strapi = TestBackend.bound<StrapiRepository>()

        val news = strapi.getNewsArticles("ol-men", page = 1, pageSize = 10, footballMatchId = null, searchQuery = null).blockingGet()
        // With newest first, the last item of the list is the oldest article, and it is the one
        // opened.
        val article = strapi.getNewsArticle(news.last().id).blockingGet()

        assertEquals(listOf("Le calendrier de la saison", "Victoire à domicile"), news.map { it.title })
        assertEquals(listOf("WebView", "Image", "Gallery", "InsysVideo", "FAQ", "CallToAction"),
            article.dynamicContent!!.map { it::class.simpleName })
    }
}
