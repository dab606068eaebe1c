/*
 * Declares one callback, reloadTabs, for implementers to refresh tabs.
 */
package com.torbetix.android.view.activity.olplay

interface ReloadTabsBridge {
    fun reloadTabs()
}
