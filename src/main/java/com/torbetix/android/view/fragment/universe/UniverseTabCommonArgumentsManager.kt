/*
 * Stores and reads the Universe in a fragment argument Bundle under one private key, so the writer
 * and reader always agree on where it lives.
 */
package com.torbetix.android.view.fragment.universe

import android.os.Bundle

import com.torbetix.android.domain.constants.Universe

class UniverseTabCommonArgumentsManager {
    companion object {
        private const val UNIVERSE_KEY = "UNIVERSE_KEY"

        fun addUniverse(bundle: Bundle, universe: Universe) {
            bundle.putSerializable(UNIVERSE_KEY, universe)
        }

        fun getUniverse(bundle: Bundle?): Universe {
            // A null bundle, as when a fragment was created without newInstance, ends in this
            // exception.
            val invalidArgumentException = IllegalArgumentException("This fragment must be called with the UNIVERSE_KEY extra")
            if (bundle == null) {
                throw invalidArgumentException
            }
            try {
                return bundle.getSerializable(UNIVERSE_KEY) as Universe
            } catch (e: IllegalArgumentException) {
                throw invalidArgumentException
            }
        }
    }
}
