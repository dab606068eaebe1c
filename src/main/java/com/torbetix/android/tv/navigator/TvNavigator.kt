/*
 * Top-level helpers that each build an explicit Intent for one TV screen, add any extras under
 * fixed string keys, and launch it. Screens that report back are started with
 * startActivityForResult and a fixed request code. They come in Activity and Fragment overloads so
 * the result goes to whichever one called. The other screens use a plain Context.startActivity.
 */
package com.torbetix.android.tv.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.torbetix.android.tv.view.activity.home.TvHomeActivity
import com.torbetix.android.tv.view.activity.search.TvSearchActivity
import com.torbetix.android.tv.view.activity.settings.TvSettingsActivity
import com.torbetix.android.tv.view.activity.settings.TvUnsubscriptionActivity
import com.torbetix.android.tv.view.activity.videoplayer.TvVideoPlayerActivity
import com.torbetix.android.tv.view.activity.videos.free.TvNewOnOlPlayVideosActivity
import com.torbetix.android.tv.view.activity.videos.ondemand.TvOnDemandVideosActivity
import com.torbetix.android.tv.view.activity.webview.TvAuthenticationWebViewActivity
import com.torbetix.android.tv.view.activity.webview.TvSubscriptionConfirmationWebViewActivity

/**
 * Request code 4 is the value the caller's onActivityResult receives when the authentication
 * screen finishes.
 */
fun navigateToTvAuthenticationWebViewActivityForResult(activity: Activity) {
    val intent = Intent(activity, TvAuthenticationWebViewActivity::class.java)
    activity.startActivityForResult(intent, 4)
}

/**
 * The result goes to this fragment's own onActivityResult. The fragment must be attached, because
 * its context is used to build the Intent.
 */
fun navigateToTvAuthenticationWebViewActivityForResult(fragment: Fragment) {
    val intent = Intent(fragment.context, TvAuthenticationWebViewActivity::class.java)
    fragment.startActivityForResult(intent, 4)
}

/**
 * No task flags are set, so the context should be an Activity. The platform generally needs
 * FLAG_ACTIVITY_NEW_TASK when starting from a non-Activity context.
 */
fun navigateToTvHomeActivity(context: Context) {
    val intent = Intent(context, TvHomeActivity::class.java)
    context.startActivity(intent)
}

fun navigateToTvInAppUnsubscriptionActivity(context: Context) {
    // The enum value is passed through the Serializable overload of putExtra. The in-app and
    // OL_ACCOUNT helpers differ only in this value.
    val intent = Intent(context, TvUnsubscriptionActivity::class.java).apply {
        putExtra("SUBSCRIPTION_TYPE_KEY", TvUnsubscriptionActivity.SubscriptionType.INAPP)
    }
    context.startActivity(intent)
}

fun navigateToTvNewOnOlPlayVideosActivity(context: Context) {
    val intent = Intent(context, TvNewOnOlPlayVideosActivity::class.java)
    context.startActivity(intent)
}

fun navigateToTvOlAccountUnsubscriptionActivity(context: Context) {
    val intent = Intent(context, TvUnsubscriptionActivity::class.java).apply {
        putExtra("SUBSCRIPTION_TYPE_KEY", TvUnsubscriptionActivity.SubscriptionType.OL_ACCOUNT)
    }
    context.startActivity(intent)
}

/**
 * The category id and name are passed as two String extras, and neither is checked for emptiness
 * here.
 */
fun navigateToTvOnDemandVideosActivity(context: Context, videoCategoryId: String, videoCategoryName: String) {
    val intent = Intent(context, TvOnDemandVideosActivity::class.java).apply {
        putExtra("VIDEO_CATEGORY_ID_TV_KEY", videoCategoryId)
        putExtra("VIDEO_CATEGORY_NAME_TV_KEY", videoCategoryName)
    }
    context.startActivity(intent)
}

fun navigateToTvSearchActivity(context: Context) {
    val intent = Intent(context, TvSearchActivity::class.java)
    context.startActivity(intent)
}

/**
 * The boolean is sent as given, whether true or false. Request code 101 identifies this result in
 * onActivityResult.
 */
fun navigateToTvSettingsActivity(activity: Activity, forceUserSubscribeOrLogin: Boolean) {
    val intent = Intent(activity, TvSettingsActivity::class.java).apply {
        putExtra("FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY", forceUserSubscribeOrLogin)
    }
    activity.startActivityForResult(intent, 101)
}

fun navigateToTvSettingsActivity(fragment: Fragment, forceUserSubscribeOrLogin: Boolean) {
    val intent = Intent(fragment.context, TvSettingsActivity::class.java).apply {
        putExtra("FORCE_USER_SUBSCRIBE_OR_LOGIN_KEY", forceUserSubscribeOrLogin)
    }
    fragment.startActivityForResult(intent, 101)
}

/**
 * Request code 10 identifies the result of the subscription confirmation screen.
 */
fun navigateToTvSubscriptionConfirmationWebViewActivity(activity: Activity) {
    val intent = Intent(activity, TvSubscriptionConfirmationWebViewActivity::class.java)
    activity.startActivityForResult(intent, 10)
}

fun navigateToTvSubscriptionConfirmationWebViewActivity(fragment: Fragment) {
    val intent = Intent(fragment.context, TvSubscriptionConfirmationWebViewActivity::class.java)
    fragment.startActivityForResult(intent, 10)
}

/**
 * The video id and name are passed as String extras without any checks.
 */
fun navigateToTvVideoPlayerActivity(context: Context, dailymotionId: String, videoName: String) {
    val intent = Intent(context, TvVideoPlayerActivity::class.java).apply {
        putExtra("DAILYMOTION_ID_TV_KEY", dailymotionId)
        putExtra("VIDEO_NAME_TV_KEY", videoName)
    }
    context.startActivity(intent)
}
