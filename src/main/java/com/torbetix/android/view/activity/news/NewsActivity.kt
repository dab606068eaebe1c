/*
 * Opens a news article by reading a news id from the launch intent and showing a
 * NewsDetailsFragment for it, and finishes when the intent has no extras.
 */
package com.torbetix.android.view.activity.news

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torbetix.android.R
import com.torbetix.android.view.fragment.news.NewsDetailsFragment

class NewsActivity : FragmentActivity() {
    companion object {
        const val NEWS_ID = "NEWS_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        // This check passes whenever extras exist. The fragment is added only on first creation,
        // so a recreated activity keeps the fragment the system restored.
        if (intent.extras?.getInt(NEWS_ID) != null) {
            if (savedInstanceState == null) supportFragmentManager.beginTransaction().also {
                it.replace(R.id.container, NewsDetailsFragment.newInstance(intent.extras!!.getInt(
                    NEWS_ID)))
                it.commit()
            }
        } else {
            finish()
        }
    }
}
