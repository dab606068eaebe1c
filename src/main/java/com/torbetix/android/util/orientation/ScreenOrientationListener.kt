/*
 * Callbacks a ScreenOrientationWatcher makes when the screen switches between portrait and
 * landscape.
 */
package com.torbetix.android.util.orientation

interface ScreenOrientationListener {
    fun screenEnteredPortrait()
    fun screenEnteredLandscape()
}
