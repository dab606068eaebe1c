/*
 * Gives a screen a ScreenOrientationWatcher that reports back to the activity itself, so
 * subclasses implement both listener callbacks. The watcher is created in onCreate and only
 * listens between onResume and onPause.
 */
package com.torbetix.android.view.activity

import android.os.Bundle
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.util.orientation.ScreenOrientationListener
import com.torbetix.android.util.orientation.ScreenOrientationWatcher

abstract class OrientationAwareActivity<V : Presenter.View> : RootActivity<V>(), ScreenOrientationListener {
    private var orientationWatcher: ScreenOrientationWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientationWatcher = ScreenOrientationWatcher(context = this, listener = this)
    }

    override fun onPause() {
        super.onPause()
        orientationWatcher?.disable()
    }

    override fun onResume() {
        super.onResume()
        orientationWatcher?.enable()
    }
}
