/*
 * Checks that the media repository writes what it fetches into Realm and reads it back from there.
 * This covers the dynamic menu after an update and carousel videos fetched with
 * NETWORK_AND_SAVE_LOCAL, then read with LOCAL.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLMediaRepositoryTest {

    private val media by lazy { TestBackend.bound<MediaRepository>() }

    @Before
    fun setUp() {
        // Each test gets a Realm file with a freshly named database, so menus or videos cached by
        // one test never show up in another.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("media-${System.nanoTime()}").build())
    }

    @Test
    fun theMenuOfTheLanguageIsStoredAndReadFromTheCache() {
        // The update must finish first; getDynamicMenu below reads what it stored.
        media.updateDynamicMenu().blockingAwait()

        assertEquals(listOf("Boutique", "Billetterie"), media.getDynamicMenu().blockingGet().map(DynamicMenuItem::label))
    }

    @Test
    fun carouselVideosSavedFromTheNetworkAreReadLocallyAndOutliveAHomeClear() {
        // This network read must come first. The LOCAL read on the next line only finds what it
        // saved.
        val fetched = media.getCarouselVideos(10, 0, RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList().blockingGet()
        val cached = media.getCarouselVideos(10, 0, RefreshStrategy.LOCAL).toList().blockingGet()

        assertEquals(listOf("v1", "v4"), fetched.map { it.id })
        // The two reads are compared as sets, so the cached order does not have to match the
        // fetched order.
        assertEquals(fetched.toSet(), cached.toSet())
        // Clearing the home drops the news and the menu; the videos stay
        media.clearHome().blockingAwait()
        // Counting with another LOCAL read shows that both saved videos are still cached after the
        // clear.
        assertEquals(2L, media.getCarouselVideos(10, 0, RefreshStrategy.LOCAL).count().blockingGet())
    }
}
