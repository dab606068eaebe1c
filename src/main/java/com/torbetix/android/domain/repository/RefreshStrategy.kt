/*
 * Names three data-sourcing modes passed to MediaRepository feed queries.
 */
package com.torbetix.android.domain.repository

enum class RefreshStrategy {
    NETWORK_AND_SAVE_LOCAL,
    LOCAL,
    NETWORK,
}
