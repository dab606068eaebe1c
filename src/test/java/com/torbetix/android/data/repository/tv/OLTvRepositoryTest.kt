/*
 * Fills the Realm cache with highlighted videos and video categories through the media repository.
 * It then clears the TV home through the TV repository and expects both LOCAL reads to be empty,
 * so the two repositories act on the same cache.
 */
package com.torbetix.android.data.repository.tv

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.domain.tv.repository.TvRepository
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLTvRepositoryTest {

    @Test
    fun clearingTheTvHomeDropsTheCachedVideosAndCategories() {
        // A freshly named Realm per run keeps items cached by other tests out of the counts.
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().name("tv-${System.nanoTime()}").build())
        val media = TestBackend.bound<MediaRepository>()
        // toList().blockingGet() drains each stream, so the saves have finished before the clear
        // runs.
        media.getHighlightedVideos(10, 0, RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList().blockingGet()
        media.getVideoCategories(RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList().blockingGet()

        // Only the TV repository's clear runs between the saves and the checks below.
        TestBackend.bound<TvRepository>().clearHomeTv().blockingAwait()

        assertEquals(0L, media.getHighlightedVideos(10, 0, RefreshStrategy.LOCAL).count().blockingGet())
        assertEquals(0L, media.getVideoCategories(RefreshStrategy.LOCAL).count().blockingGet())
    }
}
