/*
 * Drives a navigation menu on top of the premium-video flow it inherits. initialize loads the
 * dynamic menu items, and each resume reloads the user so that the view and the shared appState
 * flags match the current login and premium status. Clicks on static entries are routed by Screen,
 * either to a view navigation method or to a URL built from buildType("release") and the session
 * language. Dynamic items, store, tickets and profile open external URLs. destroy first clears the
 * inherited use cases and then the dynamic menu one.
 */
package com.torbetix.android.presenter

import com.torbetix.android.data.datasource.network.api.SessionApiService
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.Language
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.domain.constants.buildType
import com.torbetix.android.domain.interactor.menu.GetDynamicMenuUseCase
import com.torbetix.android.domain.interactor.purchase.SendOrderIdUseCase
import com.torbetix.android.domain.interactor.user.GetUserUseCase
import com.torbetix.android.domain.model.DynamicMenuItem
import com.torbetix.android.domain.model.User
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.mapper.toView
import com.torbetix.android.model.DynamicMenuItemView
import com.torbetix.android.season.SeasonStringGenerator
import com.torbetix.android.tracking.OLTracker

/**
 * Subclasses supply the concrete View. The user and order use cases are also handed to
 * PremiumPresenter, which clears them in its destroy.
 */
abstract class MenuPresenter<V : MenuPresenter.View>(private val getUserUseCase: GetUserUseCase,
                                                         sendOrderIdUseCase: SendOrderIdUseCase,
                                                         private val getDynamicMenuUseCase: GetDynamicMenuUseCase,
                                                         private val seasonStringGenerator: SeasonStringGenerator,
                                                         errorHandler: ErrorHandler,
                                                         persistence: Persistence,
                                                         olTracker: OLTracker,
                                                         view: V) :
        PremiumPresenter<V>(getUserUseCase, sendOrderIdUseCase, errorHandler, persistence, olTracker, view) {

    /**
     * Progress is shown once and hidden in each of the three outcomes. Items are mapped to view
     * models with toView before display, and an empty result shows a dedicated error instead of an
     * empty list.
     */
    private fun getDynamicMenu() {
        view.showProgress()
        getDynamicMenuUseCase.execute(onSuccess = {
            val dynamicMenuItems = it.map(DynamicMenuItem::toView)
            view.showDynamicMenuItems(dynamicMenuItems)
            view.hideProgress()
        }, onEmpty = {
            view.showThereIsNoDynamicMenuItemsError()
            view.hideProgress()
        }, onError = handleError {
            view.showError(it)
            view.hideProgress()
        })
    }

    /**
     * Params(false) is passed here, while the premium video check in PremiumPresenter passes true.
     * On success the user is shown and appState records the premium flag and the logged-in state;
     * on error only userLoggedIn is set to false.
     */
    private fun getUser() {
        view.showProgress()
        getUserUseCase.execute(GetUserUseCase.Params(false), onSuccess = {
            view.showUser(it)
            view.hideProgress()
            appState.premiumUser = it.premium
            appState.userLoggedIn = true
        }, onError = handleError {
            appState.userLoggedIn = false
        })
    }

    /**
     * Unlike live standings and terms, the agenda URL is handed to the view instead of going
     * through openExternalUrl.
     */
    private fun navigateToAgenda() {
        val agendaUrl = Constants.agendaUrl(buildType("release"), session.language)
        view.navigateToAgenda(agendaUrl)
    }

    private fun navigateToGroupamaApp() {
        view.navigateToGroupamaApp(GROUPAMA_APP_URI)
    }

    /**
     * The URL also includes the current value of getSeasonString, so it follows whatever season
     * SeasonStringGenerator reports.
     */
    private fun navigateToLiveStandings() {
        openExternalUrl(Constants.liveStandingsUrl(buildType("release"), session.language,
                seasonStringGenerator.getSeasonString()))
    }

    private fun navigateToTermsAndConditions() {
        openExternalUrl(Constants.termsAndConditionsUrl(buildType("release"), session.language))
    }

    /**
     * super.destroy clears the user and order use cases, and the dynamic menu use case is cleared
     * after it.
     */
    override fun destroy() {
        super.destroy()
        getDynamicMenuUseCase.clear()
    }

    fun getHistoryUrl(): String = Constants.historyUrl(buildType("release"), session.language)

    val selectedLanguage: Language
        get() = session.language

    /**
     * super.initialize is empty, so this only starts the dynamic menu load, once per initialize
     * call.
     */
    override fun initialize() {
        super.initialize()
        getDynamicMenu()
    }

    fun onDynamicMenuItemClicked(item: DynamicMenuItemView) {
        openExternalUrl(item.url)
    }

    fun onLoginClicked() {
        view.navigateToAuthentication()
    }

    fun onMenuOpened() {
        appState.openMainMenu()
    }

    /**
     * With an access token, the profile URL is opened with the extra flag set to true. Without
     * one, the user is sent to authentication, the same as onLoginClicked.
     */
    fun onMyProfileClicked() {
        if (session.hasOLAccessToken()) {
            openExternalUrl(SessionApiService.myProfileUrl(), true)
        } else {
            view.navigateToAuthentication()
        }
    }

    /**
     * The menu is closed before any navigation. Nine screens map straight to view methods, four go
     * through the private helpers above, and any other Screen value only closes the menu.
     */
    fun onStaticMenuItemClicked(screen: Screen) {
        view.closeMenu()
        when(screen) {
            Screen.MATCH_CENTER -> view.navigateToMatchCenter()
            Screen.NEWS -> view.navigateToNews()
            Screen.FIRST_TEAM -> view.navigateToFirstTeam()
            Screen.WOMEN -> view.navigateToWomen()
            Screen.ACADEMY -> view.navigateToAcademy()
            Screen.E_SPORTS -> view.navigateToESports()
            Screen.OLPLAY -> view.navigateToOLPlay()
            Screen.HISTORY -> view.navigateToHistory()
            Screen.SETTINGS -> view.navigateToSettings()
            Screen.AGENDA -> navigateToAgenda()
            Screen.GROUPAMA_APP -> navigateToGroupamaApp()
            Screen.LIVE_STANDINGS -> navigateToLiveStandings()
            Screen.TERMS_AND_CONDITIONS -> navigateToTermsAndConditions()
            else -> {
            }
        }
    }

    /**
     * The store URL depends on the session language, while the tickets URL takes no arguments.
     */
    fun onStoreClicked() {
        openExternalUrl(Constants.storeUrl(session.language))
    }

    fun onTicketsClicked() {
        openExternalUrl(Constants.ticketsUrl())
    }

    /**
     * The user is reloaded on every resume, not only at initialize, so login or premium changes
     * made while the screen was away appear when it returns.
     */
    override fun resume() {
        super.resume()
        getUser()
    }

    /**
     * Extends PremiumPresenter.View with the menu's navigation targets and its display callbacks.
     */
    interface View : PremiumPresenter.View {

        fun closeMenu()

        fun navigateToAcademy()

        fun navigateToAgenda(agendaUrl: String)

        fun navigateToAuthentication()

        fun navigateToESports()

        fun navigateToFirstTeam()

        fun navigateToGroupamaApp(groupamaAppUri: String)

        fun navigateToHistory()

        fun navigateToHome()

        fun navigateToMatchCenter()

        fun navigateToNews()

        fun navigateToOLPlay()

        fun navigateToSettings()

        fun navigateToWomen()

        fun showDynamicMenuItems(items: List<DynamicMenuItemView>)

        fun showNotImplementedYetError()

        fun showThereIsNoDynamicMenuItemsError()

        fun showUser(user: User)
    }

    companion object {
        private const val GROUPAMA_APP_URI = "com.torbetix.android.parcol"
    }
}
