/*
 * Tests TvSettingsPresenter and TvLanguageSelectionPresenter against fake user, TV and media
 * repositories. The settings view records which option set it is told to show; which set that is
 * depends on whether the account is premium, whether a store subscription is reported and whether
 * a user lookup succeeds. Logout failure and the forced login screen are checked as well.
 * homeUpdate builds an UpdateTvHomeUseCase whose TV repository fails a set number of times before
 * completing, and that drives the language screen's retry. persistence is the bound Persistence,
 * shared by every presenter in a test.
 */
package com.torbetix.android.tv.presenter

import com.google.firebase.provider.FirebaseInitProvider
import com.torbetix.android.data.datasource.network.TestBackend.bound
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.interactor.user.LogoutUseCase
import com.torbetix.android.domain.model.User
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.UserRepository
import com.torbetix.android.domain.tv.interactor.UpdateTvHomeUseCase
import com.torbetix.android.domain.tv.repository.TvRepository
import com.torbetix.android.presenter.QuietView
import com.torbetix.android.presenter.SameThread
import com.torbetix.android.tv.presenter.language.TvLanguageSelectionPresenter
import com.torbetix.android.tv.presenter.settings.TvSettingsPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** The TV settings' options per account and store purchase, logout and forced steps, and the language step's retry. */
@RunWith(RobolectricTestRunner::class)
class TvSettingsRulesTest {

    /**
     * isForceUserSubscribeOrLoginRequest is false by default; the forced-screen case sets it to
     * true.
     */
    private class SettingsView(override val isForceUserSubscribeOrLoginRequest: Boolean = false) : QuietView(), TvSettingsPresenter.View {
        val shown = mutableListOf<String>()
        override fun close() { shown += "close" }
        override fun restart() { shown += "restart" }
        override fun loggedInInAppSubscribedOptions(username: String) { shown += "$username in-app" }
        override fun loggedNotSubscribedOptions(username: String) { shown += "$username not subscribed" }
        override fun loggedInOlAccountSubscribedOptions(username: String) { shown += "$username account" }
        override fun notLoggedInInAppSubscribedOptions() { shown += "in-app" }
        override fun notLoggedInNotSubscribedOptions() { shown += "not subscribed" }
        override fun launchSubscriptionProcess() {}
        override fun navigateToSubscriptionConfirmation() {}
        override fun navigateToLogin() {}
        override fun navigateToInAppUnsubscription() {}
        override fun navigateToOlAccountUnsubscription() {}
        override fun recreateOptions() { shown += "recreate" }
    }

    private class LanguageView : QuietView(), TvLanguageSelectionPresenter.View {
        val shown = mutableListOf<String>()
        override val currentLocale: Locale? = null
        override fun showLanguageSelectionButtons() { shown += "buttons" }
        override fun hideLanguageSelectionButtons() { shown += "no buttons" }
        override fun navigateToTvHome() { shown += "home" }
        override fun showRetryButton() { shown += "retry" }
        override fun hideRetryButton() { shown += "no retry" }
    }

    private val persistence: Persistence get() = bound()

    @Before
    fun firebase() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
    }

    /** The account [user] answers (none: the lookup fails); logging out fails. */
    private fun users(user: () -> User?) = fake<UserRepository> { name, _ ->
        when (name) {
            "getUser" -> user()?.let { Single.just(it) } ?: Single.error<User>(RuntimeException("no user"))
            "logout" -> Completable.error(RuntimeException("down"))
            else -> null
        }
    }

    /** A home refresh whose clearing fails [failures] times first. */
    private fun homeUpdate(failures: Int): UpdateTvHomeUseCase {
        // left counts down across every call to the fake TV repository, whatever the method: with
        // failures = 1 the first call sees 1 > 0 and fails, and each later call sees 0 or less and
        // completes.
        var left = failures
        val tv = fake<TvRepository> { _, _ -> if (left-- > 0) Completable.error(RuntimeException("down")) else Completable.complete() }
        // Every media repository call answers an empty Observable.
        val media = fake<MediaRepository> { _, _ -> Observable.empty<Any>() }
        return UpdateTvHomeUseCase(tv, media, SameThread)
    }

    /**
     * Settings presenters get homeUpdate(0), whose clearing never fails.
     */
    private fun settings(view: SettingsView, users: UserRepository) = TvSettingsPresenter(homeUpdate(0),
        GetUserUseCase(users, SameThread), LogoutUseCase(users, SameThread), bound(), persistence, bound(), view)

    @Test
    fun theAccountSubscriptionComesFirstThenTheStorePurchase() {
        // The fake reads user on each getUser call, so reassigning it changes later answers, while
        // the stored persistence user stays the premium Jo.
        var user: User? = User(1, null, "jo@ol.fr", "Jo", true, null, null, null)
        persistence.user = user!!
        val view = SettingsView()
        val presenter = settings(view, users { user })

        // A premium account gets the account options even though a store subscription is also
        // reported.
        presenter.userSubscribed()
        user = user!!.copy(premium = false)
        // No longer premium but subscribed in the store: the in-app options, with the name.
        presenter.userSubscribed()
        // Neither premium nor subscribed: the not-subscribed options, with the name.
        presenter.userNotSubscribed()
        user = null
        // The lookup now fails, so the in-app options come without a name.
        presenter.userSubscribed()
        // A failed subscription query falls back to the not-subscribed options.
        presenter.onUserSubscriptionQueryError()

        assertEquals(listOf("Jo account", "Jo in-app", "Jo not subscribed", "in-app", "not subscribed"), view.shown)
    }

    @Test
    fun aFailedLogoutStillSignsOutAndAForcedScreenClosesOnceSignedIn() {
        // A token is stored so there is something for logout to clear.
        persistence.oLToken = "t"
        val view = SettingsView()
        // The fake logout fails, yet the token is expected to be cleared and the options
        // recreated; onUserLoggedIn on a screen that is not forced recreates them once more.
        settings(view, users { null }).apply { onLogoutClicked(); onUserLoggedIn() }
        val forced = SettingsView(isForceUserSubscribeOrLoginRequest = true)
        // On a forced screen, onUserLoggedIn closes the screen instead.
        settings(forced, users { null }).onUserLoggedIn()

        assertFalse(persistence.hasOLToken())
        assertEquals(listOf("recreate", "recreate"), view.shown)
        assertEquals(listOf("close"), forced.shown)
    }

    @Test
    fun aFailedHomeRefreshOffersRetryAndTheRetryOpensTheHome() {
        persistence.language = Language.EN
        val view = LanguageView()
        val presenter = TvLanguageSelectionPresenter(homeUpdate(1), bound(), persistence, bound(), view)

        // homeUpdate(1): the first clearing fails, so the buttons hide, retry is offered and one
        // error is recorded.
        presenter.initialize()
        assertEquals(listOf("no buttons", "retry"), view.shown)
        assertEquals(1, view.errors.size)

        presenter.onRetryClicked()
        // The retry hides the retry button and the buttons again; the second clearing completes,
        // and the home screen opens.
        assertEquals(listOf("no buttons", "retry", "no retry", "no buttons", "home"), view.shown)
    }
}
