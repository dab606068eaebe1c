/*
 * Clears the stored home content and then reloads every home section: match day, dynamic menu,
 * carousel news, carousel videos and video categories. The chain is one Completable that finishes
 * only after clearing and all five reloads have finished. The reload values are never returned to
 * the caller; the fetch calls ask for data from the network and for it to be saved locally.
 */
package com.torbetix.android.domain.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.CompletableInteractor
import com.torbetix.android.domain.repository.MatchRepository
import com.torbetix.android.domain.repository.MediaRepository
import com.torbetix.android.domain.repository.RefreshStrategy
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function5

class UpdateHomeUseCase(private val mediaRepository: MediaRepository,
                        private val matchRepository: MatchRepository,
                        executor: Executor) :
        CompletableInteractor(executor) {

    companion object {
        private const val FIRST_PAGE = 1
        /**
         * Both carousels ask for 10 items with an offset of 0, which is the first page.
         */
        private const val DEFAULT_ARTICLES_PER_PAGE = 10
        private const val ITEMS_TO_SKIP = 0
    }

    /**
     * clearHome must complete before the zip is subscribed, so old items are removed before fresh
     * ones are saved. If clearing fails, no reload runs. toSingle { 1 } only turns the Completable
     * into a Single so that flatMap can chain on it.
     */
    override fun buildCompletable(): Completable =
            mediaRepository
                    .clearHome()
                    .toSingle { 1 }
                    .flatMap {
                        // Refreshes all home sources in parallel; the results themselves are discarded
                        Single.zip(
                                matchRepository.getMatchDay().toSingle { Single.just(1) },
                                mediaRepository.updateDynamicMenu().toSingle { Single.just(1) },
                                mediaRepository.getCarouselNews(itemsPerPage = DEFAULT_ARTICLES_PER_PAGE,
                                        itemsToSkip = ITEMS_TO_SKIP,
                                        refreshStrategy = RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList(),
                                mediaRepository.getCarouselVideos(itemsPerPage = DEFAULT_ARTICLES_PER_PAGE,
                                        itemsToSkip = ITEMS_TO_SKIP,
                                        refreshStrategy = RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList(),
                                mediaRepository.getVideoCategories(refreshStrategy = RefreshStrategy.NETWORK_AND_SAVE_LOCAL).toList(),
                                Function5<Any, Any, Any, Any, Any, Int> { _, _, _, _, _ -> 1 })
                    }
                    .ignoreElement()
}
