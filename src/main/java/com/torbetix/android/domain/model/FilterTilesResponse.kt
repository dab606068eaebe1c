/*
 * Pairs one page of filter tiles with the paging counters for that page.
 */
package com.torbetix.android.domain.model

data class FilterTilesResponse(
    val tiles: List<FilterTile>,
    val pagination: Pagination
) {
    data class FilterTile(
        val id: String,
        val type: String,
        val originEntityId: String,
        val codename: String
    )

    /**
     * Nothing here ties page to totalPages or the tile count to limit.
     */
    data class Pagination(
        val page: Int,
        val totalPages: Int,
        val limit: Int,
        val totalItems: Int
    )
}
