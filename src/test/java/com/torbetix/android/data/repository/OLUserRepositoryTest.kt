/*
 * Drives sign-in and token handling of the user repository against TestBackend. One test signs in
 * and loads the profile, which is also written to Persistence. The other follows a token through
 * its life: no token, a code used twice, a logout, and an unknown refresh token. Each of these
 * steps ends in its expected exception.
 */
package com.torbetix.android.data.repository

import com.torbetix.android.data.datasource.network.TestBackend
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.InvalidAccessTokenException
import com.torbetix.android.domain.exceptions.NoAccessTokenException
import com.torbetix.android.domain.repository.UserRepository
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OLUserRepositoryTest {

    private val users by lazy { TestBackend.bound<UserRepository>() }
    private val persistence by lazy { TestBackend.bound<Persistence>() }

    @Test
    fun signingInWithTheSessionsCodeGivesAProfileThatHasNotPaid() {
        TestBackend.signIn(users, persistence, "fan")

        // forceUpdate makes this a fresh load after sign-in rather than a cached read.
        val user = users.getUser(forceUpdate = true).blockingGet()

        assertEquals("fan@example.org" to "OL-0001", user.email to user.userOlId)
        assertFalse(user.premium)
        // The loaded user is also stored, so the persisted copy equals the one returned.
        assertEquals(user, persistence.user)
    }

    @Test
    fun aCodeIsExchangedOnceAndTokensTheServerNoLongerKnowsAreInvalid() {
        // There is no awaitDone here. With no token stored, the error must already be there when
        // test() returns.
        users.getUser(forceUpdate = true).test().assertError(NoAccessTokenException::class.java)
        val (token, verifier) = TestBackend.authorize(users, "fan")
        users.authenticateOauth(token, verifier).blockingGet()
        // The second exchange with the same token and verifier is refused, because the first one
        // already used them.
        users.authenticateOauth(token, verifier).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(InvalidAccessTokenException::class.java)

        TestBackend.signIn(users, persistence, "fan")
        // After logout, the stored token is no longer known to the server. So the forced load
        // below fails as invalid, not as missing.
        users.logout().blockingAwait()

        users.getUser(forceUpdate = true).test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(InvalidAccessTokenException::class.java)
        // A refresh token the server does not know is put in Persistence, where refreshToken reads
        // it and is refused.
        persistence.oLRefreshToken = "expired"
        users.refreshToken().test().awaitDone(10, TimeUnit.SECONDS)
            .assertError(InvalidAccessTokenException::class.java)
    }
}
