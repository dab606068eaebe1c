package com.torbetix.android.extension

import android.app.Activity
import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbetix.android.R
import com.torbetix.android.data.extension.toPx
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.notifications.OLAirshipAutopilot
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.piano.OLPianoTracker
import com.torbetix.android.util.ColoredUnderlineSpan
import com.torbetix.android.util.CustomTypefaceSpan
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.app.App

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.Throws

import org.kodein.di.instance

/**
 * Add a ripple to the view but contrary to [addSimpleRipple] it doesn't change bg color.
 */
fun View.addForegroundSimpleRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        outValue, true
    )
    // Setting foreground keeps the existing background untouched.
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)
}

fun <T> MutableList<T>.addIfNotNull(item: T?) {
    item?.let { add(it) }
}

/**
 * Assign a ripple to the view. This methods involves changing the view's bg color.
 */
fun View.addSimpleRipple() {
    val outValue = TypedValue()
    context.theme.resolveAttribute(
        android.R.attr.selectableItemBackground,
        outValue, true
    )
    // This replaces any background the view already had.
    setBackgroundResource(outValue.resourceId)
}

/**
 * Adds WebView parameter to URL
 */
fun addWebViewParameterToUrl(url: String): String {
    // This always appends, so a URL that already has a webview parameter keeps it and gains
    // another.
    return Uri.parse(url)
        .buildUpon()
        .appendQueryParameter("webview", "true")
        .build()
        .toString()
}

/**
 * Returns a copy of the input character sequence with the first character replaced with a titlecase character
 */

fun String.capitalizeFirstChar(): String {

    return if (isNotEmpty()) {
        // Only a lowercase first character is titlecased, using the default locale. Every other
        // character is kept as is, so "éLAN" becomes "ÉLAN".
        StringBuilder().append(first().let { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
        }).append(substring(1)).toString()
    } else {
        this
    }

}

/**
 * Returns a copy of the input character sequence with the first character of each word replaced with a titlecase character
 */
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { word ->
    if (word.isNotEmpty()) {
        StringBuilder().append(word.first().let { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
        }).append(word.substring(1)).toString()
    } else {
        word
    }
}.trimEnd()

/**
 * Shows the view when [isVisible] is true, otherwise hides it (gone).
 */
fun View?.changeVisibility(isVisible: Boolean) {
    if (isVisible) {
        showMe()
    } else {
        hideMe()
    }
}

/**
 * Clears all cookies from CookieManager
 */
fun clearCookies(context: Context?) {
    CookieManager.getInstance().removeAllCookies(null)
    // flush() persists the cookie removal to storage.
    CookieManager.getInstance().flush()
}

private fun getDayOrdinalIndicator(date: Date, language: Language): String {
    val calendar = Calendar.getInstance()
    calendar.time = date
    val day = calendar.get(Calendar.DAY_OF_MONTH)
    return when (language) {
        Language.EN -> {
            getEnglishOrdinalIndicator(day)
        }
        Language.FR -> getFrenchOrdinalIndicator(day)
    }
}

private fun getEnglishOrdinalIndicator(day: Int): String {
    return when {
        // The 11..13 check must come before the modulo checks. Otherwise 11, 12 and 13 would get
        // "st", "nd" and "rd". With this order, 21 gives "st" and 12 gives "th".
        day in 11..13 -> {
            "th"
        }
        day % 10 == 1 -> {
            "st"
        }
        day % 10 == 2 -> {
            "nd"
        }
        day % 10 == 3 -> {
            "rd"
        }
        else -> {
            "th"
        }
    }
}

private fun getFrenchOrdinalIndicator(day: Int): String {
    // Only the 1st takes "er" in French. Every other day gets an empty string, so the format
    // specifier simply disappears.
    return if (day == 1) {
        "er"
    } else {
        ""
    }
}

/**
 * Returns query param [queryParamName] specified from String
 */
fun String.getQueryParamFromUrl(queryParamName: String, defaultValue: String = ""): String {
    return Uri.parse(this).getQueryParameter(queryParamName) ?: defaultValue
}

/**
 * Ensures [TextView] handles link clicks.
 * @param onUrlClick - the action to invoke when URL is clicked
 */
fun TextView.handleUrlClicks(onUrlClick: ((url: String) -> Unit)? = null) {
    val spannableString = SpannableStringBuilder.valueOf(text)
    val urlSpans = spannableString.getSpans(
        0, spannableString.length,
        URLSpan::class.java
    )

    urlSpans.forEach { urlSpan ->
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onUrlClick?.invoke(urlSpan.url)
            }
        }
        val start = spannableString.getSpanStart(urlSpan)
        val end = spannableString.getSpanEnd(urlSpan)
        // The start and end are read from the URLSpan before it is removed. The ClickableSpan
        // takes its place over the same range.
        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Removing the URLSpan stops the default link handling from opening the URL. When
        // onUrlClick is null, a click does nothing.
        spannableString.removeSpan(urlSpan)
    }
    text = spannableString
    // The ClickableSpan only receives clicks when LinkMovementMethod is set.
    movementMethod = LinkMovementMethod.getInstance()
}

fun Activity.hideKeyboard() {
    val inputMethodManager =
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, there is no window token and the keyboard is left alone.
    var view: View? = currentFocus
    view?.apply {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View?.hideMe(gone: Boolean = true) {
    // By default the view is GONE and frees its space. Passing false keeps the space with
    // INVISIBLE.
    this?.visibility = (if (gone) View.GONE else View.INVISIBLE)
}

fun Activity.hideSystemUI(view: View) {
    // Content is allowed to draw behind the bars while they are hidden. showSystemUI restores
    // fitting.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    WindowInsetsControllerCompat(window, view).let { controller ->
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // A swipe brings the bars back only temporarily, and they hide again afterwards.
        controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun Context.isTv(): Boolean {
    // If the UiModeManager is missing, this reports false.
    val uiMode = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

fun Context.openBrowser(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens the url in a custom tab
 */
fun Context.openCustomTab(url: String) {
    val customTabsIntent = CustomTabsIntent.Builder().apply {
        setToolbarColor(ContextCompat.getColor(this@openCustomTab, R.color.colorAccent))
    }.build()
    customTabsIntent.launchUrl(this, Uri.parse(url))
}

fun Context.openGooglePlayStore(appPackageName: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            )
        )
    }
}

/**
 * Removes WebView parameter from URL
 */
fun removeWebViewParameterFromUrl(url: String): String {
    val uri = Uri.parse(url)
    // The URL is parsed a second time for the builder. The first parse stays untouched so its
    // parameters can be read after clearQuery().
    val builder = Uri.parse(url).buildUpon()
    builder.clearQuery()
    // The query is rebuilt without any key equal to "webview", ignoring case. Every other key
    // keeps all of its values, so a repeated key such as ?a=1&a=2 survives intact.
    for (key in uri.queryParameterNames.filterNot { it.lowercase() == "webview" }) {
        for (value in uri.getQueryParameters(key)) {
            builder.appendQueryParameter(key, value)
        }
    }
    return builder.build().toString()
}

/**
 * Enables or disables Ads trackers SDKs
 */
fun <V : Presenter.View> RootActivity<out V>.setAdsTrackersSDKsEnabled(enabled: Boolean) {
    FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
}

/**
 * Enables or disables Behavioral trackers SDKs
 */
fun <V : Presenter.View> RootActivity<out V>.setBehavioralTrackersSDKsEnabled(enabled: Boolean) {
    // Analytics collection is switched for Firebase, Facebook, Airship and Piano together, so they
    // always share the same state.
    FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(enabled)
    FacebookSdk.setAutoLogAppEventsEnabled(enabled)
    // The instance is resolved from the DI container when it is first read on the next line.
    val airshipAutopilot: OLAirshipAutopilot by instance()
    airshipAutopilot.setAnalyticsEnabled(enabled)
    val olPianoTracker: OLPianoTracker by instance()
    olPianoTracker.setAnalyticsEnabled(enabled)
}

/**
 * Enables or disables Crash trackers SDKs
 */
fun <V : Presenter.View> RootActivity<out V>.setCrashTrackersSDKsEnabled(enabled: Boolean) {
    FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = enabled
}

fun View.setMarginBottom(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams
        ?: if (layoutParams != null) null else ViewGroup.MarginLayoutParams(-1, -2))?.apply {
        bottomMargin = margin
        // Reassigning layoutParams makes the view lay itself out again with the new margin.
        layoutParams = this
    }
}

fun View.setMarginTop(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams
        ?: if (layoutParams != null) null else ViewGroup.MarginLayoutParams(-1, -2))?.apply {
        topMargin = margin
        layoutParams = this
    }
}

fun ViewGroup.MarginLayoutParams.setMarginsInDp(
    left: Int,
    top: Int,
    right: Int,
    bottom: Int
) {
    val context = App.instance.applicationContext
    setMargins(
        toPx(left, context),
        toPx(top, context),
        toPx(right, context),
        toPx(bottom, context)
    )
}

/**
 * Sets the text and highlights all the elements from the list with bold.
 * Important: the highlights have to be contained in the [string]. Otherwise it will be omitted.
 * Additionally, for highlights with multiple occurrences this function works only for the first one.
 */
fun TextView.setTextWithBoldHighlights(string: String, highlights: List<String>) {
    val spannableString = SpannableString(string)
    highlights.forEach { highlight ->
        val startIndex = string.indexOf(highlight)
        if (startIndex >= 0) {
            spannableString.setSpan(
                CustomTypefaceSpan(
                    "",
                    ResourcesCompat.getFont(context, R.font.montserrat_black)!!
                ), startIndex, startIndex + highlight.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Sets the text and underlines it using specified [color]
 */
fun TextView.setTextWithColoredUnderline(string: String, color: Int) {
    val spannableString = SpannableString(string)
    spannableString.setSpan(
        ColoredUnderlineSpan(color),
        0,
        spannableString.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Sets the text with two parts and underlines the first part using red.
 * Optionally, you may want text to be also red - adjust the [alsoRedText] parameter.
 */
fun TextView.setTextWithRedUnderlineForFirstPart(
    firstPart: String,
    secondPart: String,
    alsoRedText: Boolean = false
) {
    val spannableString = SpannableString("$firstPart $secondPart")
    // The span ends at firstPart.length, so the joining space is not underlined.
    spannableString.setSpan(
        ColoredUnderlineSpan(Color.RED),
        0,
        firstPart.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (alsoRedText) {
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            firstPart.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Sets the text with two parts and underlines the second part using red.
 * Optionally, you may want text to be also red - adjust the [alsoRedText] parameter.
 */
fun TextView.setTextWithRedUnderlineForSecondPart(
    firstPart: String,
    secondPart: String,
    alsoRedText: Boolean = false
) {
    // The +1 skips the joining space. For "Hi" and "you" the text is "Hi you" and the span covers
    // 3..6, which is "you".
    val spannableString = SpannableString("$firstPart $secondPart")
    spannableString.setSpan(
        ColoredUnderlineSpan(Color.RED),
        firstPart.length + 1,
        firstPart.length + secondPart.length + 1,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    if (alsoRedText) {
        spannableString.setSpan(
            ForegroundColorSpan(Color.RED),
            firstPart.length + 1,
            firstPart.length + secondPart.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    setText(spannableString, TextView.BufferType.SPANNABLE)
}

fun View.setViewHeight(height: Int) {
    // Unlike the dp and pixel variants, this creates params when none exist: MATCH_PARENT width
    // and WRAP_CONTENT height.
    val params = layoutParams ?: ViewGroup.MarginLayoutParams(-1, -2)
    params.height = height
    layoutParams = params
}

fun View.setViewHeightInDp(height: Int) {
    // A view without layoutParams is left unchanged.
    val params = layoutParams ?: return
    val context = App.instance.applicationContext
    params.height = toPx(height, context)
    layoutParams = params
}

fun View.setViewWeight(weight: Float) {
    // This has no effect unless the params are LinearLayout.LayoutParams.
    val params = layoutParams as? LinearLayout.LayoutParams
    params?.weight = weight
}

fun View.setViewWidthInDp(widthInDp: Int) {
    val params = layoutParams ?: return
    val context = App.instance.applicationContext
    params.width = toPx(widthInDp, context)
    layoutParams = params
}

fun View.setViewWidthInPixels(widthInPixels: Int) {
    val params = layoutParams ?: return
    params.width = widthInPixels
    layoutParams = params
}

fun Context.shareUrl(title: String, url: String) {
    val sharingIntent = Intent(Intent.ACTION_SEND)
    sharingIntent.type = "text/plain"
    // The title is stripped of HTML markup, then followed by ":", a newline and the URL.
    sharingIntent.putExtra(Intent.EXTRA_TEXT, "${title.toHtml()}:\n$url")
    startActivity(Intent.createChooser(sharingIntent, getText(R.string.share_dialog_title)))
}

fun Activity.showAlertDialog(messageResId: Int) {
    AlertDialog.Builder(this)
        .setMessage(messageResId)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

fun Activity.showKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The keyboard is toggled rather than shown. If it is already visible, this call hides it.
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

fun View?.showMe() {
    this?.visibility = View.VISIBLE
}

fun Context.toast(text: String, length: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, text, length).show()
}

fun View?.showMe(show: Boolean) {
    this?.visibility = (if (show) View.VISIBLE else View.GONE)
}

fun View?.showMeWithInvisible(show: Boolean) {
    this?.visibility = (if (show) View.VISIBLE else View.INVISIBLE)
}

fun Context.toast(textId: Int, length: Int = Toast.LENGTH_LONG) {
    Toast.makeText(this, textId, length).show()
}

fun Fragment.toast(text: String, length: Int = Toast.LENGTH_LONG) {
    context?.let { Toast.makeText(it, text, length).show() }
}

fun Fragment.toast(textId: Int, length: Int = Toast.LENGTH_LONG) {
    context?.let { Toast.makeText(it, textId, length).show() }
}

fun Activity.showSystemUI(view: View) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, view).show(WindowInsetsCompat.Type.systemBars())
}

inline fun <reified T> getListener(target: Any?): T? = target as? T

inline fun <reified T> Fragment.getListener(): T? =
    (targetFragment as? T) ?: (parentFragment as? T) ?: (activity as? T)

/**
 * @return target, parent fragment or activity implementing [T].
 *
 * @throws IllegalStateException if neither target, parent or activity implements [T];
 * the message names [listenerClazz]
 */
inline fun <reified T> Fragment.getListenerOrThrowException(listenerClazz: Class<T>): T =
    getListener() ?: throw IllegalStateException("Not found ${listenerClazz.simpleName}")

inline fun <reified T> Fragment.getListenerFromActivity(): T? = (activity as? T)
inline fun <reified T> Fragment.getListenerFromParentFragment(): T? = (parentFragment as? T)
inline fun <reified T> Fragment.getListenerFromTargetFragment(): T? = (targetFragment as? T)
inline fun <reified T> Fragment.getListenerOrThrowException(): T = getListener()
    ?: throw IllegalStateException("Calling class must implement:  ${T::class.java.simpleName}")

/**
 * Loads the image from [url] into the view.
 * Placeholder (img_placeholder) is displayed by default.
 * @param url - url of the resource
 * @param usePlaceholder - whether the placeholder should be used if normal has not been loaded
 */
fun ImageView.load(url: String, usePlaceholder: Boolean = true) {
    Glide.with(this)
        .load(url)
        .let { if (usePlaceholder) it.placeholder(R.drawable.img_placeholder) else it }
        .into(this)
}

/**
 * Loads the image from [url] into the view, cropped to its center.
 * Placeholder (img_placeholder) is displayed by default.
 * @param url - url of the resource
 * @param usePlaceholder - whether the placeholder should be used if normal has not been loaded
 */
fun ImageView.loadCenterCrop(url: String?, usePlaceholder: Boolean = true) {
    Glide.with(this)
        .load(url)
        .centerCrop()
        .let { if (usePlaceholder) it.placeholder(R.drawable.img_placeholder) else it }
        .into(this)
}

/**
 * Loads the image from [url] into the view, scaled to fit inside it.
 * Placeholder (img_placeholder) is displayed by default.
 * @param url - url of the resource
 * @param usePlaceholder - whether the placeholder should be used if normal has not been loaded
 */
fun ImageView.loadCenterInside(url: String?, usePlaceholder: Boolean = true) {
    Glide.with(this)
        .load(url)
        .centerInside()
        .let { if (usePlaceholder) it.placeholder(R.drawable.img_placeholder) else it }
        .into(this)
}

fun ImageView.load(drawableId: Int) {
    Glide.with(this)
        .load(drawableId)
        .into(this)
}

fun ImageView.loadCenterCrop(drawableId: Int) {
    Glide.with(this)
        .load(drawableId)
        .apply(RequestOptions().centerCrop())
        .into(this)
}

fun ImageView.loadCenterInside(drawableId: Int) {
    Glide.with(this)
        .load(drawableId)
        .apply(RequestOptions().centerInside())
        .into(this)
}

/**
 * Returns the string, or an empty string if it is null or empty
 */
fun String?.takeIfNotNullOrBlank(): String = if (this.isNullOrEmpty()) "" else this

fun ImageView.tintImage(context: Context, @ColorRes colorRes: Int?) {
    // A null colorRes clears the tint.
    ImageViewCompat.setImageTintList(this, colorRes?.let {
        ColorStateList.valueOf(
            ContextCompat.getColor(context, it)
        )
    })
}

/**
 * Transforms Long to date String
 */
fun Long.toDateText(format: String, language: Language): String = toText(Date(this), format, language)

/**
 * Transforms Long in milliseconds to date String with ordinal sign.
 */
fun Long.toDateTextWithOrdinal(format: String, language: Language): String {
    val date = Date(this)
    val dateText = toText(date, format, language)
    // The first character is capitalised before String.format runs, so an inserted ordinal is
    // never affected by it.
    val formattedDate = if (dateText.isNotEmpty()) {
        StringBuilder().append(dateText.first().let { firstChar ->
            if (firstChar.isLowerCase()) firstChar.titlecase(Locale.getDefault()) else firstChar.toString()
        }).append(dateText.substring(1)).toString()
    } else {
        dateText
    }
    // The date pattern must yield a format specifier, such as a quoted '%s', to receive the
    // ordinal. Without one, String.format drops the indicator, and a stray '%' in the formatted
    // text can make it throw. For example, the 22nd in English with "d'%s' MMMM" gives "22%s …",
    // which becomes "22nd …".
    return String.format(formattedDate, getDayOrdinalIndicator(date, language))
}

fun String.toHtml(): String = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY).toString()


/**
 * The argument is passed to getDimensionPixelSize, so it must be a dimen resource id rather than a
 * raw dp count.
 */
fun Context.toPx(dp: Int): Int {
    return resources.getDimensionPixelSize(dp)
}

private fun toText(date: Date, format: String, language: Language): String {
    // The locale follows the app language, not the device, so month and day names match the
    // language.
    val locale = Constants.locale(language)
    return SimpleDateFormat(format, locale).format(date)
}

/**
 * Encodes UTF-8 String using URLEncoder
 */
@Throws(UnsupportedEncodingException::class)
fun String.urlEncode(): String = URLEncoder.encode(
    this,
    "UTF-8"
)
