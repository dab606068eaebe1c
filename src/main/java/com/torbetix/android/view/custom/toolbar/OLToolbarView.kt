/*
 * Toolbar that switches among six button layouts by toggling the visibility of its child views,
 * and swaps a search bar in for the normal content. Children are looked up lazily, each with !!,
 * so every id must exist among the toolbar's children by first use. showToolbar picks the button
 * set, sets the uppercased title and makes the search field's background transparent.
 * setOnSearchCallbacks wires the search icon, the search back arrow and the keyboard Done action
 * to the panel switches and the caller's callbacks. searchOpen records which panel is showing.
 */
package com.torbetix.android.view.custom.toolbar

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.torbetix.android.R
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.extension.tintImage
import java.util.Locale

class OLToolbarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.appcompat.widget.Toolbar(context, attributeSet, defStyleAttr) {

    /**
     * Lookup is deferred to first access because children inflated from XML are not attached yet
     * while the constructor runs.
     */
    private val toolbarTitle: TextView by lazy { findViewById(R.id.toolbarTitle)!! }
    private val backgroundImage: ImageView by lazy { findViewById(R.id.backgroundImage)!! }
    private val searchText: EditText by lazy { findViewById(R.id.searchText)!! }
    private val search: ImageView by lazy { findViewById(R.id.search)!! }
    private val searchBack: ImageView by lazy { findViewById(R.id.searchBack)!! }
    private val searchUI: View by lazy { findViewById(R.id.searchUI)!! }
    private val commonUI: View by lazy { findViewById(R.id.commonUI)!! }
    private val toggleDrawer: ImageView by lazy { findViewById(R.id.toggleDrawer)!! }
    private val back: ImageView by lazy { findViewById(R.id.back)!! }
    private val filter: ImageView by lazy { findViewById(R.id.filter)!! }
    private val share: ImageView by lazy { findViewById(R.id.share)!! }

    /**
     * Backs isSearchOpen. Only showSearchUI sets it to true and only hideSearchUI sets it to
     * false.
     */
    private var searchOpen = false



    /**
     * Each layout method sets the visibility of all six of back, title, filter, search, drawer
     * toggle and share, so the result never depends on the previously shown type.
     */
    private fun showBackFilterSearchToolbar() {
        back.showMe()
        toolbarTitle.showMe()
        filter.showMe()
        search.showMe()
        toggleDrawer.hideMe()
        share.hideMe()
    }

    private fun showBackSearchToolbar() {
        back.showMe()
        toolbarTitle.showMe()
        search.showMe()
        toggleDrawer.hideMe()
        filter.hideMe()
        share.hideMe()
    }

    private fun showBackShareToolbar() {
        back.showMe()
        toolbarTitle.showMe()
        share.showMe()
        toggleDrawer.hideMe()
        filter.hideMe()
        search.hideMe()
    }

    private fun showBackToolbar() {
        back.showMe()
        toolbarTitle.showMe()
        toggleDrawer.hideMe()
        filter.hideMe()
        search.hideMe()
        share.hideMe()
    }

    private fun showMenuSearchNotificationsToolbar() {
        toggleDrawer.showMe()
        search.showMe()
        toolbarTitle.showMe()
        back.hideMe()
        filter.hideMe()
        share.hideMe()
    }

    private fun showSearchNotificationsToolbar() {
        search.showMe()
        toolbarTitle.showMe()
        toggleDrawer.hideMe()
        back.hideMe()
        filter.hideMe()
        share.hideMe()
    }

    /**
     * searchUI and commonUI are kept mutually exclusive. Focus moves into the field so typing can
     * start at once.
     */
    private fun showSearchUI() {
        searchUI.showMe()
        searchText.requestFocus()
        commonUI.hideMe()
        searchOpen = true
    }

    /**
     * Clearing the text means a reopened search always starts empty.
     */
    fun hideSearchUI() {
        searchUI.hideMe()
        commonUI.showMe()
        searchOpen = false
        searchText.text.clear()
    }

    val isSearchOpen: Boolean
        get() = searchOpen

    fun setOnNotificationsClickCallback(callback: () -> Unit) {
    }

    /**
     * Calling this again replaces the earlier listeners. On open and close, the panel switches
     * before the caller's callback runs.
     */
    fun setOnSearchCallbacks(
        onSearchOpen: () -> Unit,
        onSearchClose: () -> Unit,
        onSearchDone: (String) -> Unit
    ) {
        search.setOnClickListener {
            showSearchUI()
            onSearchOpen()
        }
        searchBack.setOnClickListener {
            hideSearchUI()
            onSearchClose()
        }
        // Only the Done action reports the query, passing the text before clearing it. Returning
        // false leaves the action unconsumed, so the editor's default handling still runs.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSearchDone(searchText.text.toString())
                searchText.text.clear()
            }
            false
        }
    }

    fun setTitle(title: String) {
        // Uses the device locale, so for example "settings" becomes "SETTINGS", while letters such
        // as "i" follow locale rules (in Turkish it becomes "İ").
        toolbarTitle.text = title.uppercase(Locale.getDefault())
    }

    fun showNoUnreadNotificationsBell() {
    }

    /**
     * Passing true only hides the background image. A later call with false does not show it
     * again.
     */
    fun showToolbar(type: Type, title: String, externalBackgroundImage: Boolean = false) {
        when (type) {
            Type.MENU_SEARCH_NOTIFICATIONS -> showMenuSearchNotificationsToolbar()
            Type.BACK -> showBackToolbar()
            Type.BACK_SHARE -> showBackShareToolbar()
            Type.BACK_FILTER_SEARCH -> showBackFilterSearchToolbar()
            Type.BACK_SEARCH -> showBackSearchToolbar()
            Type.SEARCH_NOTIFICATIONS -> showSearchNotificationsToolbar()
        }
        setTitle(title)
        if (externalBackgroundImage) backgroundImage.hideMe()

        // SRC_IN with the transparent color replaces every drawn pixel of the field's background
        // with transparency.
        searchText.background.setColorFilter(
            ContextCompat.getColor(context, R.color.transparent),
            PorterDuff.Mode.SRC_IN
        )
    }

    fun showUnreadNotificationsBell() {
    }

    fun tintFilterButton(@ColorRes color: Int?){
        filter.tintImage(context, color)
    }

    /**
     * Each name lists the visible controls, which showToolbar maps to one layout method. For
     * example, BACK_SHARE shows back, title and share and hides the rest.
     */
    enum class Type {
        MENU_SEARCH_NOTIFICATIONS,
        BACK,
        BACK_SHARE,
        BACK_FILTER_SEARCH,
        BACK_SEARCH,
        SEARCH_NOTIFICATIONS

    }
}
