/*
 * Flattens a list of PromotionalContent into an Observable of its items, fitting flatMap.
 */
package com.torbetix.android.data.datasource.network.datasource.common

import com.torbetix.android.domain.model.PromotionalContent
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal object MockCommonDataSourceGetPromotionalContentItemsMapper : Function<List<PromotionalContent>, ObservableSource<out PromotionalContent>> {
    /**
     * Emits in list order, then completes; an empty list just completes.
     */
    override fun apply(it: List<PromotionalContent>) = Observable.fromIterable(it)
}
