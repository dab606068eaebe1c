/*
 * Checks the match repository against TestBackend data. getMatch answers the next match, m2, while
 * it is still before kick-off. The actions of the played match m1, filtered to goals, give their
 * minutes in order.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.domain.model.Action
import com.torbetix.android.domain.model.Match
import com.torbetix.android.domain.repository.MatchRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLMatchRepositoryTest {

    @Test
    fun theNextMatchComesBeforeItsKickOffAndAPlayedMatchTellsItsGoals() {
        val matches = TestBackend.bound<MatchRepository>()

        assertEquals("m2" to Match.Type.BEFORE, matches.getMatch().blockingGet().let { it.id to it.type })
        // Minutes are compared as strings, in the order the actions stream emits them.
        assertEquals(listOf("23", "57", "78"),
            matches.getActions("m1").filter { it.type == Action.Type.GOAL }.map { it.minute }.toList().blockingGet())
    }
}
