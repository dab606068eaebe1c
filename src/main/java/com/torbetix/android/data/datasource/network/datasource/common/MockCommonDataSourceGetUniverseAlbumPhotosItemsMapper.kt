/*
 * Flattens a list of Photo into an Observable that emits each photo, fitting flatMap.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.domain.model.Photo
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetUniverseAlbumPhotosItemsMapper : Function<List<Photo>, ObservableSource<out Photo>> {
    /**
     * Order follows the list; an empty list completes without emitting.
     */
    override fun apply(it: List<Photo>) = Observable.fromIterable(it)
}
