/*
 * Loads the content of one video page as a single result, passing the codename from Params to the
 * live video repository.
 */
package com.torbetix.android.domain.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.repository.LiveVideoRepository

import io.reactivex.Single

class GetVideoPageContentUseCase(private val repository: LiveVideoRepository, executor: Executor) :
    SingleInteractor<GetVideoPageContentUseCase.Params, VideoPageContent>(executor) {

    override fun buildSingle(params: Params): Single<VideoPageContent> = repository.getVideoPageContent(params.codeName)

    /**
     * Carries the per-call input, so this use case keeps no mutable fields.
     */
    data class Params(val codeName: String)

}
