/*
 * Shows the home screen as the passive view of HomePresenter. The presenter is built through this
 * fragment's Kodein module, with the fragment itself as its view. The presenter is asked for
 * content on every resume, and it pushes rows back through updateItems into a MasterAdapter that
 * outlives the view. The view binding exists only between onCreateView and onDestroyView, so every
 * view callback uses safe calls and does nothing when no view exists. Navigation requests from the
 * presenter go straight to navigator functions using the fragment's context.
 */
package com.torbetix.android.view.fragment.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.databinding.FragmentNewHomeBinding
import com.torbetix.android.domain.interactor.epg.GetShouldShowPaywallForLiveUseCase
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showAlertDialog
import com.torbetix.android.extension.showMe
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.home.GetHomeContentUseCase
import com.torbetix.android.navigator.navigateToLiveVideoActivity
import com.torbetix.android.navigator.navigateToMatchDetailsActivity
import com.torbetix.android.navigator.navigateToNewsActivity
import com.torbetix.android.navigator.navigateToOLPlayVideoListActivity
import com.torbetix.android.navigator.navigateToSearchActivity
import com.torbetix.android.navigator.navigateToSubscription
import com.torbetix.android.navigator.navigateToVODVideoActivity
import com.torbetix.android.presenter.home.HomePresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.adapter.AdapterItem
import com.torbetix.android.view.adapter.MasterAdapter
import com.torbetix.android.view.custom.navigationheader.NavigationHeaderView
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

/**
 * Fragment aimed to display all OL content and Actions.
 */
class HomeFragment : RootFragment<HomePresenter.View>(), HomePresenter.View {

  companion object {
    fun newInstance() = HomeFragment()
  }

  /**
   * Null outside the view lifecycle; it is cleared in onDestroyView so the fragment holds no views
   * after they are destroyed.
   */
  private var binding: FragmentNewHomeBinding? = null
  /**
   * Created once per fragment, so updateItems still works while no view exists; the adapter is
   * reattached to the list each time a view is created.
   */
  private val adapter = MasterAdapter()

  override val presenter: HomePresenter by instance()

  override val fragmentModule = DI.Module("NewHomeFragmentModule") {

    // provider builds a new HomePresenter on each resolution. instance() fills the use cases,
    // error handler, persistence and tracker from the surrounding DI graph.
    bind<HomePresenter>() with provider {
      HomePresenter(
          getHomeContentUseCase = instance(),
          isUserSubscribedUseCase = instance(),
          getShouldShowPaywallForLiveUseCase = instance(),
          errorHandler = instance(),
          persistence = instance(),
          olTracker = instance(),
          view = this@HomeFragment
      )
    }
  }

  override fun openNewsDetails(news: StrapiNews) = navigateToNewsActivity(requireContext(), news)
  override fun openNewsDetails(newsId: Int) = navigateToNewsActivity(requireContext(), newsId)

  override fun hideProgress() {
    binding?.progress?.root.hideMe()
  }

  override fun initializeUI() {
    binding?.navigationHeaderView?.model =
        NavigationHeaderView.Model(
            leftViewType = NavigationHeaderView.Model.LeftViewType.None,
            centerViewType = NavigationHeaderView.Model.CenterViewType.Logo(R.drawable.logo_ol),
            rightViewType = NavigationHeaderView.Model.RightViewType.SearchIcon { navigateToSearchActivity(requireContext()) }
        )
  }

  /**
   * Only RESULT_OK counts: request code 0 opens the live player, 1 reloads the home content, and
   * any other code or result is ignored.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        0 -> openLivePlayer()
        1 -> presenter.loadContent()
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    binding = FragmentNewHomeBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Detaching the adapter before dropping the binding means the list no longer references the
    // adapter, which lives as long as the fragment.
    binding?.list?.adapter = null
    binding = null
  }

  override fun onResume() {
    super.onResume()
    // Reloading on each resume refreshes the content whenever the user comes back to this screen.
    presenter.loadContent()
  }

  override fun onStart() {
    super.onStart()
    // Tracked on every start, so the screen is reported again each time the fragment becomes
    // visible.
    presenter.trackScreen(screen = "Home")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The binding was set in onCreateView, which runs before this, so the list can take the shared
    // adapter here.
    binding?.list?.adapter = adapter
  }

  override fun openLivePlayer() = navigateToLiveVideoActivity(requireContext())
  override fun openMatchDetails(match: StrapiMatch) = navigateToMatchDetailsActivity(requireContext(), match)
  /**
   * Passes the fragment itself rather than its context, along with the caller's request code.
   */
  override fun openSubscriptionScreen(requestCode: Int) = navigateToSubscription(this, requestCode)
  override fun openVideoDetailsScreen(vodTile: Tile.Vod) = navigateToVODVideoActivity(requireContext(), vodTile)
  override fun openVideoListScreen(title: String, categoryCodenames: List<String>, sectionCodename: String) =
      navigateToOLPlayVideoListActivity(requireContext(), title, categoryCodenames, sectionCodename)

  override fun registerListeners() {}

  override fun showProgress() {
    binding?.progress?.root.showMe()
  }

  override fun showSubscriptionError(messageResourceId: Int) {
    // activity is null once the fragment is detached, and then no dialog is shown.
    activity?.showAlertDialog(messageResourceId)
  }

  /**
   * Goes to the adapter field rather than the binding, so items delivered while no view exists are
   * kept and shown once the list is reattached.
   */
  override fun updateItems(items: List<AdapterItem>) {
    adapter.update(items)
  }
}
