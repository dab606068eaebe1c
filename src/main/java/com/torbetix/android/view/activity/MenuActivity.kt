/*
 * Base class for screens that have a side navigation drawer. It connects the drawer, the toolbar
 * toggle and the navigation view's clicks to the menu presenter, and it carries out the
 * presenter's navigation and display requests. Subclasses supply the drawer, toolbar, menu view,
 * presenter and the screen they show. Most navigation methods compare that screen with the target
 * and do nothing when they match, so choosing the open section from the menu does not stack a
 * second copy. Listeners are attached in registerListeners. The presenter then reports back
 * through the MenuPresenter.View methods here, such as showUser and showDynamicMenuItems.
 */
package com.torbetix.android.view.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.torbetix.android.R
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.constants.Universe
import com.torbetix.android.domain.model.User
import com.torbetix.android.extension.toast
import com.torbetix.android.model.DynamicMenuItemView
import com.torbetix.android.navigator.navigateToApp
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivity
import com.torbetix.android.navigator.navigateToDetailWebViewActivity
import com.torbetix.android.navigator.navigateToHistoryActivity
import com.torbetix.android.navigator.navigateToHomeActivity
import com.torbetix.android.navigator.navigateToMatchCenterActivity
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToOlPlayActivity
import com.torbetix.android.navigator.navigateToSettingsActivity
import com.torbetix.android.navigator.navigateToUniverseActivity
import com.torbetix.android.presenter.MenuPresenter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.navigation.OLNavigationView

abstract class MenuActivity<V : MenuPresenter.View> : PremiumActivity<MenuPresenter.View>(), MenuPresenter.View {

    abstract val drawer: DrawerLayout

    abstract val toolbar: OLToolbarView

    abstract val menu: OLNavigationView

    abstract val menuPresenter: MenuPresenter<V>

    /**
     * This is the screen this activity shows. The guarded navigate methods compare against it to
     * skip the section that is already open.
     */
    abstract val currentScreen: Screen

    /**
     * Notifies the presenter each time the drawer has fully opened, not when it starts to slide.
     * It is attached to the drawer in registerListeners.
     */
    private val drawerOpeningListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            super.onDrawerOpened(drawerView)
            menuPresenter.onMenuOpened()
        }
    }

    override fun closeMenu() {
        drawer.closeDrawers()
    }

    override fun navigateToAgenda(agendaUrl: String) {
        navigateToDetailWebViewActivity(this, agendaUrl)
    }

    override fun navigateToAcademy() {
        // For example, on the academy screen this call does nothing, and on any other screen it
        // opens the academy universe.
        if (currentScreen != Screen.ACADEMY) {
            navigateToUniverseActivity(this, Universe.ACADEMY)
        }
    }

    override fun navigateToAuthentication() {
        navigateToAuthenticationWebViewActivity(this)
    }

    override fun navigateToESports() {
        if (currentScreen != Screen.E_SPORTS) {
            navigateToUniverseActivity(this, Universe.E_SPORTS)
        }
    }

    override fun navigateToFirstTeam() {
        if (currentScreen != Screen.FIRST_TEAM) {
            navigateToUniverseActivity(this, Universe.FIRST_TEAM)
        }
    }

    override fun navigateToGroupamaApp(groupamaAppUri: String) {
        navigateToApp(this, groupamaAppUri)
    }

    override fun navigateToHistory() {
        if (currentScreen != Screen.HISTORY) {
            // The history URL is fetched from the presenter only when a new history screen is
            // actually opened.
            navigateToHistoryActivity(this, menuPresenter.getHistoryUrl())
        }
    }

    override fun navigateToHome() {
        if (currentScreen != Screen.HOME) {
            navigateToHomeActivity(this)
        }
    }

    override fun navigateToMatchCenter() {
        if (currentScreen != Screen.MATCH_CENTER) {
            navigateToMatchCenterActivity(this)
        }
    }

    override fun navigateToNews() {
        if (currentScreen != Screen.NEWS) {
            navigateToNewsActivity(this)
        }
    }

    override fun navigateToOLPlay() {
        if (currentScreen != Screen.OLPLAY) {
            navigateToOlPlayActivity(this)
        }
    }

    /**
     * Settings, authentication and agenda have no current-screen check and always open.
     */
    override fun navigateToSettings() {
        navigateToSettingsActivity(this)
    }

    override fun navigateToWomen() {
        if (currentScreen != Screen.WOMEN) {
            navigateToUniverseActivity(this, Universe.WOMEN)
        }
    }

    /**
     * This override runs before PremiumActivity's. Request code 1 rebuilds the activity whatever
     * the result code and never reaches the parent, while every other code, including 3 and 10, is
     * passed on to PremiumActivity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> recreate()
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun registerListeners() {

        // The profile entry and the username both lead to the same presenter call.
        menu.setMyProfileClickListener {
            menuPresenter.onMyProfileClicked()
        }

        menu.setUsernameClickListener {
            menuPresenter.onMyProfileClicked()
        }

        menu.setLoginClickListener {
            menuPresenter.onLoginClicked()
        }

        menu.setStaticMenuItemsListener {
            menuPresenter.onStaticMenuItemClicked(it)
        }

        menu.setStoreClickListener {
            menuPresenter.onStoreClicked()
        }

        menu.setTicketsClickListener {
            menuPresenter.onTicketsClicked()
        }

        // The toolbar must contain an ImageView with id toggleDrawer. If the lookup returns null,
        // the !! throws and the drawer listener below is never attached.
        toolbar.findViewById<ImageView>(R.id.toggleDrawer)!!.setOnClickListener {
            drawer.openDrawer(GravityCompat.START)
        }

        drawer.addDrawerListener(drawerOpeningListener)

    }

    override fun showDynamicMenuItems(items: List<DynamicMenuItemView>) {
        // The navigation view renders the items and calls this lambda with the clicked item, which
        // is forwarded to the presenter unchanged.
        menu.showDynamicMenuItems(items) {
            menuPresenter.onDynamicMenuItemClicked(it)
        }
    }

    override fun showNotImplementedYetError() {
        toast(R.string.no_implemented_yet, Toast.LENGTH_SHORT)
    }

    override fun showThereIsNoDynamicMenuItemsError() {
        toast(R.string.cannot_load_dynamic_menu_items, Toast.LENGTH_SHORT)
    }

    override fun clearUser() {
        // The inherited clearing runs first, then the user section of the menu is hidden.
        super.clearUser()
        menu.hideUser()
    }

    override fun showUser(user: User) {
        menu.showUser(user)
    }

}
