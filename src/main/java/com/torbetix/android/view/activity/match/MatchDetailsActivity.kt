/*
 * Hosts the match details screen. It reads either a parcelled StrapiMatch or a match id from the
 * launch intent and puts a MatchDetailsFragment built from it into the shared fragment container
 * layout. If neither value is found, the activity closes itself.
 */
package com.torbetix.android.view.activity.match

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.torbetix.android.R
import com.torbetix.android.domain.model.StrapiMatch
import com.torbetix.android.view.fragment.match.MatchDetailsFragment

/**
 * Display details of a match
 */
class MatchDetailsActivity : FragmentActivity() {

    companion object {
        const val MATCH_DETAILS = "MATCH_DETAILS"
        const val MATCH_ID = "MATCH_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        val match = this.intent.extras?.getParcelable<StrapiMatch>(MATCH_DETAILS)
        val matchId = this.intent.extras?.getInt(MATCH_ID)
        // A parcelled match is used before the id. matchId is null only when the intent has no
        // extras at all.
        val fragment = when {
            match != null -> MatchDetailsFragment.newInstance(match)
            matchId != null -> MatchDetailsFragment.newInstance(matchId)
            else -> return finish()
        }

        this.supportFragmentManager.beginTransaction().apply {
            replace(R.id.container, fragment)
            commit()
        }
    }
}
