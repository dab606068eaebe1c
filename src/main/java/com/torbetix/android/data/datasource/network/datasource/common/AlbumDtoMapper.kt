/*
 * Wraps the AlbumDto toModel extension as a stateless RxJava Function singleton, so album DTO
 * streams can map to domain Album values.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.data.mapper.dto.toModel
import com.torbetix.android.data.model.dto.AlbumDto
import com.torbetix.android.domain.model.Album

import io.reactivex.functions.Function

object AlbumDtoMapper : Function<AlbumDto, Album> {

    override fun apply(it: AlbumDto): Album {
        return it.toModel()
    }

}
