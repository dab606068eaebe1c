/*
 * Feeds exceptions to OLErrorHandler.convert and compares the messages it returns. Four known
 * exception types each get their own text, and anything else gets the default one.
 */
package com.torbetix.android.error

import com.torbetix.android.domain.exceptions.ConnectionException
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.exceptions.ServerException
import java.text.ParseException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OLErrorHandlerTest {

    /**
     * The handler is given the Robolectric application as its context.
     */
    private val handler = OLErrorHandler(RuntimeEnvironment.getApplication())

    @Test
    fun eachKnownFailureHasItsOwnMessage() {
        assertEquals(
            listOf("The server answered with an error", "No internet connection", "The server response could not be read", "No more items"),
            listOf(ServerException(), ConnectionException(), ParseException("", 0), NoMoreItemsException()).map(handler::convert)
        )
    }

    @Test
    fun anyOtherFailureEvenOneWrappingAKnownOneGetsTheDefaultMessage() {
        assertEquals(
            listOf("Something went wrong", "Something went wrong"),
            listOf(IllegalStateException(), RuntimeException(ConnectionException())).map(handler::convert)
        )
    }
}
