/*
 * Hosts a tabbed video screen with a toolbar, a drop-down list of category filters and an in-app
 * subscription check, all driven by OlPlayPresenter through its View methods. Billing is set up in
 * onCreate and torn down in onDestroy. checkIfUserSubscribed starts a purchase query whose answer
 * comes back asynchronously through OlPlayBillingListener to the presenter. setupTabs then builds
 * the pager from the in-app and account subscription flags. The category and search subjects are
 * singletons of this activity's DI module, so presenters resolved from it share the same streams.
 */
package com.torbetix.android.view.activity.olplay

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.Purchase
import com.google.android.material.tabs.TabLayout
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.domain.constants.Screen
import com.torbetix.android.extension.enterReveal
import com.torbetix.android.extension.exitReveal
import com.torbetix.android.extension.hasBoughtSubscription
import com.torbetix.android.extension.hideKeyboard
import com.torbetix.android.extension.showKeyboard
import com.torbetix.android.model.VideoCategoryView
import com.torbetix.android.presenter.olplay.OlPlayPresenter
import com.torbetix.android.view.activity.PremiumActivity
import com.torbetix.android.view.adapter.olplay.VideoCategoryAdapter
import com.torbetix.android.view.custom.toolbar.OLToolbarView
import com.torbetix.android.view.fragmentmanager.OlPlayTabsAdapter
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_olplay.*
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

class OlPlayActivity : PremiumActivity<OlPlayPresenter.View>(), OlPlayPresenter.View, ReloadTabsBridge {

  companion object {
    const val VIDEO_CATEGORY_FILTER = "VIDEO_CATEGORY_FILTER"
    const val VIDEO_SEARCH_QUERY = "VIDEO_SEARCH_QUERY"

    private const val ALL_CATEGORIES_FILTER_POSITION = 0
    private const val FREE_VIDEOS_FILTER_POSITION = 1
  }

  override val screen = Screen.OLPLAY

  override val activityModule = DI.Module("OlPlayActivityModule") {
    // The chosen category and search, shared by this screen's presenter and its tabs' presenters
    bind<BehaviorSubject<String>>(VIDEO_CATEGORY_FILTER) with singleton { BehaviorSubject.create() }
    // A BehaviorSubject replays the latest category to late subscribers, so a tab that subscribes
    // after a choice still gets it. The PublishSubject delivers only queries sent after
    // subscribing.
    bind<PublishSubject<String>>(VIDEO_SEARCH_QUERY) with singleton { PublishSubject.create() }

    // A provider builds a new presenter on each retrieval, wired to this activity as its view and
    // to the two subjects above by tag.
    bind<OlPlayPresenter>() with provider {

      OlPlayPresenter(
          getUserUseCase = instance(),
          getVideoCategoriesUseCase = instance(),
          videoCategoryIdSubject = instance(VIDEO_CATEGORY_FILTER),
          videoSearchSubject = instance(VIDEO_SEARCH_QUERY),
          errorHandler = instance(),
          persistence = instance(),
          olTracker = instance(),
          view = this@OlPlayActivity
      )
    }
  }

  override val presenter: OlPlayPresenter by instance()

  override val layoutResourceId = R.layout.activity_olplay

  /**
   * Built lazily on first use in onCreate. The listener holds the presenter only weakly, so
   * billing callbacks do not keep it alive, and callbacks arriving after it is collected are
   * dropped.
   */
  private val subscriptionChecker: BillingManager by lazy {
    BillingManager(OlPlayBillingListener(WeakReference(presenter)))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    subscriptionChecker.initialize(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    subscriptionChecker.destroy()
  }

  override fun showProgress() {

  }

  override fun hideProgress() {

  }

  override fun initializeUI() {
    val toolbarTitle = getString(R.string.olplay_header)
    toolbarView.showToolbar(OLToolbarView.Type.BACK, toolbarTitle, true)
    // Inflated with no parent and no attach, then handed to filtersView as the content it shows
    // when expanded.
    val filtersExpandedView = LayoutInflater.from(this).inflate(
        R.layout.view_filters,
        null,
        false
    )
    val recyclerView = filtersExpandedView.findViewById<RecyclerView>(R.id.filtersList)!!
    recyclerView.adapter = filtersAdapter
    recyclerView.layoutManager = LinearLayoutManager(this)
    filtersView.setExpandedView(filtersExpandedView)
  }

  override fun registerListeners() {

    toolbarView.findViewById<ImageView>(R.id.back)!!.setOnClickListener { onBackPressed() }
    toolbarView.findViewById<ImageView>(R.id.filter)!!.setOnClickListener {
      presenter.onFilterButtonClicked()
    }
    // The callbacks handle opening, closing and submitting search. Submitting closes the search UI
    // before passing the text to the presenter.
    toolbarView.setOnSearchCallbacks(
        { showKeyboard(); searchBackground.enterReveal(toolbarView) },
        { hideKeyboard(); searchBackground.exitReveal(toolbarView) },
        { text ->
          closeSearchUI()
          presenter.onSearchDone(text)
        }
    )
    // A tap on the dimmed background outside the search field closes the search.
    searchBackground.setOnClickListener { closeSearchUI() }

    val headerTitle = getString(R.string.olplay_header)

    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab) {
        // No-op
      }

      override fun onTabUnselected(tab: TabLayout.Tab) {
        // No-op
      }

      override fun onTabSelected(tab: TabLayout.Tab) {
        // Only tab 1 gets the filter and search buttons, and tabs 0, 2 and 3 get back only. Any
        // other position leaves the toolbar as it was.
        when (tab.position) {
          0 -> toolbarView.showToolbar(
              OLToolbarView.Type.BACK,
              headerTitle,
              true
          )
          1 -> toolbarView.showToolbar(
              OLToolbarView.Type.BACK_FILTER_SEARCH, headerTitle, true
          )
          2, 3 -> toolbarView.showToolbar(
              OLToolbarView.Type.BACK, headerTitle, true
          )
        }
      }
    })
  }

  override fun onBackPressed() {
    // While search is open, back only closes it; a second back with search closed leaves the
    // screen.
    when (toolbarView.isSearchOpen) {
      true -> {
        closeSearchUI()
      }
      false -> super.onBackPressed()
    }
  }

  override fun setupTabs(subscribedInApp: Boolean, subscribedOlAccount: Boolean) {
    // A new adapter is made on each call, so the tabs always reflect the latest pair of
    // subscription flags.
    viewPager.adapter =
        OlPlayTabsAdapter(supportFragmentManager, this, subscribedInApp, subscribedOlAccount)
    tabLayout.setupWithViewPager(viewPager)
  }

  override fun fillFilters(categories: List<VideoCategoryView>) {
    val videoCategories = categories.toMutableList()

    // All-categories goes in at 0 before free-videos goes in at 1, so the list always starts with
    // those two. With [A, B] it becomes [All, Free, A, B]. Swapping the two inserts would put Free
    // first. The items go into a copy, so the caller's list is left as it was.
    videoCategories.add(
        ALL_CATEGORIES_FILTER_POSITION, VideoCategoryView(
        id = "ALL_VIDEOS_CATEGORY",
        title = getString(R.string.filter_all_categories)
    )
    )
    videoCategories.add(
        FREE_VIDEOS_FILTER_POSITION, VideoCategoryView(
        id = "FREE_VIDEOS_CATEGORY",
        title = getString(R.string.free_videos)
    )
    )
    filtersAdapter.addAll(videoCategories)
  }

  override fun checkIfUserSubscribed() {
    // The result is not returned here; it arrives through OlPlayBillingListener's query callbacks.
    subscriptionChecker.requestPurchases(this)
  }

  override fun showFiltersUI() {
    filtersView.expandDropDown()
  }

  override fun showUnselectedFilter() {
    toolbarView.tintFilterButton(null)
  }

  override fun showSelectedFilter() {
    // Red marks an active filter, while showUnselectedFilter passes null instead.
    toolbarView.tintFilterButton(R.color.red)
  }

  override fun hideFiltersUI() {
    filtersView.collapseDropDown()
  }

  override fun reloadTabs() {
    // recreate rebuilds the activity, so billing is initialized again in the new instance's
    // onCreate. The pager is then set to the first tab.
    recreate()
    viewPager.currentItem = 0
  }

  /**
   * Shared by back press, background tap and search submission, so all three close search the same
   * way.
   */
  private fun closeSearchUI() {
    toolbarView.hideSearchUI()
    hideKeyboard()
    searchBackground.exitReveal(toolbarView)
  }

  /**
   * Property initializers run at construction, before onCreate, so this adapter exists by the time
   * initializeUI attaches it. A picked category goes straight to the presenter.
   */
  private val filtersAdapter = VideoCategoryAdapter { category ->
    presenter.onFilterSelected(category)
  }

  /**
   * A nested rather than inner class, so it holds no reference to the activity, only a weak one to
   * the presenter.
   */
  class OlPlayBillingListener(private val presenter: WeakReference<OlPlayPresenter>) :
      BillingManager.BillingUpdateListener {

    override fun onBillingReady() {
      presenter.get()?.onSubscriptionCheckerReady()
    }

    override fun onPurchaseQuerySuccess(purchases: List<Purchase>) {
      // Any purchase list that hasBoughtSubscription accepts counts as subscribed; otherwise,
      // including an empty list, the user is treated as not subscribed.
      if (purchases.hasBoughtSubscription()) {
        presenter.get()?.onUserSubscribedInApp()
      } else {
        presenter.get()?.onUserNotSubscribedInApp()
      }
    }

    override fun onPurchaseQueryError() {
      // A failed query is treated the same as having no subscription.
      presenter.get()?.onUserNotSubscribedInApp()
    }

    override fun onPurchaseSuccess(purchases: List<Purchase>) {
      // no op
    }

    override fun onPurchaseError() {

    }
  }
}
