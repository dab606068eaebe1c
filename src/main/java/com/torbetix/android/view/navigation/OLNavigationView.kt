/*
 * Builds a navigation drawer from three vertical lists: an icon menu, a text-only menu and a list
 * of dynamic items the caller supplies. onFinishInflate sets up the layout managers and hides the
 * dynamic section. The static lists are filled only when setStaticMenuItemsListener runs, and
 * clicks in either one pass the item's Screen to a single stored callback. The match center entry
 * is inserted into or removed from the icon list at runtime, and the header switches between a
 * login link and the username. Every lookup uses findViewById with !!, so each call throws if its
 * id is absent from this view's hierarchy.
 */
package com.torbetix.android.view.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.constants.Screen.*
import com.torbetix.android.domain.model.User
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showMe
import com.torbetix.android.model.DynamicMenuItemView
import com.torbetix.android.model.StaticMenuItemNoIconView
import com.torbetix.android.model.StaticMenuItemView
import com.torbetix.android.view.adapter.menu.DynamicMenuItemsAdapter
import com.torbetix.android.view.adapter.menu.StaticMenuItemsAdapter
import com.torbetix.android.view.adapter.menu.StaticMenuItemsNoIconAdapter

class OLNavigationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NavigationView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * This is the insertion index in the icon list. With the order built in menuItems,
         * [OLPLAY, NEWS, …] becomes [OLPLAY, MATCH_CENTER, NEWS, …].
         */
        private const val MATCH_CENTER_POSITION = 1
        /**
         * One shared instance is passed to add, contains and remove. That keeps
         * showMatchCenterItem and hideMatchCenterItem working on the same object.
         */
        private val MATCH_CENTER_ITEM = StaticMenuItemView(
            screen = MATCH_CENTER,
            iconId = R.drawable.ic_matchcenter,
            nameId = R.string.match_center_item
        )
    }

    /**
     * The getter builds a new list on every access. The match center item is not part of it, so
     * that entry appears only after showMatchCenterItem.
     */
    private val menuItems
        get() = arrayListOf<StaticMenuItemView>().apply {
            add(
                StaticMenuItemView(
                    screen = OLPLAY,
                    iconId = R.drawable.ic_olplay,
                    nameId = R.string.olplay_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = NEWS,
                    iconId = R.drawable.ic_news,
                    nameId = R.string.news
                )
            )

            add(
                StaticMenuItemView(
                    screen = FIRST_TEAM,
                    iconId = R.drawable.ic_first_team,
                    nameId = R.string.first_team_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = WOMEN,
                    iconId = R.drawable.ic_woman,
                    nameId = R.string.women_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = ACADEMY,
                    iconId = R.drawable.ic_academy,
                    nameId = R.string.academy_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = E_SPORTS,
                    iconId = R.drawable.ic_esports,
                    nameId = R.string.esports_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = AGENDA,
                    iconId = R.drawable.ic_agenda,
                    nameId = R.string.agenda
                )
            )

            add(
                StaticMenuItemView(
                    screen = HISTORY,
                    iconId = R.drawable.ic_history,
                    nameId = R.string.history_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = LIVE_STANDINGS,
                    iconId = R.drawable.ic_live_standings,
                    nameId = R.string.results_item
                )
            )

            add(
                StaticMenuItemView(
                    screen = GROUPAMA_APP,
                    iconId = R.drawable.ic_groupama_app,
                    nameId = R.string.groupama_app
                )
            )

            add(
                StaticMenuItemView(
                    screen = SETTINGS,
                    iconId = R.drawable.ic_settings,
                    nameId = R.string.settings_item
                )
            )
        }

    /**
     * Like menuItems, the getter builds a new one-entry list on every access.
     */
    private val menuItemsNoIcon
        get() = arrayListOf<StaticMenuItemNoIconView>().apply {
            add(
                StaticMenuItemNoIconView(
                    screen = TERMS_AND_CONDITIONS,
                    nameId = R.string.terms_and_conditions_item
                )
            )
        }

    /**
     * Both static adapters read this when a click happens, not when they are created. It stays
     * null until setStaticMenuItemsListener runs, so earlier clicks do nothing.
     */
    private var onStaticMenuItemClick: ((Screen) -> Unit)? = null

    private val staticAdapter = StaticMenuItemsAdapter {
        onStaticMenuItemClick?.invoke(it.screen)
    }

    private val staticNoIconAdapter = StaticMenuItemsNoIconAdapter {
        onStaticMenuItemClick?.invoke(it.screen)
    }

    /**
     * This reverses showMatchCenterItem by removing the shared item from the icon adapter.
     */
    fun hideMatchCenterItem() {
        staticAdapter.remove(MATCH_CENTER_ITEM)
    }

    /**
     * The username text is cleared and the view hidden, then the login link is shown. This is the
     * opposite state to showUser.
     */
    fun hideUser() {
        findViewById<TextView>(R.id.username)!!.text = ""
        findViewById<TextView>(R.id.username)!!.hideMe()
        findViewById<TextView>(R.id.login)!!.showMe()
    }

    /**
     * Only layout managers are attached here; adapters are attached later by
     * setStaticMenuItemsListener and showDynamicMenuItems. Nested scrolling is turned off on each
     * list. The dynamic section starts hidden until it receives a non-empty list.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<RecyclerView>(R.id.staticItems)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
        }

        findViewById<RecyclerView>(R.id.staticItemsNoIcon)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
        }

        findViewById<RecyclerView>(R.id.dynamicItems)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
        }

        findViewById<LinearLayout>(R.id.dynamicItemsContainer)!!.hideMe()
    }

    fun setLoginClickListener(onLoginClick: () -> Unit) {
        findViewById<TextView>(R.id.login)!!.setOnClickListener { onLoginClick.invoke() }
    }

    fun setMyProfileClickListener(onMyProfileClick: () -> Unit) {
        findViewById<TextView>(R.id.myProfile)!!.setOnClickListener { onMyProfileClick.invoke() }
    }

    /**
     * The callback is stored before the items are added, so the first click already finds it. Both
     * static lists stay empty until this method runs.
     */
    fun setStaticMenuItemsListener(onStaticMenuItemClick: (Screen) -> Unit) {
        this.onStaticMenuItemClick = onStaticMenuItemClick

        staticAdapter.addAll(menuItems)
        findViewById<RecyclerView>(R.id.staticItems)!!.adapter = staticAdapter

        staticNoIconAdapter.addAll(menuItemsNoIcon)
        findViewById<RecyclerView>(R.id.staticItemsNoIcon)!!.adapter = staticNoIconAdapter
    }

    fun setStoreClickListener(onStoreClick: () -> Unit) {
        findViewById<TextView>(R.id.storeButton)!!.setOnClickListener { onStoreClick.invoke() }
    }

    fun setTicketsClickListener(onTicketsClick: () -> Unit) {
        findViewById<TextView>(R.id.ticketsButton)!!.setOnClickListener { onTicketsClick.invoke() }
    }

    fun setUsernameClickListener(onUsernameClick: () -> Unit) {
        findViewById<TextView>(R.id.username)!!.setOnClickListener { onUsernameClick.invoke() }
    }

    /**
     * The visibility is chosen from items. For example, an empty list hides the container, while a
     * list of three items shows it.
     */
    fun showDynamicMenuItems(
        items: List<DynamicMenuItemView>, onDynamicMenuItemClick: (DynamicMenuItemView) -> Unit
    ) {
        if (items.isEmpty()) findViewById<LinearLayout>(R.id.dynamicItemsContainer)!!.hideMe()
        else findViewById<LinearLayout>(R.id.dynamicItemsContainer)!!.showMe()

        // A new adapter is built on each call and replaces the previous one on the list. Earlier
        // items are dropped rather than merged with the new ones.
        val dynamicAdapter = DynamicMenuItemsAdapter { onDynamicMenuItemClick(it) }.apply {
            addAll(items.toMutableList())
        }

        findViewById<RecyclerView>(R.id.dynamicItems)!!.adapter = dynamicAdapter
    }

    fun showMatchCenterItem() {
        // The contains check stops repeated calls from inserting the item a second time.
        if (!staticAdapter.contains(MATCH_CENTER_ITEM)) staticAdapter.add(
            element = MATCH_CENTER_ITEM,
            position = MATCH_CENTER_POSITION
        )
    }

    /**
     * This is the opposite of hideUser. The login link is hidden and the username is shown with
     * the user's name.
     */
    fun showUser(user: User) {
        findViewById<TextView>(R.id.username)!!.text = user.username
        findViewById<TextView>(R.id.login)!!.hideMe()
        findViewById<TextView>(R.id.username)!!.showMe()
    }
}
