/*
 * Builds the two-page onboarding flow and stores the video filter the user picks at its end. After
 * the base initialize runs, createPages hands the view a fixed list: a tutorial page, then a team
 * filter page. The view can read currentFilter to preselect a stored choice. When a filter is
 * picked, filterSelected saves it and the onboarding-done flag in Persistence before sending the
 * user home.
 */
package com.torbetix.android.presenter.onboarding

import android.content.Context
import com.torbetix.android.R
import com.torbetix.android.data.model.FilterType
import com.torbetix.android.data.model.FilterType.Companion.fromId
import com.torbetix.android.data.model.FilterType.MAINPAGE
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.Presenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.onboarding.OnboardingPage
import com.torbetix.android.view.activity.onboarding.OnboardingPage.Type.FILTER
import com.torbetix.android.view.activity.onboarding.OnboardingPage.Type.TUTOTIRAL
import com.torbetix.android.view.app.App

class OnboardingPresenter(
  errorHandler: ErrorHandler,
  persistence: Persistence,
  olTracker: OLTracker,
  view: View
) :
  Presenter<OnboardingPresenter.View>(errorHandler, persistence, olTracker, view) {
  interface View : Presenter.View {
    fun showOnboardingPages(pages: List<OnboardingPage>)
    fun navigateToHome()
  }

  /**
   * Read through App.instance on every access, so each page string is resolved from the
   * application context at build time.
   */
  private val context: Context
    get() = App.instance.applicationContext

  override fun initialize() {
    super.initialize()
    // Runs after super.initialize() so any base setup is done before the view gets its pages.
    createPages()
  }

    private fun createPages() {
    // Page order matters: the tutorial page hides Previous and shows an arrow, while the final
    // filter page shows Previous and a "let's go" label with no arrow.
    view.showOnboardingPages(listOf(
        OnboardingPage(type = TUTOTIRAL,
            image = R.drawable.img_app_onboarding,
            title = context.getString(R.string.onboarding_welcome_title),
            description = context.getString(R.string.onboarding_welcome_description),
            descriptionHighlightedParts = listOf(
              context.getString(R.string.onboarding_welcome_description_videos),
              context.getString(R.string.onboarding_welcome_description_news),
              context.getString(R.string.onboarding_welcome_description_matches_info)
            ),
            next = context.getString(R.string.common_next),
            showNextArrow = true,
            showPrevious = false
          ),
          OnboardingPage(type = FILTER,
            image = null,
            title = context.getString(R.string.onboarding_team_filters_title),
            description = "",
            descriptionHighlightedParts = listOf(),
            next = context.getString(R.string.onboarding_lets_go),
            showNextArrow = false,
            showPrevious = true
          )
        ))
  }

  val currentFilter: FilterType?
    get() = fromId(persistence.oLPlayVideoFilter).let {
      if (it === MAINPAGE) null else it
    }

    fun filterSelected(filter: FilterType) {
    // Both values are written before navigating, so the home screen reads the new filter and
    // onboarding is not shown again.
    persistence.onboardingVisited = true
    persistence.oLPlayVideoFilter = filter.id;
    view.navigateToHome()
  }
}
