/*
 * Pages through album a1 two photos at a time. Offset 0 gives the first two, offset 2 the one
 * photo left, and offset 4 an empty stream.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.repository.UniverseRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLUniverseRepositoryTest {

    @Test
    fun anAlbumsPhotosComePageByPageAndThePageAfterTheLastIsEmpty() {
        val universe = TestBackend.bound<UniverseRepository>()

        assertEquals(listOf("L'entrée des joueurs", "Le premier but"),
            universe.getAlbumPhotos(Universe.FIRST_TEAM, "a1", 2, 0).map { it.title }.toList().blockingGet())
        assertEquals(listOf("La joie"), universe.getAlbumPhotos(Universe.FIRST_TEAM, "a1", 2, 2).map { it.title }.toList().blockingGet())
        // Unlike search, the page after the last completes empty instead of failing, so count() is
        // 0.
        assertEquals(0L, universe.getAlbumPhotos(Universe.FIRST_TEAM, "a1", 2, 4).count().blockingGet())
    }
}
