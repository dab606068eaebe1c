/*
 * Robolectric test that a signed-in user pairs a TV by typing the six-character code TV1234 into
 * six fields. The screen must then finish and show a toast with the success message and the device
 * name.
 */
package com.torbetix.android.view.activity.logintv

import android.widget.EditText
import com.torbetix.android.R
import com.torbetix.android.view.activity.awaitUntil
import com.torbetix.android.view.activity.webview.AuthenticationWebViewActivityTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTVActivityTest {

    @Test
    fun aSignedInUserPairsTheTvByTypingItsCode() {
        AuthenticationWebViewActivityTest.logIn()
        val activity = Robolectric.buildActivity(LoginTVActivity::class.java).setup().get()
        // zip pairs each field id, in order, with one character of "TV1234"; each field is focused
        // before its text is set.
        listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6).zip("TV1234".toList()).forEach { (id, c) ->
            activity.findViewById<EditText>(id)!!.apply { requestFocus(); setText(c.toString()) }
        }
        assertTrue(awaitUntil { activity.isFinishing })
        assertEquals(activity.getString(R.string.logintv_code_success_message, "Android TV - Salon"), ShadowToast.getTextOfLatestToast())
    }
}
