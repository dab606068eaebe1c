/*
 * Writes a match type and match id into a fragment argument Bundle and reads them back under two
 * private keys, so writer and readers share the same keys. addMatchTypeAndId must fill the
 * arguments first; both getters throw IllegalArgumentException when the Bundle or its value is
 * missing.
 */
package com.torbetix.android.view.fragment.match

import android.os.Bundle
import com.torbetix.android.domain.model.Match

class MatchCenterTabCommonArgumentsManager {

    companion object {
        private const val MATCH_TYPE_KEY = "MATCH_TYPE_KEY"
        private const val MATCH_ID_KEY = "MATCH_ID_KEY"

        fun addMatchTypeAndId(bundle: Bundle, matchType: Match.Type, matchId: String) {
            bundle.apply {
                putSerializable(MATCH_TYPE_KEY, matchType)
                putString(MATCH_ID_KEY, matchId)
            }
        }

        fun getMatchId(bundle: Bundle?): String {
            val error = IllegalArgumentException("This fragment must be called with the $MATCH_ID_KEY extra")
            return (bundle?.getString(MATCH_ID_KEY)) ?: throw error
        }

        fun getMatchType(bundle: Bundle?): Match.Type {
            val error = IllegalArgumentException("This fragment must be called with the $MATCH_TYPE_KEY extra")
            try {
                bundle ?: throw error
                return bundle.getSerializable(MATCH_TYPE_KEY) as Match.Type
            } catch (exception: IllegalArgumentException) {
                throw error
            }
        }
    }
}
