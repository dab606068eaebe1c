/*
 * Loads a news list and the user's subscription state together and pairs them into one Result. The
 * news comes from GetNewsUseCase with the caller's newsParams. The subscription state is taken
 * from Params when the caller already has it, and fetched through IsUserSubscribedUseCase when
 * that field is null. Both Singles are combined with zip, so a Result is emitted only after both
 * have produced a value.
 */
package com.torbetix.android.interactor.home

import com.torbetix.android.domain.executor.Executor
import com.torbetix.android.domain.interactor.SingleInteractor
import com.torbetix.android.domain.interactor.home.GetNewsUseCase
import com.torbetix.android.domain.model.StrapiNews
import com.torbetix.android.interactor.IsUserSubscribedUseCase
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class GetNewsContentUseCase(
    private val getNewsUseCase: GetNewsUseCase,
    private val isUserSubscribedUseCase: IsUserSubscribedUseCase,
    private val executor: Executor
) : SingleInteractor<GetNewsContentUseCase.Params, GetNewsContentUseCase.Result>(executor) {

    override fun buildSingle(params: Params): Single<Result> {
        // Because ?: binds looser than the call chain, subscribeOn below applies only to the
        // fetched branch; a value from Params is wrapped in Single.just and needs no scheduler.
        val newsSingle = this.getNewsUseCase.buildSingle(params.newsParams)
            .subscribeOn(executor.new())
        // Reuse the already known subscription state instead of fetching it again
        val isUserSubscribedSingle = params.isUserSubscribed?.let { isUserSubscribed ->
            Single.just(isUserSubscribed)
        } ?: isUserSubscribedUseCase.buildSingle()
                .subscribeOn(executor.new())
        // zip fails as a whole if either source errors, so a failed subscription check also drops
        // news that loaded fine.
        return Single.zip(
            newsSingle,
            isUserSubscribedSingle,
            BiFunction { news: List<StrapiNews>, isUserSubscribed: IsUserSubscribedUseCase.Result ->
                Result(
                    news,
                    isUserSubscribed
                )
            })
    }

    data class Params(
        val newsParams: GetNewsUseCase.Params,
        val isUserSubscribed: IsUserSubscribedUseCase.Result?
    )

    data class Result(
        val news: List<StrapiNews>,
        val isUserSubscribed: IsUserSubscribedUseCase.Result
    )
}
