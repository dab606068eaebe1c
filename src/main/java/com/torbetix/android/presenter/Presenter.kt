/*
 * Base class for screen presenters. It holds the view, storage and tracker that subclasses use.
 * The lifecycle hooks do nothing unless overridden. handleError is the shared failure path: it
 * hides progress, logs the error and converts it into a message. Unexpected errors are reported to
 * Crashlytics, and an invalid access token logs the user out before the callback gets the message.
 */
package com.torbetix.android.presenter

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.torbetix.android.data.extension.error
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.exceptions.CapSessionLimitExceededException
import com.torbetix.android.domain.exceptions.DevicesLimitExceededException
import com.torbetix.android.domain.exceptions.InvalidAccessTokenException
import com.torbetix.android.domain.exceptions.NoAccessTokenException
import com.torbetix.android.domain.exceptions.NoMoreItemsException
import com.torbetix.android.domain.exceptions.ThereIsNoMatchException
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.tracking.OLTracker
import java.net.UnknownHostException

abstract class Presenter<V : Presenter.View>(
    private val errorHandler: ErrorHandler,
    protected val persistence: Persistence,
    protected val olTracker: OLTracker,
    val view: V
) {

    /**
     * Implemented by each screen. handleError calls hideProgress, and clearUserData calls
     * clearUser.
     */
    interface View {
        fun showProgress()
        fun hideProgress()
        fun showError(errorId: Int)
        fun showError(error: String)
        fun showMessage(messageId: Int)
        fun showMessage(message: String)
        fun navigateToExternalUrl(url: String, useBrowser: Boolean)
        fun clearUser()
    }

    open fun initialize() {}

    open fun resume() {}

    open fun stop() {}

    open fun destroy() {}

    protected fun getTracker(): OLTracker = olTracker

    protected fun getStorage(): Persistence = persistence

    // Older names of the same helpers, as the older presenters call them.
    protected val tracker: OLTracker @JvmName("tracker") get() = olTracker

    protected val session: Persistence get() = persistence

    protected val user: Persistence get() = persistence

    /**
     * All stored tokens and the user are removed before the view is told, so the view's clearUser
     * already sees empty storage.
     */
    protected fun clearUserData() {
        persistence.removeOLAccessToken()
        persistence.removeOLToken()
        persistence.removeOLRefreshToken()
        persistence.removeUser()

        view.clearUser()
    }

    /**
     * Turns a message callback into a Throwable handler, ready to pass as the error branch of an
     * async call.
     */
    protected fun errorCallback(callback: (message: String) -> Unit): (Throwable) -> Unit =
        { throwable: Throwable -> handleError(throwable, callback) }

    /**
     * Returns the same handler as errorCallback. Calling it does not handle any error by itself.
     */
    protected fun handleError(callback: (message: String) -> Unit) = errorCallback(callback)

    fun handleError(throwable: Throwable, callback: (message: String) -> Unit) {
        view.hideProgress()

        // A Throwable that is not an Exception, such as an Error, is wrapped so error() and
        // convert can accept it.
        val exception = throwable as? Exception ?: Exception(throwable)
        exception.error("Error", throwable)

        val message = errorHandler.convert(exception)
        // Expected errors are not reported to Crashlytics
        if (throwable !is NoMoreItemsException && throwable !is NoAccessTokenException &&
            throwable !is ThereIsNoMatchException && throwable !is InvalidAccessTokenException &&
            throwable !is UnknownHostException && throwable !is DevicesLimitExceededException &&
            throwable !is CapSessionLimitExceededException
        ) {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }

        // Storage is cleared before the callback runs, so the callback already sees the logged-out
        // state.
        if (throwable is InvalidAccessTokenException) {
            clearUserData()
        }
        callback(message)
    }

    fun trackScreen(screen: String) {
        olTracker.trackScreen(screen)
    }

    fun trackScreenChange(screen: String) {
        olTracker.trackScreenChange(screen)
    }

    protected fun openExternalUrl(url: String, useBrowser: Boolean = false) {
        // Blank URLs such as "  " never reach the view.
        if (url.isNotBlank()) {
            view.navigateToExternalUrl(url, useBrowser)
        }
    }
}
