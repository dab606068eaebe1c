/*
 * Checks that RealmDatabaseDataSource stores news and the dynamic menu through Realm and clears
 * them again. Each call returns an Rx type that the tests block on before reading back.
 */
package com.torbetix.android.data.datasource.database

import com.torbetix.android.domain.model.Article
import com.torbetix.android.domain.model.DynamicMenuItem
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class RealmDatabaseDataSourceTest {

    private val database = RealmDatabaseDataSource()

    @Before
    fun setUp() {
        // A new name from nanoTime gives every test its own Realm, so data saved by one test is
        // not read by another.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("test-${System.nanoTime()}").build())
    }

    /**
     * Only id and title vary, so equality between articles in the assertions turns on these two.
     */
    private fun article(id: String, title: String) =
        Article(id, 0, "", title, "", "", "", listOf("Ligue 1"), "", false, false)

    @Test
    fun savedNewsAreReadBackAndAnArticleWithTheSameIdReplacesTheStoredOne() {
        database.saveNews(article("1", "old")).blockingSubscribe()
        database.saveNews(article("2", "other")).blockingSubscribe()
        database.saveNews(article("1", "new")).blockingSubscribe()

        // The second save of id 1 replaces the first, leaving article 1 with the new title ahead
        // of article 2.
        assertEquals(listOf(article("1", "new"), article("2", "other")), database.getNews().blockingGet())
    }

    @Test
    fun savingTheMenuReplacesTheWholeMenuAndClearingTheHomeEmptiesTheCache() {
        database.saveDynamicMenu(listOf(DynamicMenuItem("a", "News", "/news"), DynamicMenuItem("b", "Shop", "/shop"))).blockingAwait()
        database.saveDynamicMenu(listOf(DynamicMenuItem("c", "Tickets", "/tickets"))).blockingAwait()
        database.saveNews(article("1", "title")).blockingSubscribe()

        assertEquals(listOf(DynamicMenuItem("c", "Tickets", "/tickets")), database.getDynamicMenu().blockingGet())

        database.clearHome().blockingAwait()

        assertEquals(emptyList<Article>(), database.getNews().blockingGet())
        assertEquals(emptyList<DynamicMenuItem>(), database.getDynamicMenu().blockingGet())
    }
}
