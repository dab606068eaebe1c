/*
 * Shows a TV settings screen that explains how to unsubscribe, choosing the description text by a
 * subscription type passed in the launching intent's extras. A per-activity DI module builds the
 * presenter with this activity as its view. initializeUI reads the type and sets the matching
 * string. Listener and progress hooks are left empty because the screen performs no action.
 */
package com.torbetix.android.tv.view.activity.settings

import android.widget.TextView
import com.torbetix.android.R
import com.torbetix.android.tv.presenter.settings.TvUnsubscriptionPresenter
import com.torbetix.android.view.activity.RootActivity
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider

class TvUnsubscriptionActivity : RootActivity<TvUnsubscriptionPresenter.View>(), TvUnsubscriptionPresenter.View {

    companion object {
        const val SUBSCRIPTION_TYPE_KEY = "SUBSCRIPTION_TYPE_KEY"
    }

    enum class SubscriptionType {
        INAPP, OL_ACCOUNT
    }

    override val presenter: TvUnsubscriptionPresenter by instance()

    override val layoutResourceId: Int = R.layout.tv_activity_unsubscription

    /**
     * Each request through this provider creates a new presenter, wiring shared error handling,
     * persistence and tracking with this activity as its view.
     */
    override val activityModule: DI.Module = DI.Module("TvUnsubscriptionActivityModule") {
        bind<TvUnsubscriptionPresenter>() with provider {
            TvUnsubscriptionPresenter(
                errorHandler = instance(),
                persistence = instance(),
                olTracker = instance(),
                view = this@TvUnsubscriptionActivity
            )
        }
    }

    /**
     * Evaluated on every access rather than cached, so each read goes back to the current intent.
     * A missing extras bundle raises the IllegalArgumentException that names the required key.
     */
    private val subscriptionType: SubscriptionType
        get() {
            val exception =
                IllegalArgumentException("You should provide an SUBSCRIPTION_TYPE_KEY extra with the corresponding subscription type")
            val extras = intent.extras ?: throw exception
            try {
                return extras.getSerializable(SUBSCRIPTION_TYPE_KEY) as SubscriptionType
            } catch (e: IllegalArgumentException) {
                throw exception
            }
        }

    override fun initializeUI() {
        // Both branches write to the same TextView and differ only in the string resource shown.
        when (subscriptionType) {
            SubscriptionType.INAPP -> findViewById<TextView>(R.id.tvUnsubscribeDescription)!!.setText(R.string.tv_inapp_unsubscribe_description)
            SubscriptionType.OL_ACCOUNT -> findViewById<TextView>(R.id.tvUnsubscribeDescription)!!.setText(R.string.tv_olaccount_unsubscribe_description)
        }
    }

    override fun registerListeners() {
        //Nothing to do
    }

    override fun showProgress() {
        //No progress need as it just show a text, no action performed
    }

    override fun hideProgress() {
        //No progress need as it just show a text, no action performed
    }
}
