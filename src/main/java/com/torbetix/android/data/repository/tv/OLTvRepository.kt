/*
 * Implements the TV repository by delegating the clearing of the TV home to the database data
 * source and returning its Completable unchanged.
 */
package com.torbetix.android.data.repository.tv

import com.torbetix.android.data.datasource.database.DatabaseDataSource
import com.torbetix.android.domain.tv.repository.TvRepository
import io.reactivex.Completable

class OLTvRepository(
        private val database: DatabaseDataSource
): TvRepository {

    override fun clearHomeTv(): Completable {
        return database.clearTvHome()
    }

}
