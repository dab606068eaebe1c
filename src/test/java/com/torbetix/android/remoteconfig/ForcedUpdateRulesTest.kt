/*
 * Checks CurrentAppVersion.isSupported against minimum version strings with the app at 1.0.0: any
 * higher minimum makes the app unsupported, while lower, equal, shorter or blank ones keep it
 * supported.
 */
package com.torbetix.android.remoteconfig

import com.torbetix.android.util.CurrentAppVersion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForcedUpdateRulesTest {

    /** The app is 1.0.0; versions compare part by part as numbers, a missing part being 0. */
    @Test
    fun aNewerMinimumForcesTheUpdate() {
        assertEquals(listOf(false, false, false, false),
            listOf("1.0.1", "1.1", "2", "1.0.0.1").map(CurrentAppVersion::isSupported))
    }

    @Test
    fun anOlderEqualShorterOrEmptyMinimumDoesNot() {
        assertEquals(listOf(true, true, true, true, true),
            listOf("0.10.9", "1.0.0", " 1.0 ", "1", "").map(CurrentAppVersion::isSupported))
    }
}
