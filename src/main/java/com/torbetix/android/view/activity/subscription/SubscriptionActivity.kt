/*
 * Runs a paywall screen that shows subscription products in a horizontal, snapping carousel and
 * passes user actions to a presenter. The presenter comes from this activity's Kodein module,
 * which also hands it this activity as its view, and it calls back through the View methods below
 * to show progress, products, errors and success. Carousel clicks go to the presenter, and the
 * login button starts authentication for a result. The carousel is set up only after the window
 * has a measured width, because each item's width is derived from it.
 */
package com.torbetix.android.view.activity.subscription

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.torbetix.android.R
import com.torbetix.android.billing.BillingManager
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.databinding.ActivitySubscriptionBinding
import com.torbetix.android.domain.interactor.purchase.SendInAppPurchaseInfoUseCase
import com.torbetix.android.domain.model.Product
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.extension.hideMe
import com.torbetix.android.extension.showAlertDialog
import com.torbetix.android.extension.showMe
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import com.torbetix.android.interactor.subscription.GetProductsUseCase
import com.torbetix.android.navigator.navigateToAuthenticationWebViewActivityForResult
import com.torbetix.android.presenter.subscription.SubscriptionPresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.activity.RootActivity
import com.torbetix.android.view.adapter.subscription.SubscriptionAdapter
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import kotlin.math.roundToInt

class SubscriptionActivity : RootActivity<SubscriptionPresenter.View>(), SubscriptionPresenter.View {

  companion object {
    /**
     * Request codes offered to screens that start this one for a result; nothing in this class
     * reads them.
     */
    const val SUBSCRIPTION_REQUEST_CODE = 32
    const val SUBSCRIPTION_OPTIONAL_REQUEST_CODE = 33
  }

  private lateinit var binding: ActivitySubscriptionBinding

  override val presenter: SubscriptionPresenter by instance()

  override val activityModule = DI.Module("SubscriptionActivityModule") {
    // A provider binding builds a new presenter on each lookup, wired with the use cases, billing,
    // persistence, tracker and this activity as its view.
    bind<SubscriptionPresenter>() with provider {
      SubscriptionPresenter(
          instance<SendInAppPurchaseInfoUseCase>(),
          instance<BillingManager>(),
          instance<IsUserSubscribedUseCase>(),
          instance<GetProductsUseCase>(),
          instance<ErrorHandler>(),
          instance<Persistence>(),
          instance<OLTracker>(),
          this@SubscriptionActivity)
    }
  }

  /**
   * The lambda reads the presenter only when a product item is clicked, passing that item on.
   */
  val adapter = SubscriptionAdapter {
    presenter.onSubscribeButtonItemClick(it)
  }

  override fun onStart() {
    super.onStart()
    presenter.trackScreen("Paywall")
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // authentication request
      4    -> {
        if (resultCode == Activity.RESULT_OK) {
          presenter.onUserLoggedIn()
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun createBinding() {
    binding = ActivitySubscriptionBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  override fun initializeUI() {
    val view = window.decorView
    // A pending layout or an unlaid-out decor view would report a width of 0, which would give
    // zero-width items, so setup waits for the next layout pass.
    if (view.isLayoutRequested || !ViewCompat.isLaidOut(view)) {
      view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
          // Removing the listener first makes the carousel set up once, not on every later layout
          // change.
          view.removeOnLayoutChangeListener(this)
          initRecyclerView()
        }
      })
    } else {
      initRecyclerView()
    }
  }

  /*
   * Width depends on the view width.
   * We need to inflate the recycler after the view was drawn on screen.
   */
  private fun initRecyclerView() {
    var linearLayout = object : LinearLayoutManager(this, HORIZONTAL, false) {
      override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        // RecyclerView checks each child's layout params, and this hook forces the width to 56% of
        // the window: a 1080 px window gives 604.8, rounded to 605 px.
        lp.width = (window.decorView.width * .56).roundToInt()
        return super.checkLayoutParams(lp)
      }
    }
    binding.recyclerView.layoutManager = linearLayout
    binding.recyclerView.adapter = adapter
    binding.recyclerView.addItemDecoration(SubscriptionAdapter.ItemMarginDecoration())
    // The snap helper settles the carousel on the item nearest the centre after a scroll or fling.
    val snapHelper = LinearSnapHelper()
    snapHelper.attachToRecyclerView(binding.recyclerView)
  }

  override fun registerListeners() {
    binding.backButton.setOnClickListener { finish() }
    binding.loginButton.setOnClickListener {
      navigateToAuthentication()
    }
  }

  override fun provideActivity(): Activity = this

  override fun navigateToAuthentication() {
    navigateToAuthenticationWebViewActivityForResult(this)
  }

  override fun showProgress() {
    binding.progress.progress.showMe()
  }

  override fun hideProgress() {
    binding.progress.progress.hideMe()
  }

  override fun updateLoginBlockVisibility(isVisible: Boolean) {
    binding.loginContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
  }

  /**
   * The list and the error text are shown one at a time; showing items hides any earlier error.
   */
  override fun showItems(items: List<Product>) {
    binding.recyclerView.visibility = View.VISIBLE
    binding.error.visibility = View.GONE
    adapter.submitList(items)
  }

  /**
   * A load error replaces the whole list with the message from the given string resource.
   */
  override fun showMessageError(messageResourceId: Int) {
    binding.recyclerView.visibility = View.GONE
    binding.error.visibility = View.VISIBLE
    binding.error.setText(messageResourceId)
  }

  /**
   * Purchase errors appear as a dialog and leave the product list on screen.
   */
  override fun showSubscriptionError(messageResourceId: Int) {
    showAlertDialog(messageResourceId)
  }

  override fun onSubscriptionSuccess() {
    Toast.makeText(this, R.string.subscription_success_message, Toast.LENGTH_LONG).show()
    // The result is set before finish() so the calling screen receives RESULT_OK.
    setResult(Activity.RESULT_OK)
    finish()
  }

  override fun launchSubscriptionFlow(skuId: String) {
  }
}
