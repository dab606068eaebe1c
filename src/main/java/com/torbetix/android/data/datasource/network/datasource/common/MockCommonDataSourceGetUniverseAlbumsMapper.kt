/*
 * Stateless RxJava Function converting one AlbumDto into a domain Album.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.AlbumDto
import com.torbetix.android.domain.model.Album
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetUniverseAlbumsMapper : Function<AlbumDto, Album> {
    /**
     * Delegates to the imported toModel extension.
     */
    override fun apply(it: AlbumDto) = it.toModel()
}
