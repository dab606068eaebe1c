/*
 * Callback that switches the main screen to the tab given as a TabNavigation constant.
 */
package com.torbetix.android.view.activity.slides

interface TabsNavigationListener {
    fun navigateTo(@TabNavigation tab: Int)

}
