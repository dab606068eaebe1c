/*
 * Exercises the live video repository against TestBackend. One test reads the page named
 * "mainpage" and checks each section's name and its tile ids in order. The other signs an account
 * in, then plays the same video on new devices until one is refused. Every player is built with
 * the one Persistence the sign-in wrote to, so each device plays as that account.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.DevicesLimitExceededException
import com.torbetix.android.domain.model.InsysVideo
import com.torbetix.android.domain.repository.ConnectionType
import com.torbetix.android.domain.repository.LiveVideoRepository
import com.torbetix.android.domain.repository.UserRepository
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLInsysRepositoryTest {

    /**
     * Lazy, so it is bound only when a test first uses it. Within one test it is the same instance
     * for the sign-in and for every player built afterwards.
     */
    private val persistence by lazy { TestBackend.bound<Persistence>() }

    /** A player on the device of [deviceKey], built as the container builds LiveVideoRepository. */
    private fun player(deviceKey: String) =
        OLInsysRepository(TestBackend.bound(), TestBackend.bound(), persistence, deviceKey)

    /**
     * Every device asks for the same video over Wifi, so players differ only by the device key
     * they were built with.
     */
    private fun LiveVideoRepository.play() = loadInsysVideo(false, "vod-1001", ConnectionType.Wifi, false)

    @Test
    fun theOlPlayPageShowsItsBannerAndListSectionsWithTheirTiles() {
        val page = TestBackend.bound<LiveVideoRepository>().getVideoPageContent("mainpage").blockingGet()

        assertEquals(
            listOf("À la une" to listOf("vod_1001", "b2"), "Résumés" to listOf("vod_1001", "vod_1003"), "Coulisses" to listOf("vod_1002", "vod_1004")),
            page.sections.map { section -> section.name to section.tiles.map { it.id } }
        )
    }

    @Test
    fun anAccountPlaysOnThreeDevicesAndAFourthIsRefused() {
        TestBackend.signIn(TestBackend.bound<UserRepository>(), persistence, "supporter")

        (1..3).map { player("device-$it") }.forEach {
            // Each of the first three devices is accepted, and its answer carries a 30 second ping
            // interval.
            assertEquals(30L, it.play().blockingGet().pingIntervalSeconds)
            // A STOP ping ends each play before the next device starts. The fourth device is still
            // refused below, so stopped sessions keep counting against the limit.
            it.ping(InsysVideo.Status.STOP, 252, 10).blockingGet()
        }

        // test() subscribes without blocking and awaitDone waits up to 10 seconds. The stream must
        // end with DevicesLimitExceededException; a timeout or a success fails the assertion.
        player("device-4").play().test().awaitDone(10, TimeUnit.SECONDS).assertError(DevicesLimitExceededException::class.java)
    }
}
