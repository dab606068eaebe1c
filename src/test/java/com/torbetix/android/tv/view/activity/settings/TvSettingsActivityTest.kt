/*
 * Robolectric tests, in the English TV locale, of the TV settings guided step and the
 * unsubscription screen. A shared helper starts TvSettingsActivity, takes the current
 * GuidedStepSupportFragment and waits for its options to appear. Each test then calls the
 * fragment's click callbacks directly instead of tapping views. The cases are login opening the TV
 * sign-in, a refused in-app purchase rebuilding the same options with no screen started, choosing
 * French, and the in-app cancellation text.
 */
package com.torbetix.android.tv.view.activity.settings

import android.content.Intent
import android.widget.TextView
import androidx.leanback.app.GuidedStepSupportFragment
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.tv.TV
import com.torbetix.android.tv.TvScreens
import com.torbetix.android.tv.view.activity.webview.TvAuthenticationWebViewActivity
import com.torbetix.android.tv.view.fragment.settings.TvSettingsFragment
import com.torbetix.android.tv.view.fragment.settings.TvSettingsFragment.TvLanguageSelectionSubOptions
import com.torbetix.android.tv.view.fragment.settings.TvSettingsFragment.TvSettingsOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-$TV")
class TvSettingsActivityTest {

    private fun settings(): TvSettingsFragment {
        val activity = TvScreens.start(TvSettingsActivity::class.java)
        val fragment = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(activity.supportFragmentManager) as TvSettingsFragment
        // The exact titles are compared in order, so adding, removing or reordering an option
        // fails every test here before its own steps run.
        TvScreens.waitUntil("the options") { fragment.actions.map { it.title.toString() } == listOf("Subscribe", "Log in", "Language") }
        return fragment
    }

    @Test
    fun logInOpensTheTvSignIn() {
        val fragment = settings()

        fragment.onGuidedActionClicked(fragment.findActionById(TvSettingsOptions.LOGIN.id))

        assertEquals(TvAuthenticationWebViewActivity::class.java.name, TvScreens.nextStarted().component!!.className)
    }

    @Test
    fun aSubscriptionTheStoreRefusesLeavesTheUserUnsubscribed() {
        val fragment = settings()
        // The current list is kept so the wait below can tell when the fragment has swapped in a
        // new one.
        val shown = fragment.actions

        fragment.onGuidedActionClicked(fragment.findActionById(TvSettingsOptions.SUBSCRIBE_IN_APP.id))

        // The lists are compared by identity, so a rebuilt list with the same titles still counts;
        // the next line then checks that the titles did not change.
        TvScreens.waitUntil("the options rebuilt") { fragment.actions !== shown }
        assertEquals(listOf("Subscribe", "Log in", "Language"), fragment.actions.map { it.title.toString() })
        assertNull(shadowOf(TvScreens.app).nextStartedActivity)
    }

    @Test
    fun choosingFrenchStoresIt() {
        val fragment = settings()

        // The language option expands into sub-actions; the French one is picked by id and sent
        // through onSubGuidedActionClicked.
        fragment.onSubGuidedActionClicked(fragment.findActionById(TvSettingsOptions.LANGUAGE_SELECTION.id).subActions
            .first { it.id == TvLanguageSelectionSubOptions.FRENCH_LANGUAGE.id })

        TvScreens.waitUntil("the French language") { TvScreens.persistence.language == Language.FR }
    }

    @Test
    fun unsubscribingFromAStorePurchaseSaysWhereToCancel() {
        val activity = TvScreens.start(TvUnsubscriptionActivity::class.java, Intent()
            .putExtra(TvUnsubscriptionActivity.SUBSCRIPTION_TYPE_KEY, TvUnsubscriptionActivity.SubscriptionType.INAPP))

        // Only the in-app subscription type is passed, and the description must be exactly that
        // type's string resource.
        assertEquals(activity.getString(R.string.tv_inapp_unsubscribe_description),
            activity.findViewById<TextView>(R.id.tvUnsubscribeDescription)!!.text.toString())
    }
}
