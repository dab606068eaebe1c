/*
 * Gives the Cast framework its options: the receiver application id from DEFAULT_APP_ID and no
 * extra session providers.
 */
package com.torbetix.android.view.activity.vod

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

/**
 *           Cast Options provider
 */
class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
                .setReceiverApplicationId(DEFAULT_APP_ID).build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        // Null means no session providers are added beyond the Cast default.
        return null
    }

    companion object {

        /**
         * Passed unchanged as the receiver application id to the Cast options builder.
         */
        val DEFAULT_APP_ID = "YOUR_CAST_RECEIVER_APP_ID"
    }
}
