/*
 * Builds explicit intents for the app's screens and starts them, with one top-level function per
 * destination or per argument shape. Each function aims an Intent at one activity class and
 * attaches extras under string literals or the target's own key constants. It then either starts
 * the activity directly or starts it for a result with a request code, so the caller's
 * onActivityResult can tell the replies apart. Overloads of one name reach the same activity with
 * different extras, so the receiving activity has to check for each key. The functions keep no
 * state between calls.
 */
package com.torbetix.android.navigator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.model.MediaTile
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.presenter.search.SearchPresenter
import com.torbetix.android.presenter.webview.DetailWebViewPresenter
import com.torbetix.android.view.activity.epg.EpgActivity
import com.torbetix.android.view.activity.history.HistoryCategoryActivity
import com.torbetix.android.view.activity.livevideo.LiveVideoActivity
import com.torbetix.android.view.activity.logintv.LoginTVActivity
import com.torbetix.android.view.activity.match.MatchCenterActivity
import com.torbetix.android.view.activity.match.MatchDetailsActivity
import com.torbetix.android.view.activity.news.NewsActivity
import com.torbetix.android.view.activity.notifications.NotificationsActivity
import com.torbetix.android.view.activity.olplay.OlPlayActivity
import com.torbetix.android.view.activity.olplay.OLPlayVideoListActivity
import com.torbetix.android.view.activity.onboarding.OnboardingActivity
import com.torbetix.android.view.activity.privacy.PrivacySettingsActivity
import com.torbetix.android.view.activity.search.SearchActivity
import com.torbetix.android.view.activity.settings.SettingsActivity
import com.torbetix.android.view.activity.slides.SlidesActivity
import com.torbetix.android.view.activity.subscription.SubscriptionActivity
import com.torbetix.android.view.activity.universe.UniverseActivity
import com.torbetix.android.view.activity.universe.photogallery.PhotoGalleryActivity
import com.torbetix.android.view.activity.videoplayer.VideoPlayerActivity
import com.torbetix.android.view.activity.vod.VODVideoActivity
import com.torbetix.android.view.activity.webview.AuthenticationWebViewActivity
import com.torbetix.android.view.activity.webview.DetailWebViewActivity
import com.torbetix.android.view.activity.webview.SubscriptionConfirmationWebViewActivity
import com.torbetix.android.view.activity.webview.SubscriptionWebViewActivity

/**
 * Starts the login web view for a result with request code 4, the same code the Fragment overload
 * uses, so either caller sees the reply under 4.
 */
fun navigateToAuthenticationWebViewActivityForResult(context: Activity) {
    val intent = Intent(context, AuthenticationWebViewActivity::class.java)
    context.startActivityForResult(intent, 4)
}

/**
 * Sends the whole match object under "MATCH_DETAILS", while the Int overload sends only
 * "MATCH_ID", so MatchDetailsActivity gets one key or the other.
 */
fun navigateToMatchDetailsActivity(context: Context, news: StrapiMatch) {
    val intent = Intent(context, MatchDetailsActivity::class.java)
    intent.putExtra("MATCH_DETAILS", news)
    context.startActivity(intent)
}

/**
 * Passes on only the id, so NewsActivity always receives "NEWS_ID" and never the news object.
 */
fun navigateToNewsActivity(context: Context, news: StrapiNews) {
    navigateToNewsActivity(context, news.id)
}

/**
 * Request code 32 matches the default of the Fragment overload, so both routes report the
 * subscription result under the same code.
 */
fun navigateToSubscription(activity: Activity) {
    val intent = Intent(activity, SubscriptionActivity::class.java)
    activity.startActivityForResult(intent, 32)
}

/**
 * The tile goes in under "TILE", while the String overload sends "TILE_ID", so VODVideoActivity
 * receives one or the other.
 */
fun navigateToVODVideoActivity(context: Context, tile: MediaTile) {
    val intent = Intent(context, VODVideoActivity::class.java)
    intent.putExtra("TILE", tile)

    context.startActivity(intent)
}

fun navigateToNewsActivity(context: Context, newsId: Int) {
    val intent = Intent(context, NewsActivity::class.java)
    intent.putExtra("NEWS_ID", newsId)
    context.startActivity(intent)
}

/**
 * With no attached context the function returns without starting anything. Otherwise the result
 * comes back to this fragment with request code 4.
 */
fun navigateToAuthenticationWebViewActivityForResult(fragment: Fragment) {
    val context = fragment.context ?: return
    val intent = Intent(context, AuthenticationWebViewActivity::class.java)
    // Starting through the fragment rather than its activity sends the result to the fragment's
    // own onActivityResult.
    fragment.startActivityForResult(intent, 4)
}

/**
 * The caller may choose its own request code; the default of 32 matches the Activity overload.
 */
fun navigateToSubscription(fragment: Fragment, requestCode: Int = 32) {
    val intent = Intent(fragment.context, SubscriptionActivity::class.java)
    fragment.startActivityForResult(intent, requestCode)
}

fun navigateToMatchDetailsActivity(context: Context, matchId: Int) {
    val intent = Intent(context, MatchDetailsActivity::class.java)
    intent.putExtra("MATCH_ID", matchId)
    context.startActivity(intent)
}

fun navigateToVODVideoActivity(context: Context, tileId: String) {
    val intent = Intent(context, VODVideoActivity::class.java)
    intent.putExtra("TILE_ID", tileId)

    context.startActivity(intent)
}

/**
 * The uri parameter is used as a package name: it is passed to getLaunchIntentForPackage and
 * appended to a market details link.
 */
fun navigateToApp(context: Context, uri: String) {
    // Falls back to the store page when the app is not installed
    val i = context.packageManager.getLaunchIntentForPackage(uri)
        ?: Intent(
            Intent.ACTION_VIEW
        ).apply {
            data = Uri.parse("market://details?id=" + uri)
        }
    // The new-task flag lets this start from a Context that is not an Activity, such as an
    // application context.
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(i)
}

fun navigateToAuthenticationWebViewActivity(context: Context) {
    val intent = Intent(context, AuthenticationWebViewActivity::class.java)
    context.startActivity(intent)
}

/**
 * The four detail web view functions differ only in the title type they send and in their
 * share-button setting; this one sends DEFAULT.
 */
fun navigateToDetailWebViewActivity(context: Context, url: String, showShareButton: Boolean = false) {
    val intent = Intent(context, DetailWebViewActivity::class.java)
    intent.putExtra("URL_KEY", url)
    intent.putExtra("SHOW_SHARE_BUTTON_KEY", showShareButton)
    intent.putExtra("DETAIL_WEB_VIEW_TITLE_TYPE_KEY", DetailWebViewPresenter.TitleType.DEFAULT)
    context.startActivity(intent)
}

fun navigateToEpgActivity(context: Context) {
    val intent = Intent(context, EpgActivity::class.java)
    context.startActivity(intent)
}

/**
 * Unlike navigateToHistoryDetailWebViewActivity, this always shows the share button, and the
 * caller cannot turn it off.
 */
fun navigateToHistoryActivity(context: Context, url: String) {
    val intent = Intent(context, DetailWebViewActivity::class.java)
    intent.putExtra("URL_KEY", url)
    intent.putExtra("SHOW_SHARE_BUTTON_KEY", true)
    intent.putExtra("DETAIL_WEB_VIEW_TITLE_TYPE_KEY", DetailWebViewPresenter.TitleType.HISTORY)
    context.startActivity(intent)
}

fun navigateToHistoryDetailWebViewActivity(context: Context, url: String, showShareButton: Boolean = false) {
    val intent = Intent(context, DetailWebViewActivity::class.java)
    intent.putExtra("URL_KEY", url)
    intent.putExtra("SHOW_SHARE_BUTTON_KEY", showShareButton)
    intent.putExtra("DETAIL_WEB_VIEW_TITLE_TYPE_KEY", DetailWebViewPresenter.TitleType.HISTORY)
    context.startActivity(intent)
}

fun navigateToLiveVideoActivity(context: Context) {
    val intent = Intent(context, LiveVideoActivity::class.java)
    context.startActivity(intent)
}

/**
 * Takes an Activity but does not start for a result, so no reply comes back to the caller.
 */
fun navigateToLoginTv(activity: Activity) {
    val intent = Intent(activity, LoginTVActivity::class.java)
    activity.startActivity(intent)
}

fun navigateToMyProfileDetailWebViewActivity(context: Context, url: String, showShareButton: Boolean = false) {
    val intent = Intent(context, DetailWebViewActivity::class.java)
    intent.putExtra("URL_KEY", url)
    intent.putExtra("SHOW_SHARE_BUTTON_KEY", showShareButton)
    intent.putExtra("DETAIL_WEB_VIEW_TITLE_TYPE_KEY", DetailWebViewPresenter.TitleType.MY_PROFILE)
    context.startActivity(intent)
}

fun navigateToNewsDetailWebViewActivity(context: Context, url: String, showShareButton: Boolean = false) {
    val intent = Intent(context, DetailWebViewActivity::class.java)
    intent.putExtra("URL_KEY", url)
    intent.putExtra("SHOW_SHARE_BUTTON_KEY", showShareButton)
    intent.putExtra("DETAIL_WEB_VIEW_TITLE_TYPE_KEY", DetailWebViewPresenter.TitleType.NEWS)
    context.startActivity(intent)
}

/**
 * The empty defaults are still written as extras, so the list activity always finds all three
 * keys, possibly holding an empty list or an empty string.
 */
fun navigateToOLPlayVideoListActivity(
    context: Context,
    title: String,
    categoryCodenames: List<String> = emptyList(),
    sectionCodename: String = ""
) {
    val intent = Intent(context, OLPlayVideoListActivity::class.java)
    intent.putExtra("EXTRA_TITLE", title)
    // putStringArrayListExtra needs an ArrayList, so any List the caller passes is copied into
    // one.
    intent.putStringArrayListExtra("EXTRA_CATEGORY_CODENAMES", ArrayList(categoryCodenames))
    intent.putExtra("EXTRA_SECTION_CODENAME", sectionCodename)
    context.startActivity(intent)
}

/**
 * Returns the same Intent that was just started, so changing it afterwards has no effect on the
 * launch.
 */
fun navigateToOnboardingActivity(from: FragmentActivity): Intent {
    val intent = Intent(from, OnboardingActivity::class.java)
    from.startActivity(intent)
    return intent
}

/**
 * Opens an album of a universe; the gallery loads its photos.
 */
fun navigateToPhotoGalleryActivity(context: Context, universe: Universe, albumId: String) {
    val intent = Intent(context, PhotoGalleryActivity::class.java)
    intent.putExtra(PhotoGalleryActivity.UNIVERSE, universe)
    intent.putExtra(PhotoGalleryActivity.ALBUM_ID, albumId)
    context.startActivity(intent)
}

/**
 * The URL overload writes the literal key "IMAGE_URLS" rather than a PhotoGalleryActivity
 * constant. It copies the list into an ArrayList because the extra requires one.
 */
fun navigateToPhotoGalleryActivity(context: Context, imageUrls: List<String>) {
    val urlList = ArrayList(imageUrls)
    val intent = Intent(context, PhotoGalleryActivity::class.java)
    intent.putStringArrayListExtra("IMAGE_URLS", urlList)
    context.startActivity(intent)
}

/**
 * The result comes back with request code 5.
 */
fun navigateToPrivacySettingsActivity(context: Activity) {
    val intent = Intent(context, PrivacySettingsActivity::class.java)
    context.startActivityForResult(intent, 5)
}

/**
 * A null filter is still written under "DEFAULT_SUB_FILTER", so the key exists and reading it
 * gives null.
 */
fun navigateToSearchActivity(context: Context, defaultSubFilter: SearchPresenter.SubFilter? = null) {
    val intent = Intent(context, SearchActivity::class.java)
    intent.putExtra("DEFAULT_SUB_FILTER", defaultSubFilter)
    context.startActivity(intent)
}

/**
 * The deep link becomes the intent data only when it is not null. Uri.parse does not validate, so
 * a malformed string still gets through as data.
 */
fun navigateToSlidesActivity(context: Context, deepLinkUri: String? = null) {
    val intent = Intent(context, SlidesActivity::class.java)
    if (deepLinkUri != null)
        intent.data = Uri.parse(deepLinkUri)
    context.startActivity(intent)
}

fun navigateSubscriptionWebViewActivity(activity: Activity) {
    val intent = Intent(activity, SubscriptionWebViewActivity::class.java)
    // The request code comes from the target's own constant, so the caller must compare against
    // SubscriptionWebViewActivity.SUBSCRIPTION_WEB_VIEW_REQUEST_CODE.
    activity.startActivityForResult(intent, SubscriptionWebViewActivity.SUBSCRIPTION_WEB_VIEW_REQUEST_CODE)
}

fun navigateToHistoryCategoryActivity(context: Context, categoryId: String) {
    val intent = Intent(context, HistoryCategoryActivity::class.java)
    intent.putExtra(HistoryCategoryActivity.CATEGORY_ID_KEY, categoryId)
    context.startActivity(intent)
}

/**
 * The home is the main tabs; a deep link, when given, becomes the intent data they parse.
 */
fun navigateToHomeActivity(context: Context, deepLinkUri: String? = null) =
    navigateToSlidesActivity(context, deepLinkUri)

/**
 * The deep link, when given, picks the tab the match center opens on.
 */
fun navigateToMatchCenterActivity(context: Context, deepLinkUri: String? = null) {
    // Sets the intent data only for a non-null link, in the same way as navigateToSlidesActivity.
    val intent = Intent(context, MatchCenterActivity::class.java)
    if (deepLinkUri != null)
        intent.data = Uri.parse(deepLinkUri)
    context.startActivity(intent)
}

fun navigateToNotificationsActivity(context: Context) {
    val intent = Intent(context, NotificationsActivity::class.java)
    context.startActivity(intent)
}

fun navigateToOlPlayActivity(context: Context) {
    val intent = Intent(context, OlPlayActivity::class.java)
    context.startActivity(intent)
}

/**
 * The caller matches the reply against SettingsActivity.SETTINGS_REQUEST_CODE.
 */
fun navigateToSettingsActivity(activity: Activity) {
    val intent = Intent(activity, SettingsActivity::class.java)
    activity.startActivityForResult(intent, SettingsActivity.SETTINGS_REQUEST_CODE)
}

fun navigateToSubscriptionConfirmationWebViewActivity(activity: Activity) {
    val intent = Intent(activity, SubscriptionConfirmationWebViewActivity::class.java)
    activity.startActivityForResult(intent, SubscriptionConfirmationWebViewActivity.SUBSCRIPTION_CONFIRMATION_REQUEST_CODE)
}

/**
 * Uses the same request code as the Activity overload, but the result goes to the fragment's
 * onActivityResult.
 */
fun navigateToSubscriptionConfirmationWebViewActivity(fragment: Fragment) {
    val intent = Intent(fragment.context, SubscriptionConfirmationWebViewActivity::class.java)
    fragment.startActivityForResult(intent, SubscriptionConfirmationWebViewActivity.SUBSCRIPTION_CONFIRMATION_REQUEST_CODE)
}

/**
 * The deep link, when given, picks the tab the universe opens on.
 */
fun navigateToUniverseActivity(context: Context, universe: Universe, deepLinkUri: String? = null) {
    // The universe is always sent; the deep link is added as data only when it is not null.
    val intent = Intent(context, UniverseActivity::class.java)
    intent.putExtra(UniverseActivity.UNIVERSE_KEY, universe)
    if (deepLinkUri != null)
        intent.data = Uri.parse(deepLinkUri)
    context.startActivity(intent)
}

/**
 * fromScreen goes in as an extra, so VideoPlayerActivity can tell which screen opened the video.
 */
fun navigateToVideoPlayerActivity(context: Context, videoId: String, videoName: String, fromScreen: Screen) {
    val intent = Intent(context, VideoPlayerActivity::class.java)
    intent.putExtra(VideoPlayerActivity.VIDEO_ID_KEY, videoId)
    intent.putExtra(VideoPlayerActivity.VIDEO_NAME_KEY, videoName)
    intent.putExtra(VideoPlayerActivity.FROM_SCREEN_KEY, fromScreen)
    context.startActivity(intent)
}
