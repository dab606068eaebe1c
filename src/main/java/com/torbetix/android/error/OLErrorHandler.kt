/*
 * Turns exceptions into localized user messages read from the string resources of the given
 * Context.
 */
package com.torbetix.android.error

import android.content.Context

import com.torbetix.android.R
import com.torbetix.android.domain.exceptions.ConnectionException
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.exceptions.ServerException

import java.text.ParseException

class OLErrorHandler(private val context: Context): ErrorHandler {

    override fun convert(e: Exception): String {
        // The first matching branch wins, so a subclass listed below its parent would never be
        // reached. Any exception not listed, including unrelated runtime errors, gets the default
        // message.
        return when(e) {
            is ServerException -> context.getString(R.string.server_response_error)
            is ConnectionException -> context.getString(R.string.no_connection_error)
            is ParseException -> context.getString(R.string.format_response_error)
            is NoMoreItemsException -> context.getString(R.string.no_more_items_error)
            else -> context.getString(R.string.default_error)
        }
    }
}
