/*
 * Shows an unsubscribe screen whose description text depends on a subscription type passed in
 * through the fragment arguments. newInstance stores the type in a Bundle, and initializeUI later
 * reads it back to pick one of two string resources. A Kodein module builds the presenter with
 * error handling, persistence, tracking and this fragment as its view. The listener and progress
 * hooks do nothing.
 */
package com.torbetix.android.view.fragment.olplay

import android.os.Bundle
import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.data.persistence.Persistence
import com.torbetix.android.error.ErrorHandler
import com.torbetix.android.presenter.olplay.OlPlayUnsubscribePresenter
import com.torbetix.android.tracking.OLTracker
import com.torbetix.android.view.fragment.RootFragment
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class OlPlayUnsubscribeFragment : RootFragment<OlPlayUnsubscribePresenter.View>(), OlPlayUnsubscribePresenter.View {
    enum class SubscriptionType { INAPP, OL_ACCOUNT }

    companion object {
        private const val SUBSCRIPTION_TYPE_KEY = "SUBSCRIPTION_TYPE_KEY"

        /**
         * Create the fragment through this method so that getSubscriptionType finds the enum,
         * stored as a Serializable under SUBSCRIPTION_TYPE_KEY.
         */
        fun newInstance(subscriptionType: SubscriptionType): OlPlayUnsubscribeFragment {
            val fragment = OlPlayUnsubscribeFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(SUBSCRIPTION_TYPE_KEY, subscriptionType)
            }
            return fragment
        }
    }

    override val presenter: OlPlayUnsubscribePresenter by instance()
    override val layoutResourceId = R.layout.fragment_ol_play_unsubscribe
    override val fragmentModule = DI.Module(name = "OlPlayUnsubscribeFragmentModule") {
        // A Kodein provider binding builds a new presenter on each lookup rather than reusing one.
        bind<OlPlayUnsubscribePresenter>() with provider {
            OlPlayUnsubscribePresenter(
                instance<ErrorHandler>(),
                instance<Persistence>(),
                instance<OLTracker>(),
                this@OlPlayUnsubscribeFragment
            )
        }
    }

    private fun getSubscriptionType(): SubscriptionType {
        val exception = IllegalArgumentException("This fragment must be called with the SUBSCRIPTION_TYPE_KEY extra")
        // If the arguments are null or lack the key, the IllegalArgumentException prepared above
        // is thrown.
        val serializable = arguments?.getSerializable(SUBSCRIPTION_TYPE_KEY) ?: throw exception
        return try {
            serializable as SubscriptionType
        } catch (e: IllegalArgumentException) {
            throw exception
        }
    }

    override fun initializeUI() {
        val subscriptionType = getSubscriptionType()
        // view!! requires initializeUI to run after the view exists; otherwise it throws a
        // NullPointerException.
        val description = view!!.findViewById<TextView>(R.id.unsubscribeDescription)
        // INAPP and OL_ACCOUNT each map to their own description string resource.
        when (subscriptionType) {
            SubscriptionType.INAPP -> description!!.setText(R.string.inapp_unsubscribe_description_android)
            SubscriptionType.OL_ACCOUNT -> description!!.setText(R.string.olaccount_unsubscribe_description)
        }
    }

    override fun registerListeners() {}

    override fun showProgress() {}

    override fun hideProgress() {}
}
