/*
 * Builds the content for a video page by running three lookups in parallel and joining them into
 * one Result: the live EPG program, the page content for a code name, and whether the user is
 * subscribed. Each lookup replaces its own error with a fallback (no program, an empty content
 * list, not subscribed), so the joined Single still emits when one source fails.
 */
package com.torbetix.android.interactor.olplay

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.epg.GetLiveEpgProgramUseCase
import com.torbetix.android.domain.interactor.olplay.GetVideoPageContentUseCase
import com.torbetix.android.domain.model.Tile
import com.torbetix.android.domain.model.VideoPageContent
import com.torbetix.android.domain.util.Optional
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import io.reactivex.Single

class GetOLPlayContentUseCase(
        private val getVideoPageContentUseCase: GetVideoPageContentUseCase,
        private val getLiveEpgProgramUseCase: GetLiveEpgProgramUseCase,
        private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
        private val executor: Executor
) :
        SingleInteractor<GetOLPlayContentUseCase.Params, GetOLPlayContentUseCase.Result>(executor) {

    /**
     * Each source is subscribed on its own executor.new() scheduler before the zip, so the three
     * requests start together instead of one after another; zip emits once all three have produced
     * a value.
     */
    override fun buildSingle(params: Params): Single<Result> {
        val liveEpgSingle = getLiveEpgProgramUseCase.buildSingle()
                .onErrorReturn { Optional(null) }
                .subscribeOn(executor.new())
        val videoPageSingle = getVideoPageContentUseCase
                .buildSingle(GetVideoPageContentUseCase.Params(params.codeName))
                .onErrorReturn { VideoPageContent(emptyList()) }
                .subscribeOn(executor.new())
        val subscribedSingle = isUserSubscribedUseCase.buildSingle()
                .onErrorReturn { IsUserSubscribedUseCase.Result(false) }
                .subscribeOn(executor.new())

        return Single.zip(
                liveEpgSingle,
                videoPageSingle,
                subscribedSingle
        ) { liveEpgProgramOptional: Optional<*>, videoPageContent: VideoPageContent, isSubscribedResult: IsUserSubscribedUseCase.Result ->
            Result(
                    liveEpgProgramOptional.value as Tile.Program?,
                    videoPageContent,
                    isSubscribedResult
            )
        }
    }

    data class Params(
            val codeName: String
    )

    data class Result(
            val liveEpgProgram: Tile.Program?,
            val videoPageContent: VideoPageContent,
            val isSubscribedResult: IsUserSubscribedUseCase.Result
    )
}
