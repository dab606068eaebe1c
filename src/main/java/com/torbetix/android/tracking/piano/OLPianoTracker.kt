/*
 * Wraps the PianoAnalytics singleton. initLibrary must run first: it gets the instance and applies
 * the configuration built by createConfiguration. After that, setAnalyticsEnabled switches the
 * privacy mode.
 */
package com.torbetix.android.tracking.piano

import android.content.Context
import com.torbetix.android.data.extension.debug
import io.piano.analytics.Configuration
import io.piano.analytics.PianoAnalytics
import javax.inject.Singleton

@Singleton
class OLPianoTracker {

    private fun createConfiguration() =
        Configuration.Builder()
            .withCollectDomain("logp.xiti.com")
            .withSite(0)
            .build()

    /**
     * Assigned only in initLibrary, so calling setAnalyticsEnabled before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pianoAnalytics: PianoAnalytics

    fun initLibrary(context: Context) {
        debug("PianoAnalytics library initialization")
        pianoAnalytics = PianoAnalytics.getInstance(context)
        pianoAnalytics.configuration = createConfiguration()
    }

    fun setAnalyticsEnabled(isEnable: Boolean) {
        val mode = if (isEnable) "OPTIN" else "OPTOUT"

        debug("PianoAnalytics mode set to $mode")
        pianoAnalytics.privacySetMode(mode)
    }
}
