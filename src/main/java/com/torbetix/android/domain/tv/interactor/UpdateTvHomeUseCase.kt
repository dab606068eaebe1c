/*
 * Refreshes the TV home data by first clearing what is stored for it, then loading the first page
 * of highlighted videos and the video categories from the network and saving them locally. The two
 * loads run concurrently through Completable.merge, and their items are collected and discarded,
 * so callers only learn that the refresh finished or failed. An error in the clear step or in
 * either load fails the whole Completable.
 */
package com.torbetix.android.domain.tv.interactor

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import com.torbetix.android.domain.tv.repository.TvRepository

import io.reactivex.Completable

class UpdateTvHomeUseCase(
    private val tvRepository: TvRepository,
    private val mediaRepository: MediaRepository,
    executor: Executor
) : CompletableInteractor(executor) {

    companion object {
        /**
         * Page size of the highlighted-video request; together with a skip of 0, it asks for items
         * 1 to 10.
         */
        private const val DEFAULT_VIDEOS_PER_PAGE = 10
        private const val DEFAULT_VIDEOS_TO_SKIP = 0
    }

    /**
     * andThen subscribes to the merge only after clearHomeTv completes, so fresh data is never
     * wiped by a clear that finishes late.
     */
    override fun buildCompletable(): Completable {
        return tvRepository.clearHomeTv().andThen(Completable.merge(listOf(
            mediaRepository.getHighlightedVideos(
                itemsPerPage = DEFAULT_VIDEOS_PER_PAGE,
                itemsToSkip = DEFAULT_VIDEOS_TO_SKIP,
                refreshStrategy = RefreshStrategy.NETWORK_AND_SAVE_LOCAL
            ).toList().ignoreElement(),
            mediaRepository.getVideoCategories(refreshStrategy = RefreshStrategy.NETWORK_AND_SAVE_LOCAL)
                .toList().ignoreElement()
        )))
    }
}
